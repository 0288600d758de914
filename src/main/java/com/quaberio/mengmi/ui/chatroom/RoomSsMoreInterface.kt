/*
 * Sends the text entered in Room_Ss_Windows to the fragment's createRoom as the room_name
 * parameter.
 */
package com.quaberio.mengmi.ui.chatroom

import com.quaberio.mengmi.view.popwindows.Room_Ss_Windows

class RoomSsMoreInterface(
        val owner: RoomManageMoreInterface
) : Room_Ss_Windows.MoreInterface {
    override fun Onclick(s: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["room_name"] = s
        owner.fragment.createRoom(params)
    }
}
