/*
 * Handles taps on the room's seat list, which the adapter holds as WheatBean items; only items
 * with itemType 1 are acted on. The tap branches first on whether the seat is empty (user_id
 * empty, null or "0") and then on joinRoomBean.power. Powers 1–3 open menu popups anchored on the
 * room_layout drawer, and their index callbacks call fragment methods to move, mute, follow, kick
 * or gift. Power 4 requests an empty seat directly and gets a reduced menu on occupied seats.
 * Profile and gift screens are opened through ARouter with a single JSON "params" string. Both
 * joinRoomBean and userInfo must be set before a tap, because they are dereferenced with !!.
 */
package com.quaberio.mengmi.ui.chatroom

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.system.mylibrary.utils.GsonUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.popwindows.Room_Manage_Windows
import com.quaberio.mengmi.view.popwindows.Room_My_Windows
import com.quaberio.mengmi.view.popwindows.Room_kong_Windows

import me.yokeyword.fragmentation.SupportFragment

/**
 * Every menu action reads from or calls into this Room_Fragment; the listener keeps no state of
 * its own besides it.
 */
class RoomFragmentItemClickListener(private val fragment: Room_Fragment):BaseQuickAdapter.OnItemClickListener{
    /**
     * Gives internal read access to the fragment to code that holds this listener;
     * EmptySeatMenuClick and MySeatMenuClick are constructed with this instance.
     */
    internal val outer get() = fragment
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        // Throws if the adapter is null or if the item at position i is not a WheatBean.
        val bean = adapter!!.getItem(i) as WheatBean
        // Items of any other itemType are ignored, so taps on them do nothing.
        if (bean.itemType==1){
            // TextUtils.isEmpty is also true for null, so a null, "" or "0" user_id counts as an
            // empty seat.
            if (TextUtils.isEmpty(bean.user_id) || bean.user_id=="0") {

                //点击空麦位 弹出框
                when(fragment.joinRoomBean!!.power){
                    // Power values other than 1–4 match no branch, and the tap is ignored.
                    3,2,1->{
                        //房管 房主 拥有权限
                        Room_kong_Windows(
                            fragment.context,
                            fragment.requireView().findViewById<XDrawerLayout>(R.id.room_layout),
                            bean
                        ).setMoreInterface(EmptySeatMenuClick(this,bean))
                    }
                    // At power 4 there is no popup: the tap goes straight to wheatRequest with the
                    // seat's wheat_id and 0.
                    4->{
                        //没有权限 为上麦权限
                        fragment.wheatRequest(bean.wheat_id,0)
                    }
                }
            } else {
                // Occupied seat: the menu depends on power and on whether the seat holder is the
                // current user.
                when(fragment.joinRoomBean!!.power){
                    3,2,1->{
                        // Compares the seat's user_id with the logged-in user's, so each user sees
                        // the self menu only on their own seat.
                        if (bean.user_id== fragment.userInfo!!.user_id){
                            //房管 房主 拥有权限

                            //自己
                            Room_My_Windows(
                                fragment.context,
                                fragment.requireView().findViewById<XDrawerLayout>(R.id.room_layout),fragment.joinRoomBean!!.power != 4
                            ).setMoreInterface(object : Room_My_Windows.MoreInterface{
                                // The index values come from Room_My_Windows; only 1 and 2 are
                                // handled here.
                                override fun Onclick(index: Int) {
                                    when(index){
                                        1->{
                                            //下麦
                                            fragment.downWheat(bean.wheat_id)
                                        }
                                        2->{
                                            //跳转到自己的信息页
                                            val map1 = HashMap<String, Any>()
                                            map1["user_id"] = bean.user_id
                                            // The user id is JSON-encoded separately and stored as
                                            // a string. For user 123, params holds fragment
                                            // "/mm/userinfo" and data as the text
                                            // {"user_id":"123"}, so the receiver must decode JSON
                                            // twice.
                                            ARouter.getInstance().build("/main/fragment")
                                                .withString(
                                                    "params",
                                                    Gson().toJson(
                                                        HashMap<String, Any>().apply {
                                                            put("fragment","/mm/userinfo")
                                                            put("data",Gson().toJson(map1))
                                                        }))
                                                .navigation()
                                        }
                                    }
                                }
                            })
                        }else{
                            //点击头像 弹窗
                            Room_Manage_Windows(
                                fragment.context,
                                fragment.requireView().findViewById<XDrawerLayout>(R.id.room_layout),
                                fragment.joinRoomBean,
                                bean
                            ).setMoreInterface(object : Room_Manage_Windows.OnItemClickListener{
                                // This handler covers indexes 0–8 for power 1–3, including the
                                // confirm dialogs for follow and kick.
                                override fun Onclick(index: Int) {
                                    when(index){
                                        0 ->{
                                            // Index 0 follows the seat's user directly, without
                                            // confirmation.
                                            fragment.followUser(bean.user_id)
                                        }
                                        1->{
                                            //确认后跟随 否则取消跟随
                                            var text = UIAlerDialogTools.getInstance().setDialogText(
                                                "提示",
                                                "是否跟随" + bean.nick_name + "?",
                                                DialogInterface.OnClickListener { _, which ->
                                                    if (which == -2) {
                                                        // A which value of -2 is
                                                        // DialogInterface.BUTTON_NEGATIVE. That button calls
                                                        // followOne, and any other button calls
                                                        // followOneCancel with 0.
                                                        fragment.followOne(bean.user_id)
                                                    } else {
                                                        fragment.followOneCancel(bean.user_id,0)
                                                    }
                                                })
                                            // The listener above runs only when the user presses a
                                            // button in this dialog, not when it is built.
                                            text.tools.createIosDialog()
                                        }
                                        2->{
                                            //赠送礼物
                                            val wheatList = adapter.data as List<WheatBean>
                                            val map = HashMap<String, Any>()
                                            map.put("wheat",GsonUtil.GsonString(bean))
                                            map.put("wheatList",GsonUtil.GsonString(wheatList))
                                            map.put("roomid",fragment.roomid)
                                            map.put("userId",fragment.userInfo!!.user_id)
                                            // The gift route must resolve to a SupportFragment, or
                                            // the cast throws. The tapped seat, the seat list,
                                            // roomid and the current user's id all travel as one
                                            // JSON params string, and the result is pushed onto
                                            // this fragment's stack.
                                            fragment.start((ARouter.getInstance().build("/mm/chatroom/sendgift").withString("params", Gson().toJson(map)).navigation() as SupportFragment))
                                        }
                                        3->{
                                            // Index 3 passes only the target user_id to the
                                            // fragment.
                                            fragment.sendYqgsMessage(bean.user_id)
                                        }
                                        4->{
                                            // Index 4 removes another user from the seat. The
                                            // extra 1 distinguishes this from the self-removal
                                            // call above.
                                            fragment.downWheat(bean.wheat_id,1)
                                        }
                                        5->{
                                            // Index 5 calls wheatChange on this seat with 1.
                                            fragment.wheatChange(bean.wheat_id,1)
                                        }
                                        6->{
                                            //语音麦克风静音
                                            if (bean.is_close==0){
                                                // This acts as a toggle: is_close 0 sends 1, and
                                                // is_close 1 or any other nonzero value sends 0.
                                                fragment.radiovoice(bean.wheat_id,1)
                                            }else fragment.radiovoice(bean.wheat_id,0)


                                        }
                                        7->{
                                            //踢出房间
                                            var text = UIAlerDialogTools.getInstance().setDialogText(
                                                "提示",
                                                "是否将踢出房间",
                                                DialogInterface.OnClickListener { _, which ->
                                                    if (which == -2) {
                                                        // The kick is sent only on the button with value -2,
                                                        // and any other button does nothing. The user_id is
                                                        // passed to addBlack together with 600.
                                                        fragment.addBlack(bean.user_id,600)
                                                    }
                                                })
                                            text.tools.createIosDialog()
                                        }
                                        8->{
                                            //跳转到个人信息页
                                            val map1 = HashMap<String, Any>()
                                            map1["user_id"] = bean.user_id
                                            // The payload has the same nested shape as the
                                            // self-profile jump, but targets "/mm/otherinfo" with
                                            // the tapped user's id.
                                            ARouter.getInstance().build("/main/fragment")
                                                .withString(
                                                    "params",
                                                    Gson().toJson(
                                                        HashMap<String, Any>().apply {
                                                            put("fragment","/mm/otherinfo")
                                                            put("data",Gson().toJson(map1))
                                                        }))
                                                .navigation()
                                        }
                                    }
                                }
                            })
                        }
                    }
                    // At power 4 the self menu gets false as its third argument, because power !=
                    // 4 is false here. Its clicks go to MySeatMenuClick instead of an inline
                    // handler.
                    4->{
                        //点击头像 弹窗
                        if (bean.user_id== fragment.userInfo!!.user_id){
                            //自己
                            Room_My_Windows(
                                fragment.context,
                                fragment.requireView().findViewById<XDrawerLayout>(R.id.room_layout),fragment.joinRoomBean!!.power != 4
                            ).setMoreInterface(MySeatMenuClick(this,bean))
                        }else{
                            //点击头像 弹窗
                            Room_Manage_Windows(
                                fragment.context,
                                fragment.requireView().findViewById<XDrawerLayout>(R.id.room_layout),
                                fragment.joinRoomBean,
                                bean
                            ).setMoreInterface(object : Room_Manage_Windows.OnItemClickListener{
                                // This is the reduced handler for power 4: index 1 follows without
                                // a dialog, and index 7 (kick) has no branch, so it does nothing.
                                override fun Onclick(index: Int) {
                                    when(index){
                                        0 ->{
                                            fragment.followUser(bean.user_id)
                                        }
                                        1->{
                                            // Unlike the power 1–3 menu, no confirmation dialog is
                                            // shown and there is no cancel path.
                                            fragment.followOne(bean.user_id)
                                        }
                                        2->{
                                            //赠送礼物
                                            val wheatList = adapter.data as List<WheatBean>
                                            val map = HashMap<String, Any>()
                                            map.put("wheat",GsonUtil.GsonString(bean))
                                            map.put("wheatList",GsonUtil.GsonString(wheatList))
                                            map.put("roomid",fragment.roomid)
                                            map.put("userId",fragment.userInfo!!.user_id)
                                            // This gift flow is identical to the one in the power
                                            // 1–3 menu, so the same SupportFragment cast
                                            // requirement applies.
                                            fragment.start((ARouter.getInstance().build("/mm/chatroom/sendgift").withString("params", Gson().toJson(map)).navigation() as SupportFragment))
                                        }
                                        3->{
                                            fragment.sendYqgsMessage(bean.user_id)
                                        }
                                        4->{
                                            // At power 4, index 4 still calls downWheat with 1 for
                                            // another user's seat. Whether the action is allowed
                                            // is left to the fragment or the server.
                                            fragment.downWheat(bean.wheat_id,1)
                                        }
                                        5->{
                                            fragment.wheatChange(bean.wheat_id,1)
                                        }
                                        6->{
                                            //语音麦克风静音
                                            if (bean.is_close==0){
                                                // This is the same toggle as above: a seat with
                                                // is_close 0 is sent 1, and otherwise 0.
                                                fragment.radiovoice(bean.wheat_id,1)
                                            }else fragment.radiovoice(bean.wheat_id,0)


                                        }
                                        8->{
                                            //跳转到个人信息页
                                            val map1 = HashMap<String, Any>()
                                            map1["user_id"] = bean.user_id
                                            // This opens the other user's profile through
                                            // "/main/fragment", with the target route and the
                                            // user_id JSON nested inside params.
                                            ARouter.getInstance().build("/main/fragment")
                                                .withString(
                                                    "params",
                                                    Gson().toJson(
                                                        HashMap<String, Any>().apply {
                                                            put("fragment","/mm/otherinfo")
                                                            put("data",Gson().toJson(map1))
                                                        }))
                                                .navigation()
                                        }
                                    }
                                }
                            })
                        }

                    }
                }

            }

        }
    }
}
