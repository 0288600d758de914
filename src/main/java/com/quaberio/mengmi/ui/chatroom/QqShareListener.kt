/*
 * Listens to a QQ share started by RoomShareClickListener and calls sign on the room fragment only
 * when the share reports a result; start, cancel and error do nothing.
 */
package com.quaberio.mengmi.ui.chatroom

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class QqShareListener(private val outer: RoomShareClickListener) : UMShareListener {
    override fun onStart(p0: SHARE_MEDIA?) {}
    override fun onResult(p0: SHARE_MEDIA?) {
        outer.outer.sign()
    }

    override fun onCancel(p0: SHARE_MEDIA?) {}
    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {}
}
