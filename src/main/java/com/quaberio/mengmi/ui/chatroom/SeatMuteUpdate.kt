/*
 * Runs on the UI thread to set a seat's isFy flag to the inverse of the muted state reported for a
 * user, then redraws the whole seat list.
 */
package com.quaberio.mengmi.ui.chatroom

import com.quaberio.mengmi.ui.chatroom.bean.WheatBean

internal class SeatMuteUpdate(private val outer: RoomRtcCallback,
                                                       private val data: List<WheatBean>,
                                                       private val uid: Int,
                                                       private val muted: Boolean
) : Runnable {
    override fun run() {
        for (i in data.indices) {
            val item: WheatBean = data[i]
            // A nonzero uid is matched to the seat's uuid, while uid 0 falls back to the uuid in
            // userInfo, which must be non-null.
            if (uid != 0 && uid == item.uuid) {
                item.isFy = !muted
            } else if (uid == 0 && item.uuid == outer.outer.userInfo!!.uuid) {
                item.isFy = !muted
            }
        }
        outer.outer.roomUserAdapter.notifyDataSetChanged()
    }

}
