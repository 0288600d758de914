/*
 * Posts a request to open a chat room on the AppRootFragment LiveEventBus channel. It is sent as a
 * JSON string whose type is startChatroom and whose value is the room entry serialized to JSON.
 */
package com.quaberio.mengmi.ui.chatroom

import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.ui.main.bean.RoomListBean

internal class StartChatroomRunnable(private val dataBean: RoomListBean.DataBean) : Runnable {
    override fun run() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", "startChatroom")
        jsonObject.addProperty("value", GsonUtil.GsonString(dataBean))
        LiveEventBus.get().with("AppRootFragment").post(GsonUtil.GsonString(jsonObject))
    }
}
