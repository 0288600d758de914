package com.quaberio.mengmi.ui.chatroom

import androidx.lifecycle.Observer
import com.system.mylibrary.utils.HandlerUtil
import io.rong.imlib.model.Message

/**
 * Observes IMManager.messageRouter for the room: each received message is handled by
 * RoomMessageRunnable on the UI thread.
 */
class InitDatasListener(val fragment: Room_Fragment) : Observer<Message> {
    override fun onChanged(t: Message?) {
        if (t != null) {
            HandlerUtil.runOnUiThread(RoomMessageRunnable(this, t))
        }
    }
}
