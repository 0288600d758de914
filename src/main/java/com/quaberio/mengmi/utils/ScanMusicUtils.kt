/*
 * Queries the device media store for audio flagged as music and turns each row into a MusicEntity,
 * and also formats millisecond durations as minutes and seconds. getMusicData walks the cursor
 * once, closes it and returns a fresh list, so no state is kept between calls.
 */
package com.quaberio.mengmi.utils

import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils

import com.quaberio.mengmi.db.MusicEntity

object ScanMusicUtils  {


    /**
     * Example: 65000 ms gives min 1 and sec 5, so "1:05". Minutes are not capped at 60, so 3725000
     * ms gives "62:05".
     */
    fun formatTime(time: Int): String {// 将毫秒转换成具体的00:00这种分钟格式
        val min = time / 1000 / 60
        val sec = time / 1000 % 60
        return if (sec < 10) "$min:0$sec" else "$min:$sec"
    }

    fun getMusicData(context: Context):
            List<MusicEntity> {// 把音乐信息封装成 MusicEntity 的对象 然后放到 ArrayList 数组里面去
        val list = ArrayList<MusicEntity>()// 保存到 ArrayList 里面去
        val cursor = context.contentResolver
            .query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null
            )// 查找 MediaStore 这个数据库 ： Cursor 是每行的集合  .
        // A null cursor yields an empty list.
        if (cursor != null) {// 数据库中的字段直接使用系统常量
            while (cursor.moveToNext()) {
                val song = MusicEntity()
                song.song_name  = cursor .getString(cursor .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))// 音乐
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))// 歌手
                song.path = cursor .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))// 歌曲的绝对路径 
                if (!TextUtils.isEmpty(song.song_name)) {
                    // A display name like "A-B-C" splits at the first dash only. The singer
                    // becomes "A" and the name "B-C", replacing the ARTIST value, and spaces
                    // around the dash are kept.
                    if (song.song_name.contains("-")) {
                        val split = song.song_name.split("-", limit = 2)
                        song.singer =  (split[0])
                        song.song_name = (split[1])
                    }
                    // Any name containing "flac", case-sensitive and anywhere in the text, is
                    // dropped. Rows with an empty name were already skipped above.
                    if (!song.song_name.contains("flac")) {
                        list.add(song)// 把每一首歌曲 封装为一个 MusicEntity 的对象 然后 存入数组list中
                    }
                }
            }
            cursor.close()// 打开就一定要关闭
        }
        return list
    }
}
