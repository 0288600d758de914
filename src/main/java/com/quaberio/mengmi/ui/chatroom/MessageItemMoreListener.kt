/*
 * Runs the action chosen in the popup opened by tapping a chat message row, for the user held in
 * userInfo1. All fragment access goes through outer.fragment, the Room_Fragment of the
 * MessageItemClickListener that created this listener. Onclick branches on the type code into
 * follow calls, a gift page, an invite message, a seat request, a kick confirmation or profile
 * navigation. Codes with no branch do nothing.
 */
package com.quaberio.mengmi.ui.chatroom

import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.view.popwindows.Room_Manage_Chat_Windows

import io.rong.imlib.model.UserInfo

import java.util.HashMap

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * Handles the actions chosen in the manage popup opened from a chat message.
 */
class MessageItemMoreListener(
    private val outer: MessageItemClickListener,
    private val userInfo1: UserInfo
) :
    Room_Manage_Chat_Windows.OnItemClickListener {
    override fun Onclick(type: Int) {
        when (type) {
            0 -> {
                outer.fragment.followUser(userInfo1.userId)
            }
            1 -> {
                outer.fragment.followOne(userInfo1.userId)
            }
            2 -> {
                // The target id, the room id and the current user id are packed into one JSON
                // params string for the gift route. roomid is allowed to be null in this map.
                val param = HashMap<String, Any?>()
                param["user_id"] = userInfo1.userId
                param["roomid"] = outer.fragment.roomid
                param["userId"] = outer.fragment.userInfo!!.user_id
                // The result of navigation() is cast to SupportFragment, so a route that yields
                // anything else throws. start() then shows the gift page from the room fragment.
                var instance = ARouter.getInstance()
                    .build("/mm/chatroom/sendgift")
                    .withString("params", Gson().toJson(param))
                    .navigation() as SupportFragment
                outer.fragment.start(instance as ISupportFragment)
            }
            3 -> {
                outer.fragment.sendYqgsMessage(userInfo1.userId)
            }
            4 -> {
                var isOnline = false
                // Each entry of onLineBean.data is compared as a string with the target id, and
                // the loop keeps running after a match. onLineBean must be non-null or this
                // throws.
                for (item in outer.fragment.onLineBean!!.data) {
                    if (TextUtils.equals(item.user_id, userInfo1.userId)
                    ) {
                        isOnline = true
                    }
                }
                if (isOnline) {
                    var joinRoomBean = outer.fragment.joinRoomBean
                    // The seats are walked in order, and only the first seat that meets the
                    // condition gets a wheatRequest, after which Onclick returns. When every seat
                    // at 3 or above is occupied, the loop ends silently and the user gets no
                    // feedback.
                    for (item in joinRoomBean!!.wheat) {
                        Log.e("god", item.nick_name + "-----" + item.wheat_id)
                        // first free seat (user_id "0") above seat 2
                        if (item.wheat_id > 2 && item.user_id == "0"
                        ) {
                            outer.fragment.wheatRequest(item.wheat_id, 1, userInfo1.userId)
                            return
                        }
                    }
                } else {
                    ToastUtil.showSnack("用户已经离开房间！")
                }
            }
            7 -> {
                // The kick waits for a confirmation dialog. Only the negative button triggers
                // addBlack with the value 600.
                val hailDialog = UIAlerDialogTools.getInstance().setDialogText(
                    "提示", "是否将踢出房间",
                    DialogInterface.OnClickListener { dialog, which ->
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            outer.fragment.addBlack(userInfo1.userId, 600)
                        }
                    })
                hailDialog.getTools().createIosDialog()
            }
            8 -> {
                // The profile target depends on whether the chosen user is the viewer: others open
                // /mm/otherinfo with their user_id, and the viewer opens /mm/userinfo with an
                // empty map. In both cases data is a JSON string nested inside the outer JSON.
                if (outer.fragment.userInfo!!.user_id != userInfo1.userId) {
                    val param = HashMap<String, Any>()
                    param["user_id"] = userInfo1.userId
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
