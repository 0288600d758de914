/*
 * Opens a user-management popup when the avatar in a chat message row is tapped, unless the
 * message has no sender info or was sent by the current user. It finds the tapped ChatMessageBean
 * through the fragment's messageAdapter and calls getOnlineInfo first. The popup's choices go to a
 * MessageChildMoreListener, which holds this listener to reach the fragment.
 */
package com.quaberio.mengmi.ui.chatroom

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean
import com.quaberio.mengmi.view.popwindows.Room_Manage_Chat_Windows

/**
 * Opens the manage popup when the avatar of a chat message is tapped.
 */
class MessageChildClickListener(val fragment: Room_Fragment) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        // Only the avatar id is handled, so taps on other child views do nothing, and a null view
        // throws on the assertion.
        when (view!!.id) {
            R.id.iv_user_avatar -> {
                fragment.joinRoomBean!!.power
                var item = fragment.messageAdapter.getItem(position) as ChatMessageBean
                var userInfo = item.userInfo
                fragment.getOnlineInfo()
                // A null userInfo on the current fragment throws here, because of the !!
                // assertion.
                if (userInfo != null && userInfo.userId != fragment.userInfo!!.user_id) {
                    Room_Manage_Chat_Windows(
                        fragment.context,
                        fragment.requireView().findViewById(R.id.room_layout),

                        item.userInfo,
                        fragment.joinRoomBean
                    ).setMoreInterface(MessageChildMoreListener(this, userInfo))
                }
            }
        }
    }


}
