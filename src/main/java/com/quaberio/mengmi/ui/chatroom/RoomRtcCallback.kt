/*
 * Receives audio events from the RTC engine and hands each one to a Runnable posted on the UI
 * thread. That Runnable updates the speaking flag isFy of the seat items held by roomUserAdapter.
 */
package com.quaberio.mengmi.ui.chatroom

import com.system.mylibrary.utils.HandlerUtil
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.root.RootMainActivity

import io.agora.rtc.IRtcEngineEventHandler

class RoomRtcCallback(internal val outer: Room_Fragment) : RootMainActivity.MyIRtcEngineCallBack {
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        val data = outer.roomUserAdapter.data
        // The adapter's list is read on the callback thread, but its items change only inside the
        // posted Runnable.
        HandlerUtil.runOnUiThread(SeatMuteUpdate(this, data as List<WheatBean>, uid, muted))
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        val data = outer.roomUserAdapter.data
        HandlerUtil.runOnUiThread(SeatVolumeUpdate(this, speakers, data as List<WheatBean>, totalVolume))
    }
}
