package com.quaberio.mengmi.ui.chatroom

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * Send callback of the invite-to-follow message; the outcome is not shown.
 */
class SendYqgsMessageCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {
    }

    override fun onSuccess(message: Message?) {
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
    }
}
