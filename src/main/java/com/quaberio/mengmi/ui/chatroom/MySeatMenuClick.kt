/*
 * Turns a tap on the menu for the user's own seat into an action: position 1 leaves the seat
 * through downWheat, and position 2 opens the profile page for the seat's user_id; other positions
 * are ignored.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.view.popwindows.Room_My_Windows

internal class MySeatMenuClick(private val outer: RoomFragmentItemClickListener, private val item: WheatBean) : Room_My_Windows.MoreInterface {
    override fun Onclick(position: Int) {
        when (position) {
            1 -> {
                outer.outer.downWheat(item.wheat_id)
            }
            2 -> {
                val selectdataitem: HashMap<String, String?> = HashMap()
                selectdataitem["user_id"] = item.user_id
                val params: HashMap<String, String> = HashMap()
                // The profile route and its JSON data are wrapped in a second JSON map sent
                // through /main/fragment, so the user id ends up as JSON nested inside a JSON
                // string.
                params["fragment"] = "/mm/userinfo"
                params["data"] = Gson().toJson(selectdataitem)
                ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(params)).navigation()
            }
        }
    }
}
