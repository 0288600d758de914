package com.quaberio.mengmi.ui.chatroom

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.DialogsTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.adapter.RoomRankAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomUserAdapter
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.OnlineUserBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.utils.FrescoUtil
import com.quaberio.mengmi.view.message.ChatroomWelcome
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.agora.rtc.RtcEngine
import io.rong.imlib.model.UserInfo
import java.util.Vector

class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {

    private var isRoom = false
    internal var isVoice: Boolean = true
    internal var isMac: Boolean = true
    private var currentUserInfo: UserInfo? = null
    internal var roomType: Int = 4
    private var wheatitems = Vector<MultiItemEntity>()
    internal var number: String? = null
    internal var joinRoomBean: JoinRoomBean? = null
    internal var giftItem: GiftBean? = null
    internal var wheatitem: WheatBean? = null
    internal var shareUrl: String? = null
    lateinit var roomUserAdapter: RoomUserAdapter
    internal var mRtcEngine: RtcEngine? = null
    //麦上的人标记是否被禁麦
    internal var is_close: Boolean = false
    //自己是否在麦上并可发言
    internal var is_voice: Boolean = false
    //背景图片地址
    internal lateinit var bgUrl: String

    internal lateinit var onLineBean: OnlineUserBean
    private lateinit var roomRankAdapter: RoomRankAdapter
    internal var userInfo: UserInfoModel? = null

    /**
     * Every response closes the loading dialog before dispatching on the key, so a failed or
     * unknown key still dismisses it.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        DialogsTools.getInstance().closeDialog()
        when (key) {
            "joinRoom" -> {
                signView()
                Log.e("god", value.toString())
                joinRoomBean = GsonUtil.GsonToBean(value.get("data"), JoinRoomBean::class.java)
                roomType = joinRoomBean!!.type
                view!!.findViewById<TextView>(R.id.sys_notice).text = joinRoomBean!!.sys_notice
                // The stored isRoom flag counts only for the same room. A different stored roomId
                // resets it, so this join is treated as a fresh entry: the welcome message is sent
                // and the voice settings are saved again.
                isRoom = SPUtils.get(context, "isRoom", false) as Boolean
                if (SPUtils.get(context, "roomId", "") as String != joinRoomBean!!.room_id.toString()) {
                    isRoom = false
                    SPUtils.put(context, "isRoom", false)
                }
                // The engine must be created before the seat loop below, which calls mRtcEngine!!
                // for the user's own seat.
                initializeAgoraEngine(isRoom)
                if (joinRoomBean != null) {
                    val wheat = joinRoomBean!!.wheat
                    val vector = Vector<MultiItemEntity>()
                    vector.addAll(wheat)
                    // The notice is written into wheat[0], so a room of any type other than 1 must
                    // return at least one seat.
                    if (joinRoomBean!!.type != 1) {
                        wheat[0].notice = joinRoomBean!!.notice
                        view!!.findViewById<TextView>(R.id.room_ht_tv).text = joinRoomBean!!.notice
                    }

                    // The adapter gets a copy, so the removal for type 1 below affects only the
                    // displayed list. The loop still walks every entry of wheat, including the
                    // first.
                    roomUserAdapter.setNewData(vector)
                    view!!.findViewById<TextView>(R.id.activity_title_include_center_tv).text = joinRoomBean!!.room_name
                    view!!.findViewById<TextView>(R.id.id_tv).text = "ID:" + joinRoomBean!!.show_id.toString()
                    view!!.findViewById<TextView>(R.id.tv_online).text = joinRoomBean!!.onlineCount.toString()

                    val bg_img = joinRoomBean!!.bg_img
                    val img = joinRoomBean!!.img
                    //高斯模糊
                    if (TextUtils.isEmpty(bg_img)) {
                        // bgUrl is lateinit and is assigned in all three branches, so it is set
                        // whenever joinRoom succeeds.
                        FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg), img, 2, 14)
                        FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg_left), img, 2, 14)
                        bgUrl = img
                    } else {
                        // The literal "defult" is handled like an empty bg_img: the blurred room
                        // image is shown instead.
                        if (TextUtils.equals(bg_img, "defult")) {
                            FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg), img, 2, 14)
                            FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg_left), img, 2, 14)
                            bgUrl = img
                        } else {
                            view!!.findViewById<SimpleDraweeView>(R.id.iv_bg).setImageURI(bg_img)
                            view!!.findViewById<SimpleDraweeView>(R.id.iv_bg_left).setImageURI(bg_img)
                            bgUrl = bg_img
                        }
                    }
                    val power = joinRoomBean!!.power
                    if (joinRoomBean!!.type == 1) {
                        roomUserAdapter.remove(0)
                    }


                    // Reset before the scan so a seat state from an earlier join does not carry
                    // over when the user holds no seat here.
                    is_close = false
                    is_voice = false
                    for (i in wheat.indices) {
                        val item = wheat[i]
                        item.notice = joinRoomBean!!.notice
                        if (item.user_id == joinRoomBean!!.self) {
                            if (item.is_close == 1) {
                                is_close = true
                                is_voice = false
                                mRtcEngine!!.muteLocalAudioStream(true)
                            } else {
                                is_close = false
                                is_voice = true
                                mRtcEngine!!.muteLocalAudioStream(false)
                            }
                        }
                    }
                    if (mRtcEngine != null) {
                        if (is_voice) {
                            view!!.findViewById<ImageView>(R.id.iv_mac).visibility = View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.play_iv).visibility = View.VISIBLE
                            // The broadcaster role is given only when the user holds a seat that
                            // is not closed. Everyone else joins as audience.
                            mRtcEngine!!.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER)
                        } else {
                            view!!.findViewById<ImageView>(R.id.iv_mac).visibility = View.GONE
                            view!!.findViewById<ImageView>(R.id.play_iv).visibility = View.GONE
                            mRtcEngine!!.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE)
                        }
                    }
                    val is_lock = joinRoomBean!!.is_lock
                    if (is_lock == 1) {
                        view!!.findViewById<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
                    }
                    // A fresh entry announces the user with their in-use car, if any. If several
                    // cars have is_use == 1, the last one wins. The current isVoice and isMac are
                    // then saved.
                    if (!isRoom) {
                        val welcome = ChatroomWelcome()

                        welcome.tt_user =
                            GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                        val carList = userInfo!!.carList
                        if (carList != null && carList.size != 0) {
                            for (carBean in carList) {
                                if (carBean.is_use == 1) {
                                    welcome.car_img = carBean.img
                                    welcome.car_name = carBean.car_name
                                    welcome.msg = carBean.msg
                                }
                            }
                        }
                        sendMessage(welcome)
                        SPUtils.put(context, "isRoom", true)
                        SPUtils.put(context, "isVoice", isVoice)
                        SPUtils.put(context, "isMac", isMac)
                    }
                    // On a fresh entry this reads back the values just saved. On re-entry to the
                    // same room the saved values win. If nothing was ever saved, both default to
                    // false.
                    isVoice = SPUtils.get(context, "isVoice", false) as Boolean
                    isMac = SPUtils.get(context, "isMac", false) as Boolean


                    if (isMac) {
                        view!!.findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.icon_45)
                        // 100 keeps the recorded level unchanged and 0 silences it. The stream
                        // itself stays published.
                        mRtcEngine!!.adjustRecordingSignalVolume(100)
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.ic_mac_close)
                        mRtcEngine!!.adjustRecordingSignalVolume(0)
                        // Every adapter item is cast to WheatBean. With the mic off, only the
                        // user's own seat loses its speaking mark.
                        val data = roomUserAdapter.data
                        for (i in data.indices) {
                            (data[i] as WheatBean).let {
                                if (it.user_id == userInfo!!.user_id) {
                                    it.setFy(false)
                                }
                            }

                        }
                        roomUserAdapter.notifyDataSetChanged()
                    }
                    if (isVoice) {
                        view!!.findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_14)
                        mRtcEngine!!.muteAllRemoteAudioStreams(false)
                        if (is_close) {
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_15)
                        // A closed seat skips muting remote audio and only shows the notice.
                        if (!is_close) {
                            mRtcEngine!!.muteAllRemoteAudioStreams(true)
                        } else {
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }
                        // With sound off, the speaking mark is cleared on every seat except the
                        // user's own.
                        val data = roomUserAdapter.data
                        for (i in data.indices) {
                            (data[i] as WheatBean).let {
                                if (it.user_id != userInfo!!.user_id) {
                                    it.setFy(false)
                                }
                            }
                        }
                        roomUserAdapter.notifyDataSetChanged()
                    }
                }
                // The room id is saved only after the steps above, so the next join compares
                // against this room.
                SPUtils.put(context, "roomId", joinRoomBean!!.room_id.toString() + "")
                SPUtils.put(context, "room_isLock", joinRoomBean!!.is_lock)
                DialogsTools.getInstance().closeDialog()
            }

            "onlineUser" -> {
                onLineBean = GsonUtil.GsonToBean(value.get("data"), OnlineUserBean::class.java)
                // This replaces the onlineCount from joinRoom with the size of the returned list.
                view!!.findViewById<TextView>(R.id.tv_online).text = onLineBean.data.size.toString()
            }
            "upWheat" -> {
                val list = GsonUtil.GsonToList(value.get("data"), WheatBean::class.java)
                // This list drops its first seat for type 1, matching the adapter removal in
                // joinRoom. Because the trimmed list is stored back, joinRoom.wheat no longer
                // holds that seat.
                if (joinRoomBean!!.type == 1) {
                    list.removeAt(0)
                }
                joinRoomBean!!.wheat = list
                // The same Vector is cleared and refilled rather than replaced on each update.
                wheatitems.clear()
                wheatitems.addAll(list)
                roomUserAdapter.setNewData(wheatitems)
            }
            "giftGiving" -> {
                // A gift message needs a count, a gift and a target seat. If any of them is
                // missing, nothing is sent.
                if (number == null || giftItem == null) {
                    return
                }
                wheatitem?.let {
                    val giftMessage = getGiftMessage(it, giftItem!!, number!!)
                    if (giftMessage == null) return
                    sendMessage(giftMessage)
                }

            }
            "signView" -> {
                val data = value.get("data")
                shareUrl = data.asJsonObject.get("shareUrl").asString
            }
            "roomChecks" -> {
                val dataBean = GsonUtil.GsonToBean(value.get("data"), RoomListBean.DataBean::class.java)
                // The activity is finished first, and the next room is opened from a callback
                // posted 1200 ms later with the returned data.
                activity!!.finish()
                HandlerUtil.runOnUiThreadDelay(Room_FragmentDataCallBack1(dataBean), 1200)
            }
            "createRoom" -> {
            }

            "getUserInfo" -> {
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                currentUserInfo = UserInfo(userInfo!!.user_id, userInfo!!.nick_name, Uri.parse(userInfo!!.header_img))
            }
            "givingList" -> {
                // Both refresh and load-more are finished whichever one triggered the request.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
                val bean = GsonUtil.GsonToBean(value.get("data"), RankBean::class.java)
                // Page 1 replaces the list and any later page appends to it.
                if (mPageIndex == 1) {
                    roomRankAdapter.setNewData(bean.data)
                } else {
                    roomRankAdapter.addData(bean.data)
                }
            }

        }
    }


}
