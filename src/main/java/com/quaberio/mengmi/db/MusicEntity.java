package com.quaberio.mengmi.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 本地音乐的entity
 */
@Entity
public class MusicEntity {

    /**
     * A null _id lets greenDAO assign the next autoincrement key on insert.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String music_id;
    private String music_url;
    private String singer;
    private String song_name;
    private String path;
    /**
     * Whether the song is the one playing in the list; not stored.
     */
    @Transient
    private boolean isCheck;


    public MusicEntity(Long _id, String music_id, String music_url, String singer,
            String song_name, String path) {
        this._id = _id;
        this.music_id = music_id;
        this.music_url = music_url;
        this.singer = singer;
        this.song_name = song_name;
        this.path = path;
    }

    public MusicEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMusic_id() {
        return this.music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_url() {
        return this.music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getSinger() {
        return this.singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSong_name() {
        return this.song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
