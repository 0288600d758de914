package com.quaberio.mengmi.model;

import java.util.List;

public class UserInfoModel {
    private String user_id;
    private String nick_name;
    private String header_img;
    private String phone;
    private int uuid;
    private String selfRoom;
    private String bg;
    private int isGroupMaster;
    private UseHeadBean useHead;
    private GroupBean group;
    private List<CarListBean> carList;
    private int fans_num;
    private String sign;
    private int age;
    private String hobby;
    private List<ImgsBean> imgs;
    private int sex;
    private int level;
    private LevelInfoBean levelInfo;
    private List<GiftListBean> gift_list;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public String getPhone() {
        return phone;
    }

    public int getUuid() {
        return uuid;
    }

    public String getSelfRoom() {
        return selfRoom;
    }

    public String getBg() {
        return bg;
    }

    public int getIsGroupMaster() {
        return isGroupMaster;
    }

    public UseHeadBean getUseHead() {
        return useHead;
    }

    public GroupBean getGroup() {
        return group;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public int getFans_num() {
        return fans_num;
    }

    public String getSign() {
        return sign;
    }

    public int getAge() {
        return age;
    }

    public String getHobby() {
        return hobby;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public LevelInfoBean getLevelInfo() {
        return levelInfo;
    }

    public List<GiftListBean> getGift_list() {
        return gift_list;
    }

    public static class UseHeadBean {
        private String thumbnail;

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class GroupBean {
        private String group_id;
        private String group_name;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }
    }

    public static class ImgsBean {
        private int img_id;
        private String img;
        private boolean isEdit;
        private int type;
        private String jump_id;

        public int getImg_id() {
            return img_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public int getType() {
            return type;
        }

        public String getJump_id() {
            return jump_id;
        }
    }

    public static class CarListBean {
        private String car_id;
        private String thumbnail;
        private String car_name;
        private String expire_time;
        private int is_use;
        private String img;
        private String msg;

        public String getCar_id() {
            return car_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public int getIs_use() {
            return is_use;
        }

        public String getImg() {
            return img;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class GiftListBean {
        private String thumbnail;
        private int num;

        public String getThumbnail() {
            return thumbnail;
        }

        public int getNum() {
            return num;
        }
    }

    public static class LevelInfoBean {
        private String level_name;
        private String level_img;

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_img() {
            return level_img;
        }
    }
}
