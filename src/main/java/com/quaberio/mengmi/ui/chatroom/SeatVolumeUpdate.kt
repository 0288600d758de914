/*
 * Runs on the UI thread to light or clear each seat's isFy flag from one round of RTC volume
 * reports, redrawing only the seats that change. Every speaker is checked against every seat:
 * remote speakers by uuid, and the local speaker by user_id. A null or empty speaker array clears
 * all lit seats.
 */
package com.quaberio.mengmi.ui.chatroom

import android.text.TextUtils

import com.quaberio.mengmi.ui.chatroom.bean.WheatBean

import io.agora.rtc.IRtcEngineEventHandler

internal class SeatVolumeUpdate(private val outer: RoomRtcCallback,
                                                               private val speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
                                                               private val data: List<WheatBean>,
                                                               private val totalVolume: Int
) : Runnable {
    override fun run() {
        if (speakers != null && speakers.isNotEmpty()) {
            for (i in speakers.indices) {
                val audioVolumeInfo = speakers[i]
                for (k in data.indices) {
                    val item: WheatBean = data[k]
                    // Testing isFy first keeps a seat already in the right state from being
                    // redrawn. For example, a lit seat reporting 40 reaches the else branch, and
                    // because 40 > 25 it stays lit with no notify.
                    if (audioVolumeInfo.uid != 0) {
                        if (!item.isFy && audioVolumeInfo.uid == item.uuid) {
                            // The threshold uses the speaker's own volume.
                            // A value of 26 lights a seat and 25 clears it. Seats without a
                            // nickname never light.
                            if (audioVolumeInfo.volume > 25) {
                                if (!TextUtils.isEmpty(item.nick_name)) {
                                    item.isFy = true
                                    outer.outer.roomUserAdapter.notifyItemChanged(k)
                                }
                            }
                        } else if (item.isFy && audioVolumeInfo.uid == item.uuid) {
                            if (audioVolumeInfo.volume <= 25) {
                                item.isFy = false
                                outer.outer.roomUserAdapter.notifyItemChanged(k)
                            }
                        }
                    } else {
                        // uid 0 stands for the local user
                        if (!item.isFy && !TextUtils.isEmpty(item.user_id) && item.user_id == outer.outer.userInfo!!.user_id) {
                            if (audioVolumeInfo.volume > 25) {
                                if (!TextUtils.isEmpty(item.nick_name)) {
                                    item.isFy = true
                                    outer.outer.roomUserAdapter.notifyItemChanged(k)
                                }
                            }
                        } else if (item.isFy && item.user_id.equals(outer.outer.userInfo!!.user_id)) {
                            if (audioVolumeInfo.volume <= 25) {
                                item.isFy = false
                                outer.outer.roomUserAdapter.notifyItemChanged(k)
                            }
                        }
                    }
                }
            }
        } else {
            // With no speakers reported, each lit seat is cleared one by one; for example, lit
            // seats 0 and 2 give two notifyItemChanged calls.
            for (k in data.indices) {
                val item: WheatBean = data[k]
                if (item.isFy) {
                    item.isFy = false
                    outer.outer.roomUserAdapter.notifyItemChanged(k)
                }
            }
        }
    }
}
