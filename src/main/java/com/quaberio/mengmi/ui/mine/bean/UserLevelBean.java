/*
 * Holds the current level in my, as image and name, and a levelList giving each level's image,
 * name and experience. my carries no experience, so matching it against levelList has to go by
 * level_name or level_img. experience defaults to 0 when absent.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class UserLevelBean {
    private MyBean my;
    private List<LevelListBean> levelList;

    public MyBean getMy() {
        return my;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public static class MyBean {
        private String level_img;
        private String level_name;

        public String getLevel_img() {
            return level_img;
        }

        public String getLevel_name() {
            return level_name;
        }
    }

    public static class LevelListBean {
        private String level_img;
        private String level_name;
        private int experience;

        public String getLevel_img() {
            return level_img;
        }

        public String getLevel_name() {
            return level_name;
        }

        public int getExperience() {
            return experience;
        }
    }
}
