package com.quaberio.mengmi.ui.chatroom

import android.text.TextUtils
import android.widget.TextView
import com.google.gson.JsonObject
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo

import java.net.URL
import java.util.HashMap

class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {


    private lateinit var findViewModel: FindViewModel
    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var currentUserInfo: UserInfo



    internal var joinRoomBean: JoinRoomBean? = null

    internal lateinit var roomid: String


    private var password: String? = ""


    internal fun wheatRequest(wheat_id: Int, type: Int, user_id: String = "") {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("type", type)
            put("wheat_id", wheat_id)
            // user_id is sent only for type 1, and its empty default is ignored for other types.
            if (type == 1) {
                put("user_id", user_id)
            }
        }
        // Rooms with type 1 go to the radio endpoints and every other type goes to the fun
        // endpoints, under the same request tag. joinRoomBean must already be set, or the !!
        // throws.
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radioupWheat(params, "upWheat")

        } else
            chatroomViewModel.funupWheat(params, "upWheat")

    }

    internal fun downWheat(wheat_id: Int, type: Int = 0) {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("type", type)
            put("wheat_id", wheat_id)
        }
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radiodownWheat(params, "downWheat")

        } else
            chatroomViewModel.fundownWheat(params, "downWheat")

    }

    private var wheatidIsClose: Int = -1
    internal fun radiovoice(wheat_id: Int, type: Int = 0) {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("is_close", type)
            put("wheat_id", wheat_id)
        }
        if (joinRoomBean!!.type == 1) {
            // The voice toggle uses the same "radiowheatChange" tag as wheatChange, so both
            // replies arrive under one tag.
            chatroomViewModel.radiovoice(params, "radiowheatChange")

        } else {
            chatroomViewModel.funvoice(params, "radiowheatChange")
        }
        // This records the seat as soon as the request is issued, before any reply, so it holds
        // the last requested seat and stays -1 until the first call.
        wheatidIsClose = wheat_id
    }

    private var wheatidSt: Int = -1
    internal fun wheatChange(wheat_id: Int, type: Int) {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("type", type)
            put("wheat_id", wheat_id)
        }
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radiowheatChange(params, "radiowheatChange")

        } else {
            chatroomViewModel.funwheatChange(params, "radiowheatChange")
        }
        // Like wheatidIsClose, this is set when the request is sent, whatever the outcome.
        wheatidSt = wheat_id

    }

    internal fun addBlack(user_id: String, time: Int) {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("id", user_id)
            put("time", time)
        }
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radioaddback(params, "addback")
        } else
            chatroomViewModel.funaddBlack(params, "addback")
    }

    fun joinRoom() {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", roomid)

            // A null or empty password leaves the key out of the request entirely.
            if (!TextUtils.isEmpty(password)) {
                put("password", password!!)
            }
        }
        chatroomViewModel.joinRoom(params, "joinRoom")
    }

    fun followUser(id: String) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        chatroomViewModel.followUser(params, "followUser")
    }

    fun followOne(id: String) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        chatroomViewModel.followOne(params, "followOne")
    }

    fun followOneCancel(id: String, type: Int) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
            put("status", type)
        }
        chatroomViewModel.followOneCancel(params, "followOneCancel")
    }

    //离开房间
    fun outRoom() {
        // Reading roomid before it is assigned would throw, so leaving without a room does
        // nothing. The stored roomId is cleared as soon as the request is queued, before any
        // reply.
        if (this::roomid.isInitialized) {
            val params = hashMapOf<String, Any>().apply {
                put("room_id", roomid)

            }
            chatroomViewModel.outRoom(params, "outRoom")

            SPUtils.put(context, "roomId", "")


        }
    }

    private fun getRank(type: String = "0") {
        val params = hashMapOf<String, Any>()
        // "0" maps to hour and "1" to week. Any other value, including an unknown one, maps to
        // day.
        if (type == "0") {
            params["type"] = "hour"
        } else if (type == "1") {
            params["type"] = "week"
        } else {
            params["type"] = "day"
        }
        params["room_id"] = roomid
        params["page"] = mPageIndex
        homeViewModel.givingList(params, "givingList")
    }


    /**
     * putAll runs after "id" is set, so an "id" key in parm replaces roomid.
     */
    fun createRoom(parm: HashMap<String, Any>) {
        val params = hashMapOf<String, Any>().apply {
            put("id", roomid)
            putAll(parm)
        }
        chatroomViewModel.createRoom(params, "createRoom")
    }


    fun createRoomNotice(parm: String) {
        // The notice is shown on screen before the request is made, so it stays visible even if
        // saving it fails.
        requireView().findViewById<TextView>(R.id.room_ht_tv).text = parm
        val params = hashMapOf<String, Any>().apply {
            put("id", roomid)
            put("notice", parm)
        }
        chatroomViewModel.createRoom(params, "createRoom")
    }


    fun sendMessage(msgContent: MessageContent) {
        //设置自定义的 extra key:String ;value:String
        val jo = JsonObject()
        // power is written as a JSON string, so a power of 2 gives the extra {"power":"2"}. The
        // same currentUserInfo object is overwritten on every send.
        jo.addProperty("power", "${joinRoomBean!!.power}")
        currentUserInfo.extra = GsonUtil.GsonString(jo)
        msgContent.userInfo = currentUserInfo

        val message: Message =
            Message.obtain(
                roomid,
                Conversation.ConversationType.CHATROOM,
                msgContent
            )

        RongIM.getInstance().sendMessage(
            message,
            null,
            null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message?) {
                }

                override fun onSuccess(message: Message?) {
                }

                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                }
            }
        )
    }


    internal var isTeXiaoLing = true
    internal val pushTexiao = hashMapOf<Long, String>()
    internal fun loadTeXiaoLing(time: Long) {
        // requireView throws if the view is gone. A layout without the svg view skips playback.
        val svg: SVGAImageView? = requireView().findViewById(R.id.svg)
        if (svg == null) return

        // The flag is cleared before the URL lookup, so it stays false even when no URL is stored
        // for this time.
        isTeXiaoLing = false
        svg.loops = 1
        val parser = SVGAParser(context!!)
        parser.fileDownloader = SVGAParser.FileDownloader()

        val url = pushTexiao[time] ?: ""
        if (!TextUtils.isEmpty(url)) {
            // URL() throws on a malformed string. The catch keeps a bad address from crashing the
            // fragment.
            try {
                parser.decodeFromURL(
                    URL(url),
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            svg.setVideoItem(videoItem)
                            svg.startAnimation()
                        }

                        override fun onError() {
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun signView() {
        val params = hashMapOf<String, Any>()
        findViewModel.signView(params, "signView")
    }


    //更新在线数据
    internal fun getOnlineInfo() {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", roomid)
        }
        chatroomViewModel.onlineUser(params, "onlineUser")
    }


    //进场动画-----------------------------------

    internal fun funload(
        toUserWhean: WheatBean,
        userWhean: WheatBean,
        content: String,
        time: Long
    ) {

        // Runs on the UI thread after time milliseconds, so the calls are spaced by their delays.
        HandlerUtil.runOnUiThreadDelay({
            this.loadAnimatorImage(toUserWhean, userWhean, content)
        }, time)


    }

    internal fun loadAnimations(url: String?) {

        val svg: SVGAImageView? = requireView().findViewById(R.id.svg)
        if (svg == null) return
        svg.loops = 1
        val parser = SVGAParser(context!!)
        parser.fileDownloader = SVGAParser.FileDownloader()


        // A null or empty url stops here after the parser is built, and nothing plays.
        if (!TextUtils.isEmpty(url)) {
            try {
                parser.decodeFromURL(
                    URL(url),
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            svg.setVideoItem(videoItem)
                            svg.startAnimation()
                        }

                        override fun onError() {
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }



}
