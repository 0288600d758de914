/*
 * Handles a tap on a whole chat message row. The tapped ChatMessageBean is read from the
 * fragment's messageAdapter, and messages with no userInfo or sent by the current user are
 * ignored. Rows of itemType 1 open the same manage popup that an avatar tap opens, with
 * MessageItemMoreListener handling the choices. All other rows go straight to the sender's profile
 * through the /main/fragment route.
 */
package com.quaberio.mengmi.ui.chatroom

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean
import com.quaberio.mengmi.view.popwindows.Room_Manage_Chat_Windows

import java.util.HashMap

/**
 * Handles taps on chat messages: opens the manage popup for type 1 messages,
 * otherwise opens the sender's profile.
 */
class MessageItemClickListener(val fragment: Room_Fragment) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        fragment.joinRoomBean!!.power
        // The cast requires every adapter item to be a ChatMessageBean; any other item throws.
        var item = fragment.messageAdapter.getItem(position) as ChatMessageBean
        var userInfo = item.userInfo
        if (userInfo != null && userInfo.userId != fragment.userInfo!!.user_id) {
            if (item.itemType == 1) {
                // getOnlineInfo is called each time this popup opens. The seat action in
                // MessageItemMoreListener later reads the fragment's onLineBean.
                fragment.getOnlineInfo()
                Room_Manage_Chat_Windows(
                    fragment.context,
                    fragment.requireView().findViewById(R.id.room_layout), item.userInfo,
                    fragment.joinRoomBean
                ).setMoreInterface(MessageItemMoreListener(this, userInfo))
            } else {
                if (userInfo.userId != fragment.userInfo!!.user_id && fragment.userInfo!!.user_id != userInfo.userId) {
                    // The params are encoded twice: the user_id map is serialized first and stored
                    // as a string under data, and then the outer map is serialized. With user 42
                    // this gives {"fragment":"/mm/otherinfo","data":"{\"user_id\":\"42\"}"}.
                    val param = HashMap<String, Any>()
                    param["user_id"] = userInfo.userId
                    val inRoomParam = HashMap<String, Any>()
                    inRoomParam["fragment"] = "/mm/otherinfo"
                    inRoomParam["data"] = Gson().toJson(param)
                    ARouter.getInstance()
                        .build("/main/fragment")
                        .withString("params", Gson().toJson(inRoomParam))
                        .navigation()
                } else {
                    val param = HashMap<String, Any>()
                    val inRoomParam = HashMap<String, Any>()
                    inRoomParam["fragment"] = "/mm/userinfo"
                    inRoomParam["data"] = Gson().toJson(param)
                    ARouter.getInstance()
                        .build("/main/fragment")
                        .withString("params", Gson().toJson(inRoomParam))
                        .navigation()
                }
            }
        }
    }
}
