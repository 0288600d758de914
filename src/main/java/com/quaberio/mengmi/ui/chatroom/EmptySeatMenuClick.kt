/*
 * Turns a tap on the empty-seat menu into a call on the room fragment, reached through
 * outer.outer. Position 1 asks for the seat, 2 opens the user list to pick someone for it, and 3
 * and 4 flip the seat's st and is_close states; any other position does nothing.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.view.popwindows.Room_kong_Windows

import me.yokeyword.fragmentation.SupportFragment

internal class EmptySeatMenuClick(private val outer: RoomFragmentItemClickListener, private val item: WheatBean) : Room_kong_Windows.MoreInterface {
    override fun Onclick(position: Int) {
        when (position) {
            1 -> outer.outer.wheatRequest(item.wheat_id, 0)
            2 -> {
                val selectdataitem: HashMap<String, Any?> = HashMap()
                selectdataitem["roomid"] = outer.outer.roomid
                selectdataitem["selectType"] = "select"
                selectdataitem["WheatBean"] = GsonUtil.GsonString(item)
                // power is read with !!, so this branch throws if joinRoomBean has not been set
                // yet.
                selectdataitem["power"] = outer.outer.joinRoomBean!!.power.toString()
                selectdataitem["room_url"] = outer.outer.bgUrl
                outer.outer.start(ARouter.getInstance().build("/mm/chatroom/userlist").withString("params", Gson().toJson(selectdataitem)).navigation() as SupportFragment)
            }
            3 -> {
                // The value sent flips the seat: st 1 sends 1, and any other st sends 2.
                if (item.st == 1) {
                    outer.outer.wheatChange(item.wheat_id, 1)
                } else {
                    outer.outer.wheatChange(item.wheat_id, 2)
                }
            }
            4 -> {
                // is_close 0 sends 1, and any other value sends 0, so repeated taps alternate.
                if (item.is_close == 0) {
                    outer.outer.radiovoice(item.wheat_id, 1)
                } else {
                    outer.outer.radiovoice(item.wheat_id, 0)
                }
            }
        }
    }
}
