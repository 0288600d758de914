package com.quaberio.mengmi.ui.chatroom

import androidx.lifecycle.Observer
import com.quaberio.mengmi.im.IMManager
import com.system.mylibrary.utils.HandlerUtil
import io.rong.imlib.model.Message

/**
 * Observes IMManager.messageRouter for the room: each received message is handled by
 * RoomMessageRunnable on the UI thread. The router hands a new observer the last message it
 * routed at once; that one came before this room was opened and is not the room's.
 */
class InitDatasListener(val fragment: Room_Fragment) : Observer<Message> {
    private val before = IMManager.getInstance()!!.messageRouter.value

    override fun onChanged(t: Message?) {
        if (t != null && t !== before) {
            HandlerUtil.runOnUiThread(RoomMessageRunnable(this, t))
        }
    }
}
