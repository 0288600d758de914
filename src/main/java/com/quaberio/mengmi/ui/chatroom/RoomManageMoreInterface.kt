/*
 * Dispatches the numeric choices from Room_Manage_More_Windows to actions on Room_Fragment:
 * leaving the room, opening follow-up pop-up windows, calling createRoom with changed settings, or
 * navigating through ARouter. Follow-up handlers get this instance as owner and so reach the same
 * fragment. Routed pages receive one "params" string holding a JSON map; codes 4, 8 and 9 push the
 * result with fragment.start, while code 7 only calls navigation(). Code 6 and any unlisted value
 * do nothing.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.popwindows.Room_Manage_More_Windows
import com.quaberio.mengmi.view.popwindows.Room_Share_Windows
import com.quaberio.mengmi.view.popwindows.Room_Ss_Windows
import com.quaberio.mengmi.view.popwindows.Room_password_Windows
import me.yokeyword.fragmentation.SupportFragment

class RoomManageMoreInterface(
        val fragment:Room_Fragment
) : Room_Manage_More_Windows.MoreInterface {
    override fun Onclick(int: Int) {
        when (int) {
            1 -> {
                // isRoom is stored as false before logoutRongRoom runs, so the flag is already
                // cleared when the logout starts.
                SPUtils.put(fragment.context, "isRoom", false)
                fragment.logoutRongRoom()
            }
            2 -> {
                // The submitted text reaches createRoom as room_name through RoomSsMoreInterface.
                Room_Ss_Windows(fragment.context, fragment.view!!.findViewById<XDrawerLayout>(R.id.room_layout))
                        .setMoreInterface(RoomSsMoreInterface(this))

            }
            3 -> {
                // context and joinRoomBean must be non-null or the !! throw; the chosen share
                // target is handled by RoomShareItemClick using shareUrl.
                val windows = Room_Share_Windows(fragment.context!!, fragment.view!!.findViewById<XDrawerLayout>(R.id.room_layout), fragment.joinRoomBean!!)
                windows.shareUrl = fragment.shareUrl
                windows.onItemClickListener = RoomShareItemClick(this)
            }
            4 -> {
                val map = HashMap<String, Any>()
                // item holds the string from GsonUtil.GsonString, which Gson then encodes again
                // inside the params JSON, giving a JSON string nested in JSON.
                map["item"] = GsonUtil.GsonString(fragment.joinRoomBean)
                (ARouter.getInstance()
                        .build("/mm/chatroom/roombk")
                        .withString("params", Gson().toJson(map))
                        .navigation() as SupportFragment).also { fragment.start(it) }
            }
            5 -> {
                // With is_lock 0 the password window opens and RoomPasswordMoreInterface later
                // sends is_lock=1 with the password; any other value sends is_lock=0 at once with
                // no password.
                if (fragment.joinRoomBean!!.is_lock == 0) {
                    Room_password_Windows(fragment.context, fragment.view!!.findViewById<XDrawerLayout>(R.id.room_layout))
                            .setMoreInterface(RoomPasswordMoreInterface(this))
                }else {
                    val params: MutableMap<String, Any> = HashMap()
                    params["is_lock"] = 0
                    fragment.createRoom(params)
                }
            }
            7 -> {
                // Both branches send the room's user_id as {"user_id": id} under data and pick the
                // page by fragment: /mm/otherinfo when it differs from the current user's id,
                // /mm/userinfo when they match.
                if (fragment.joinRoomBean!!.user_id != fragment.userInfo!!.user_id){
                    val params: MutableMap<String, Any> = HashMap()
                    params["user_id"] = fragment.joinRoomBean!!.user_id
                    val maps = mutableMapOf<String, Any>()
                    maps["fragment"] = "/mm/otherinfo"
                    maps["data"] = Gson().toJson(params)
                    ARouter.getInstance()
                            .build("/main/fragment")
                            .withString("params", Gson().toJson(maps)).navigation()
                }else{
                    val params: MutableMap<String, Any> = HashMap()
                    params["user_id"] = fragment.joinRoomBean!!.user_id
                    val maps = mutableMapOf<String, Any>()
                    maps["fragment"] = "/mm/userinfo"
                    maps["data"] = Gson().toJson(params)
                    ARouter.getInstance()
                            .build("/main/fragment")
                            .withString("params", Gson().toJson(maps)).navigation()
                }

            }
            8 -> {
                // As in code 4, the as SupportFragment cast throws if the route does not yield a
                // SupportFragment, including a null result.
                val map = HashMap<String, Any>()
                map["roomid"] = fragment.roomid!!
                (ARouter.getInstance()
                        .build("/mm/chatroom/cate")
                        .withString("params", Gson().toJson(map))
                        .navigation() as SupportFragment).also { fragment.start(it) }
            }
            9 -> {
                val map = HashMap<String, Any>()
                map["type"] = "room"
                // The report page gets {"type":"room","id":roomid} in the params JSON; roomid!!
                // throws if roomid is null.
                map["id"] = fragment.roomid!!
                (ARouter.getInstance()
                        .build("/mm/chatroom/report")
                        .withString("params", Gson().toJson(map))
                        .navigation() as SupportFragment).also { fragment.start(it) }
            }
        }
    }
}
