/*
 * Wraps a list of songs, each with an id, a playable URL, a singer and a song name.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

import java.util.List;

public class MusicBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One song entry, with four string fields that have getters only.
     */
    public static class DataBean {
        private String music_id;
        private String music_url;
        private String singer;
        private String song_name;

        public String getMusic_id() {
            return music_id;
        }

        public String getMusic_url() {
            return music_url;
        }

        public String getSinger() {
            return singer;
        }

        public String getSong_name() {
            return song_name;
        }
    }
}
