package com.quaberio.mengmi.utils.bean;

/**
 * Plain data holder; callers read and write the public fields directly.
 */
public class Song {

    public String song;//歌名
    public String singer;//歌手
    public int duration;//时长
    public long size;//文件大小
    public String path;//文件路径
}
