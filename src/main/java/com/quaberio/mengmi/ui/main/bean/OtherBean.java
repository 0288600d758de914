/*
 * Read-only profile record for one user, combining plain fields with group, level, gift, car and
 * image data typed by UserInfoModel's nested classes. It has no setters or constructor, so every
 * field keeps its Java default (null or 0) unless set reflectively. A nested ImgsBean holds a
 * type, an image string and a jump_id.
 */
package com.quaberio.mengmi.ui.main.bean;

import com.quaberio.mengmi.model.UserInfoModel;

import java.util.List;

public class OtherBean {
    private String user_id;
    private String nick_name;
    private String header_img;
    /**
     * The int fields here read 0 when never set, which callers cannot tell apart from a real 0.
     */
    private int fans_num;
    private String sign;
    private int uuid;
    private int age;
    private String hobby;
    private UserInfoModel.GroupBean group;
    private int sex;
    private int level;
    private UserInfoModel.LevelInfoBean levelInfo;
    /**
     * List fields are null, not empty, when never set, so callers must check before iterating.
     */
    private List<UserInfoModel.GiftListBean> gift_list;
    private int room_id;
    private String online_room_img;
    private List<UserInfoModel.CarListBean> carList;
    /**
     * Flags are stored as ints rather than booleans, and this class applies no range check, so any
     * int value passes through.
     */
    private int is_follow;
    private int is_go;
    private List<UserInfoModel.ImgsBean> imgs;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public int getFans_num() {
        return fans_num;
    }

    public String getSign() {
        return sign;
    }

    public int getUuid() {
        return uuid;
    }

    public int getAge() {
        return age;
    }

    public String getHobby() {
        return hobby;
    }

    public UserInfoModel.GroupBean getGroup() {
        return group;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public UserInfoModel.LevelInfoBean getLevelInfo() {
        return levelInfo;
    }

    public List<UserInfoModel.GiftListBean> getGift_list() {
        return gift_list;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getOnline_room_img() {
        return online_room_img;
    }

    public List<UserInfoModel.CarListBean> getCarList() {
        return carList;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_go() {
        return is_go;
    }

    public List<UserInfoModel.ImgsBean> getImgs() {
        return imgs;
    }

    public static class ImgsBean {
        private int type;
        private String img;
        private String jump_id;

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getJump_id() {
            return jump_id;
        }
    }
}
