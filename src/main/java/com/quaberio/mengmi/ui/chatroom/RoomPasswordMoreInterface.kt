/*
 * Turns the password window's submitted text into a createRoom call that sets is_lock to 1 with
 * that password.
 */
package com.quaberio.mengmi.ui.chatroom

import com.quaberio.mengmi.view.popwindows.Room_password_Windows

class RoomPasswordMoreInterface(
        val owner: RoomManageMoreInterface
) : Room_password_Windows.MoreInterface {
    override fun Onclick(s: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["is_lock"] = 1
        params["password"] = s
        owner.fragment.createRoom(params)
    }
}
