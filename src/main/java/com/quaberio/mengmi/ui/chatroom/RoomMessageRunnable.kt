/*
 * Turns one incoming chat message into updates on the chat room screen, working only through the
 * listener's fragment: its views, its two adapters, its room state fields and its audio engine.
 * The run method first drops messages that are not chat room messages, arrive with no fragment
 * context, or are older than five minutes. It then branches on the message content type: text,
 * entry notices and expressions each add chat lines or change seat items. Follow messages carry a
 * command in extra and a payload in content, usually JSON. These commands refresh seats, change
 * room details, show gift animations and banners, or force the user off a seat or out of the room.
 * Several branches queue gift effects in the fragment's maps keyed by the current millisecond, and
 * they schedule delayed work on the UI thread.
 */
package com.quaberio.mengmi.ui.chatroom

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.sunfusheng.marqueeview.MarqueeView
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean
import com.quaberio.mengmi.ui.chatroom.bean.GiftPushBean
import com.quaberio.mengmi.ui.chatroom.bean.ManageBean
import com.quaberio.mengmi.ui.chatroom.bean.RoomInfo
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.utils.FrescoUtil
import com.quaberio.mengmi.view.message.ChatroomExpression
import com.quaberio.mengmi.view.message.ChatroomFollow
import com.quaberio.mengmi.view.message.ChatroomGift
import com.quaberio.mengmi.view.message.ChatroomWelcome

import io.agora.rtc.Constants
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

import java.util.Date

/**
 * A one-shot Runnable that holds one received message and the listener whose fragment it updates.
 * It keeps no state of its own, so each message needs a new instance. Views are read and changed
 * directly, so run must execute on the main thread.
 */
internal class RoomMessageRunnable(
    private val listener: InitDatasListener,
    private val message: Message
) : Runnable {

    /**
     * Returns early at several guards, so a message can end with only part of its work done; for
     * example, a giveGift effect file returns before the seat animations run. Only text, entry,
     * expression and follow content change anything; other content types fall through with no
     * effect.
     */
    override fun run() {
        // A missing context means the fragment is not attached, so later requireView calls could
        // not succeed.
        if (message.conversationType != Conversation.ConversationType.CHATROOM || listener.fragment.context == null) {
            return
        }
        // Both times are cut to whole seconds before subtracting, so the value is in seconds
        // despite its name, and the truncation can shift it by one. Example: now 1000500 ms and
        // sent 700000 ms give 1000 - 700 = 300, which is kept; 301 would be dropped. Later
        // commands read the same value and act only when it is 0 or 1.
        val delayMillis = Date().getTime()/1000 - message.sentTime/1000
        // Ignore messages sent more than five minutes ago
        if (delayMillis > 300) {
            return
        }
        // Each content type takes a separate branch. Only the first matching type is handled.
        val content = message.content
        if (content is TextMessage) {
            val userInfo = content.userInfo
            val extra = content.extra
            val msg = content.content
            val bean = ChatMessageBean()
            // Item type 1 marks a plain text line. In this file, 4 marks an entry notice, 3 a game
            // result and 5 a gift line.
            bean.itemType = 1
            bean.userInfo = userInfo
            bean.extra = extra
            bean.msg = msg
            listener.fragment.messageAdapter.addData(bean)
            // Each new chat line is followed by a scroll to the last adapter position, so the list
            // keeps showing the newest line.
            listener.fragment.requireView().findViewById<RecyclerView>(R.id.mlist_chat).scrollToPosition(
                listener.fragment.messageAdapter.getItemCount() - 1
            )
        } else if (content is ChatroomWelcome) {
            val testModel = GsonUtil.GsonToBean<BdUserInfo>(
                content.tt_user,
                BdUserInfo::class.java
            )
            val userInfo = content.userInfo
            val bean = ChatMessageBean()
            // The user info attached to the welcome content becomes the line's sender.
            bean.itemType = 4
            bean.userInfo = userInfo
            val car_name = content.car_name
            val msg = content.msg
            // With a vehicle name, the message text and vehicle name are joined and shown in a
            // colored font before the fixed entry text, and the vehicle image animation is loaded.
            // Without a vehicle name, the msg text is not shown at all.
            if (!TextUtils.isEmpty(car_name)) {
                // htmlEncode escapes the joined text before it is wrapped in font tags, so
                // characters such as '<' in a user's text show as text and not as markup.
                bean.msg = "<font color='#DC143C'>" + TextUtils.htmlEncode(msg + car_name) + "</font><font color='#ff7f50'>进入了房间</font>"
                listener.fragment.loadAnimations(content.car_img)
            } else {
                bean.msg = "<font color='#ff7f50'>进入了房间</font>"
            }
            listener.fragment.messageAdapter.addData(bean)
            listener.fragment.requireView().findViewById<RecyclerView>(R.id.mlist_chat).scrollToPosition(
                listener.fragment.messageAdapter.getItemCount() - 1
            )
        } else if (content is ChatroomExpression) {
            // The sending user's id comes from the JSON in tt_user and not from the content's
            // userInfo. It is used to find that user's seat.
            val testModel = GsonUtil.GsonToBean<BdUserInfo>(
                content.tt_user,
                BdUserInfo::class.java
            )
            val imgName = content.imgName
            val data = listener.fragment.roomUserAdapter.getData()
            // There is no break, so every seat whose user_id matches gets the new expression image
            // name and game result, and each one is redrawn on its own.
            for (i in data.indices) {
                val m = data[i] as WheatBean
                if (m.user_id == testModel.userId) {
                    m.setImgName(imgName)
                    m.setGame_result(content.game_result)
                    listener.fragment.roomUserAdapter.notifyItemChanged(i)
                }
            }
            // A game result also adds a chat line, but only after a delay read from an integer
            // resource. This lets the seat's expression show before the result text appears.
            if (!TextUtils.isEmpty(content.game_result)) {
                val delay =
                    listener.fragment.resources.getInteger(R.integer.yanchi).toLong()
                HandlerUtil.runOnUiThreadDelay(object : Runnable {
                    override fun run() {
                        // By the time the delayed task runs, the screen may have changed, so the
                        // list is looked up again and the task stops if it is not found.
                        val mlist_chat =
                            listener.fragment.requireView().findViewById<RecyclerView>(R.id.mlist_chat)
                        if (mlist_chat == null) {
                            return
                        }
                        val userInfo = content.userInfo
                        val bean = ChatMessageBean()
                        // Item type 3 carries the game result in its own field instead of msg.
                        bean.itemType = 3
                        bean.userInfo = userInfo
                        bean.game_result = content.game_result
                        listener.fragment.messageAdapter.addData(bean)
                        listener.fragment.requireView()
                            .findViewById<RecyclerView>(R.id.mlist_chat).scrollToPosition(
                                listener.fragment.messageAdapter.getItemCount() - 1
                            )
                    }
                }, delay)
            }
            Log.e("IMManager", "enter re:" + content + ".game_result")
        } else if (content is ChatroomGift) {
            // Gift messages are not handled here
        } else if (content is ChatroomFollow) {
            // refreshWheat carries the full seat list as JSON. It is applied only after the
            // fragment has joined a room, because every seat takes its notice from joinRoomBean.
            if (content.extra == "refreshWheat" && listener.fragment.joinRoomBean != null) {
                // Both flags start as false and are turned on only if the current user is found on
                // a seat below. A user who has left a seat therefore ends up as a listener.
                listener.fragment.is_voice = false
                listener.fragment.isFlag = false
                // The parsed list is used three ways below: it is stored on joinRoomBean, compared
                // with the adapter's items, and, in some cases, copied into the adapter.
                val listss: MutableList<WheatBean> =
                    GsonUtil.GsonToList(content.content, WheatBean::class.java)
                val s = listss.size
                for (i in 0 until s) {
                    val wheatBean1 = listss[i]
                    wheatBean1.setNotice(listener.fragment.joinRoomBean!!.notice)
                    // The user's own seat is recognised by comparing each seat's user_id with
                    // joinRoomBean.self.
                    if (listener.fragment.joinRoomBean != null && wheatBean1.user_id == listener.fragment.joinRoomBean!!.self) {
                        listener.fragment.is_voice = true
                        listener.fragment.isFlag = true
                        // A seat with is_close 1 keeps the user seated, so isFlag stays true, but
                        // turns is_voice off and mutes the local stream. Any other value unmutes
                        // it.
                        if (wheatBean1.is_close == 1) {
                            listener.fragment.is_close = true
                            listener.fragment.is_voice = false
                            listener.fragment.mRtcEngine!!.muteLocalAudioStream(true)
                        } else {
                            listener.fragment.is_close = false
                            listener.fragment.mRtcEngine!!.muteLocalAudioStream(false)
                        }
                    }
                }
                // These role changes run only when an engine exists. A seated user with voice
                // becomes a broadcaster with the mic and play icons shown; anyone else becomes an
                // audience member.
                if (listener.fragment.mRtcEngine != null) {
                    if (listener.fragment.is_voice) {
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.iv_mac).setVisibility(View.VISIBLE)
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.play_iv).setVisibility(View.VISIBLE)
                        listener.fragment.mRtcEngine!!
                            .setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                    } else {
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.iv_mac).setVisibility(View.GONE)
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.play_iv).setVisibility(View.GONE)
                        listener.fragment.mRtcEngine!!
                            .setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
                        // On losing broadcast rights, any playing music mix stops and the main
                        // activity's music data is cleared.
                        listener.fragment.mRtcEngine!!.stopAudioMixing()
                        RootMainActivity.instance!!.setMusicData(null)
                    }
                }
                // isMac is a separate field from is_voice. It sets recording volume to 100 or 0
                // without changing the role chosen above.
                if (listener.fragment.isMac) {
                    listener.fragment.mRtcEngine!!.adjustRecordingSignalVolume(100)
                } else {
                    listener.fragment.mRtcEngine!!.adjustRecordingSignalVolume(0)
                }
                // isVoice, not is_voice, decides remote playback. When it is false and the seat is
                // not closed, all remote streams are muted. When the seat is closed, only a notice
                // is shown and remote audio is left as it is.
                if (listener.fragment.isVoice) {
                    listener.fragment.mRtcEngine!!.muteAllRemoteAudioStreams(false)
                } else {
                    if (!listener.fragment.is_close) {
                        listener.fragment.mRtcEngine!!.muteAllRemoteAudioStreams(true)
                    } else {
                        ToastUtil.showSnack("此麦处于禁麦状态")
                    }
                }
                // The stored seat list is replaced only if joinRoomBean already had one.
                if (listener.fragment.joinRoomBean != null && listener.fragment.joinRoomBean!!.wheat != null) {
                    listener.fragment.joinRoomBean!!.setWheat(listss)
                }
                // data is the adapter's own list, so the changes below go straight into what the
                // adapter shows.
                val data = listener.fragment.roomUserAdapter.getData()
                val s1 = listss.size
                // Five parsed seats switch the room to type 1 and hide the notice text. Nine
                // switch it to type 4 and show it. Any other count leaves the type and the seat
                // items unchanged.
                if (s1 == 5) {
                    listener.fragment.requireView()
                        .findViewById<TextView>(R.id.room_ht_tv).setVisibility(View.GONE)
                    listener.fragment.joinRoomBean!!.setType(1)
                    listener.fragment.roomType = 1
                    // When the adapter already holds four items, seats are updated in place, which
                    // avoids resetting the whole list.
                    if (listss.size == 5 && data.size == 4) {
                        // The first parsed seat is dropped so the remaining four line up with
                        // adapter positions 0 to 3. Example: listss[1] is compared with data[0].
                        listss.removeAt(0)
                        for (i in data.indices) {
                            val bean = listss[i]
                            val bean1 = data[i] as WheatBean
                            // && binds tighter than ||, so an item is replaced when the same seat
                            // id has a different user, or when st, isFy, is_close or is_show
                            // differ. Example: same id and user with is_close changing from 0 to 1
                            // is replaced and redrawn.
                            if (bean.wheat_id == bean1.wheat_id && bean.user_id != bean1.user_id || bean.st != bean1.st || bean.isFy != bean1.isFy || bean.is_close != bean1.is_close || bean.is_show != bean1.is_show) {
                                data[i] = bean
                                listener.fragment.roomUserAdapter.notifyItemChanged(i)
                            }
                        }
                    } else {
                        // In all other cases the list is rebuilt. It is emptied and pushed to the
                        // adapter, then refilled from the parsed seats without the first one and
                        // pushed again.
                        data.clear()
                        listener.fragment.roomUserAdapter.setNewData(data)
                        data.addAll(listss)
                        data.removeAt(0)
                        listener.fragment.roomUserAdapter.setNewData(data)
                        Log.e(
                            "111111",
                            "" + data.size + "-" + listener.fragment.roomUserAdapter.getData().size
                        )
                    }
                } else if (s1 == 9) {
                    // In the nine-seat layout every parsed seat is shown, and none is dropped.
                    listener.fragment.joinRoomBean!!.setType(4)
                    listener.fragment.roomType = 4
                    listener.fragment.requireView()
                        .findViewById<TextView>(R.id.room_ht_tv).setVisibility(View.VISIBLE)
                    // The in-place comparison is done only when both lists have nine items.
                    // Positions match one to one, and the same condition is used as in the
                    // five-seat case.
                    if (listss.size == 9 && data.size == 9) {
                        for (i in data.indices) {
                            val bean = listss[i]
                            val bean1 = data[i] as WheatBean
                            if (bean.wheat_id == bean1.wheat_id && bean.user_id != bean1.user_id || bean.st != bean1.st || bean.isFy != bean1.isFy || bean.is_close != bean1.is_close || bean.is_show != bean1.is_show) {
                                data[i] = bean
                                listener.fragment.roomUserAdapter.notifyItemChanged(i)
                            }
                        }
                    } else {
                        // Child views of the seat list are removed before the full rebuild.
                        listener.fragment.requireView()
                            .findViewById<RecyclerView>(R.id.room_rv).removeAllViews()
                        data.clear()
                        listener.fragment.roomUserAdapter.setNewData(data)
                        data.addAll(listss)
                        listener.fragment.roomUserAdapter.setNewData(data)
                        Log.e(
                            "222222",
                            "" + data.size + "-" + listener.fragment.roomUserAdapter.getData().size
                        )
                    }
                }
            } else if (content.extra == "onlineChange") {
                // The payload is shown as the online count exactly as received, with no parsing.
                val online = content.content
                val tv_online =
                    listener.fragment.requireView().findViewById<TextView>(R.id.tv_online)
                tv_online.text = online
            } else if (content.extra == "changeRoom") {
                // The room's new type is stored first, so the notice check further down uses the
                // updated type.
                val roomInfo = GsonUtil.GsonToBean<RoomInfo>(
                    content.content,
                    RoomInfo::class.java
                )
                // bg_img decides the background. When it is empty or equals "defult", both
                // background views show a blurred copy of the room image. Otherwise bg_img is
                // loaded into both views as it is.
                val bg_img = roomInfo.bg_img
                val head_img = roomInfo.img

                if (listener.fragment.joinRoomBean != null) {
                    listener.fragment.joinRoomBean!!.setType(roomInfo.type)
                }
                if (TextUtils.isEmpty(bg_img)) { // no background: blurred room image
                    FrescoUtil.showUrlBlur(
                        listener.fragment.requireView()
                            .findViewById(R.id.iv_bg), head_img, 2, 14
                    )
                    FrescoUtil.showUrlBlur(
                        listener.fragment.requireView()
                            .findViewById(R.id.iv_bg_left), head_img, 2, 14
                    )
                    // bgUrl records whichever image was chosen, for other parts of the fragment to
                    // read.
                    listener.fragment.bgUrl = head_img
                } else {
                    if (TextUtils.equals(bg_img, "defult")) { // default background: blurred room image
                        FrescoUtil.showUrlBlur(
                            listener.fragment.requireView()
                                .findViewById(R.id.iv_bg), head_img, 2, 14
                        )
                        FrescoUtil.showUrlBlur(
                            listener.fragment.requireView()
                                .findViewById(R.id.iv_bg_left), head_img, 2, 14
                        )
                        listener.fragment.bgUrl = head_img
                    } else {
                        listener.fragment.requireView()
                            .findViewById<SimpleDraweeView>(R.id.iv_bg)
                            .setImageURI(bg_img)
                        listener.fragment.requireView()
                            .findViewById<SimpleDraweeView>(R.id.iv_bg_left)
                            .setImageURI(bg_img)
                        listener.fragment.bgUrl = bg_img
                    }
                }



                // The lock icon and the stored lock value change only when a room has been joined.
                // Any value other than 1 hides the icon.
                if (listener.fragment.joinRoomBean != null) {
                    val lock = roomInfo.is_lock
                    listener.fragment.joinRoomBean!!.setIs_lock(lock)
                    if (lock == 1) {
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.iv_lock).setVisibility(View.VISIBLE)
                    } else {
                        listener.fragment.requireView()
                            .findViewById<ImageView>(R.id.iv_lock).setVisibility(View.GONE)
                    }
                }
                // The title is set from room_name whether or not a room has been joined.
                listener.fragment.requireView()
                    .findViewById<TextView>(R.id.activity_title_include_center_tv)
                    .setText(roomInfo.room_name)
                // Rooms of type 1 skip the notice update. Example: a changeRoom with type 4 writes
                // the notice to seat item 0, to joinRoomBean and to the notice text; one with type
                // 1 writes none of them.
                if (listener.fragment.joinRoomBean != null && listener.fragment.joinRoomBean!!.type != 1) {
                    // This assumes the seat adapter has at least one item and that its first item
                    // is a WheatBean.
                    val itemBean: WheatBean = listener.fragment.roomUserAdapter.getItem(0) as WheatBean
                    itemBean.notice = roomInfo.notice
                    listener.fragment.joinRoomBean!!.setNotice(roomInfo.notice)
                    val room_ht_tv =
                        listener.fragment.requireView().findViewById<TextView>(R.id.room_ht_tv)
                    room_ht_tv.setText(roomInfo.notice)
                }
                Log.e("IMManager-changeRoom:", "changeRoom")
            } else if (content.extra == "newsPush") {
                // The stored switch defaults to true, so the banner is shown unless the user has
                // turned it off.
                val isXXSw = SPUtils.get(listener.fragment.context, "isXXSw", true) as Boolean
                if (isXXSw) {
                    val tv_name = listener.fragment.requireView().findViewById<MarqueeView>(R.id.tv_name)
                    // The banner view may be absent from the current layout. If so, the message is
                    // ignored.
                    if (tv_name == null) {
                        return
                    }
                    listener.fragment.requireView().findViewById<MarqueeView>(R.id.tv_name)
                        .setVisibility(View.VISIBLE)
                    val listss: List<RoomListBean.DataBean>? =
                        GsonUtil.GsonToList(content.content, RoomListBean.DataBean::class.java)
                    // The banner was already made visible above, so a list that is empty, missing,
                    // or has no first room name returns with the banner showing.
                    if (listss == null || listss.isEmpty() || TextUtils.isEmpty(listss[0].room_name)) {
                        return
                    }
                    val s = ArrayList<String>()
                    // With several rooms, every non-null room name is added.
                    if (listss.size > 1) {
                        for (bean in listss) {
                            val room_name = bean.room_name
                            if (room_name != null) {
                                s.add(room_name)
                            }
                        }
                    } else if (listss.size == 1) {
                        // A single room name is added twice, so the marquee is given two entries.
                        s.add(listss[0].room_name!!)
                        s.add(listss[0].room_name!!)
                    }
                    listener.fragment.requireView()
                        .findViewById<MarqueeView>(R.id.tv_name).startWithList(s)
                    // Ten seconds after starting, the banner stops flipping and is hidden, if it
                    // is still in the layout.
                    HandlerUtil.runOnUiThreadDelay(object : Runnable {
                        override fun run() {
                            if (listener.fragment.requireView()
                                    .findViewById<MarqueeView>(R.id.tv_name) != null
                            ) {
                                listener.fragment.requireView()
                                    .findViewById<MarqueeView>(R.id.tv_name).stopFlipping()
                                listener.fragment.requireView()
                                    .findViewById<MarqueeView>(R.id.tv_name)
                                    .setVisibility(View.GONE)
                            }
                        }
                    }, (10 * 1000).toLong())
                }
            } else if (content.extra == "hotChange") {
                val heat = content.content
            } else if (content.extra == "exit") {
                // exit and band act only on messages at most one second old, so older commands
                // read again after rejoining do not sign the user out.
                if (delayMillis >= 2) {
                    return
                }
                val isRoom = SPUtils.get(listener.fragment.context, "isRoom", false) as Boolean
                // Leaving the room is handed to the fragment's own logout routine.
                listener.fragment.logoutRongRoom()
            } else if (content.extra == "band") {
                if (delayMillis >= 2) {
                    return
                }
                // Same freshness rule and the same logout as exit.
                listener.fragment.logoutRongRoom()
            } else if (content.extra == "manage") {
                if (delayMillis >= 2) {
                    return
                }
                // Changes to management matter only when they name the current user, whose power
                // level then becomes the status sent.
                val managebean =
                    GsonUtil.GsonToBean<ManageBean>(content.content, ManageBean::class.java)
                if (managebean.user_id == listener.fragment.userInfo!!.user_id) {
                    listener.fragment.joinRoomBean!!.setPower(managebean.status)
                }
            } else if (content.extra == "removeManage") {
                if (delayMillis >= 2) {
                    return
                }
                val managebean =
                    GsonUtil.GsonToBean<ManageBean>(content.content, ManageBean::class.java)
                if (managebean.user_id == listener.fragment.userInfo!!.user_id) {
                    // When management is removed from the current user, power is set to 4.
                    listener.fragment.joinRoomBean!!.setPower(4)
                }
            } else if (content.extra == "giveGift") {
                Log.e("giveGift", content.content)
                // The payload is a JSON list with one entry per receiver. A single receiver and
                // several receivers are handled differently; an empty list changes nothing.
                val pushBeans: List<GiftPushBean> =
                    GsonUtil.GsonToList(content.content, GiftPushBean::class.java)
                if (pushBeans.size == 1) {
                    val pushBean = pushBeans[0]
                    // Despite its name, roomName holds the receiver's nick name.
                    val roomName = pushBean.nick_name
                    val userId = pushBean.send_user_id
                    val name = pushBean.send_user_name
                    val userInfo =
                        UserInfo(userId, name, Uri.parse(pushBean.send_user_header_img))
                    val bean = ChatMessageBean()
                    bean.itemType = 5
                    bean.userInfo = userInfo
                    // Example: receiver "Ann", gift "Rose", count "3" give the line "AnnRosex3".
                    bean.msg = roomName + pushBean.gift_name + "x" + pushBean.gift_num
                    listener.fragment.messageAdapter.addData(bean)
                    listener.fragment.requireView().findViewById<RecyclerView>(R.id.mlist_chat)
                        .scrollToPosition(
                            listener.fragment.messageAdapter.getItemCount() - 1
                        )
                    // A gift whose image path contains "svga" is queued in pushTexiao under the
                    // current millisecond. It plays now only when isTeXiaoLing is set. The return
                    // then skips both the seat animation and the big-gift queue.
                    if (!TextUtils.isEmpty(pushBean.gift_img) && pushBean.gift_img.contains("svga")) {
                        val currentTimeMillis = Date().time
                        listener.fragment.pushTexiao.put(currentTimeMillis, pushBean.gift_img)
                        if (listener.fragment.isTeXiaoLing) {
                            listener.fragment.loadTeXiaoLing(currentTimeMillis)
                        }
                        return
                    }
                    // The receiver's and sender's seats are found by user id. If several seats
                    // match, the last match wins.
                    val receiveUserId = pushBean.user_id
                    val ids = listener.fragment.roomUserAdapter.getData()
                    var to_user_wheat: WheatBean? = null
                    var from_user_wheat: WheatBean? = null
                    for (entity in ids) {
                        val wheatBean = entity as WheatBean
                        // Because of else-if, a seat that matches the receiver is never also taken
                        // as the sender. When someone sends to themselves, from_user_wheat stays
                        // null.
                        if (wheatBean.user_id == receiveUserId) {
                            to_user_wheat = wheatBean
                        } else if (wheatBean.user_id == userInfo.userId) {
                            //自己
                            from_user_wheat = wheatBean
                        }
                    }
                    // Integer.valueOf throws on a count that is not numeric. A count of exactly
                    // 520 repeats the flying animation five times, 400 ms apart: at 400, 800,
                    // 1200, 1600 and 2000 ms.
                    if (Integer.valueOf(pushBean.gift_num)== 520) {
                        for (j in 1..5) {
                            val finalTo_user_wheat1 = to_user_wheat
                            val finalFrom_user_wheat1 = from_user_wheat
                            // Each delayed run checks the receiver seat again, and checks that the
                            // gift dialog view still exists, before calling funload.
                            HandlerUtil.runOnUiThreadDelay(object : Runnable {
                                override fun run() {
                                    if (finalTo_user_wheat1 != null && listener.fragment
                                            .requireView()
                                            .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                                    ) {
                                        listener.fragment.funload(
                                            finalTo_user_wheat1,
                                            finalFrom_user_wheat1,
                                            pushBean.thumbnail,
                                            100
                                        )
                                    }
                                }
                            }, (j * 400).toLong())
                        }
                    } else if (Integer.valueOf(pushBean.gift_num) == 1314) {
                        // A count of exactly 1314 repeats the animation ten times at 400 ms steps,
                        // the last at 4000 ms.
                        for (j in 1..10) {
                            val finalTo_user_wheat1 = to_user_wheat
                            val finalFrom_user_wheat1 = from_user_wheat
                            HandlerUtil.runOnUiThreadDelay(object : Runnable {
                                override fun run() {
                                    if (finalTo_user_wheat1 != null && listener.fragment
                                            .requireView()
                                            .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                                    ) {
                                        listener.fragment.funload(
                                            finalTo_user_wheat1,
                                            finalFrom_user_wheat1,
                                            pushBean.thumbnail,
                                            100
                                        )
                                    }
                                }
                            }, (j * 400).toLong())
                        }
                    } else {
                        // Any other count plays the animation once, right away, if the receiver is
                        // seated and the dialog view exists.
                        if (to_user_wheat != null && listener.fragment
                                .requireView()
                                .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                        ) {
                            listener.fragment.funload(
                                to_user_wheat,
                                from_user_wheat,
                                pushBean.thumbnail,
                                100
                            )
                        }
                    }


                    // A total value of at least 200 queues the big gift display
                    if (!TextUtils.isEmpty(pushBean.gift_price) && pushBean.gift_num.toInt() * pushBean.gift_price.toFloat() >= 200) {
                        // The millisecond timestamp is the key under which the big-gift display is
                        // stored in pushGG and later loaded.
                        val currentTimeMillis = Date().time
                        // The display needs the thumbnail, the receiver's name and avatar, the
                        // count and the sender's details.
                        val gift = ChatroomGift()
                        gift.thumbnail = pushBean.thumbnail
                        gift.to_user_heads = pushBean.header_img
                        gift.to_user = pushBean.nick_name
                        gift.number = pushBean.gift_num.toInt()
                        gift.userInfo = UserInfo(
                            pushBean.send_user_id,
                            pushBean.send_user_name,
                            Uri.parse(pushBean.send_user_header_img)
                        )
                        listener.fragment.pushGG.put(currentTimeMillis, gift)
                        val ll_gift_dialog2 =
                            listener.fragment.requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2)
                        // A new display starts only while the second gift dialog is hidden.
                        // Otherwise the entry just stays in pushGG. A count of 1314 uses its own
                        // loader.
                        if (ll_gift_dialog2.visibility == View.GONE) {
                            if (pushBean.gift_num.toInt() == 1314) {
                                listener.fragment.loadGg1314(currentTimeMillis)
                            } else {
                                listener.fragment.loadGg(currentTimeMillis)
                            }
                        }
                    }
                } else if (pushBeans.size > 1) {
                    // With several receivers, one chat line shows all of them. Its sender, gift
                    // name and count come from the first entry only.
                    val userId = pushBeans[0].send_user_id
                    val name = pushBeans[0].send_user_name
                    val userInfo =
                        UserInfo(userId, name, Uri.parse(pushBeans[0].send_user_header_img))
                    val bean = ChatMessageBean()
                    bean.itemType = 5
                    bean.userInfo = userInfo
                    var roomName = ""
                    // Names are joined with a space before each name, commas between them and a
                    // trailing space. Example: receivers A and B with "Rose" and count "2" give "
                    // A, B Rose x2".
                    for (i in pushBeans.indices) {
                        roomName = roomName + " " + pushBeans[i].nick_name
                        roomName += if (i != pushBeans.size - 1) {
                            ","
                        } else {
                            " "
                        }
                    }
                    var giftCount = ""
                    giftCount += roomName
                    giftCount += pushBeans[0].gift_name + " x" + pushBeans[0].gift_num
                    bean.msg = giftCount
                    listener.fragment.messageAdapter.addData(bean)
                    listener.fragment.requireView().findViewById<RecyclerView>(R.id.mlist_chat)
                        .scrollToPosition(
                            listener.fragment.messageAdapter.getItemCount() - 1
                        )
                    // The sender's seat is found once, because every entry shares the sender. The
                    // last matching seat wins.
                    var from_user_wheat: WheatBean? = null
                    for (entity in listener.fragment.roomUserAdapter.getData()) {
                        val wheatBean = entity as WheatBean
                        if (wheatBean.user_id == userInfo.userId) {
                            from_user_wheat = wheatBean
                        }
                    }
                    // Each receiver is handled on its own. Effect files are queued as in the
                    // single case, and continue skips only that receiver's seat animation.
                    for (mpushBean in pushBeans) {
                        if (!TextUtils.isEmpty(mpushBean.gift_img) && mpushBean.gift_img.contains("svga")) {
                            val currentTimeMillis = Date().time
                            listener.fragment.pushTexiao.put(currentTimeMillis, mpushBean.gift_img)
                            if (listener.fragment.isTeXiaoLing) {
                                listener.fragment.loadTeXiaoLing(currentTimeMillis)
                            }
                            continue
                        }
                        // The count rules run inside the seat loop, so animations are scheduled
                        // for every seat whose user matches this receiver. The count is parsed
                        // with toInt, which throws on text that is not numeric.
                        var to_user_wheat: WheatBean? = null
                        val thumbnail = mpushBean.thumbnail
                        for (entity in listener.fragment.roomUserAdapter.getData()) {
                            val wheatBean = entity as WheatBean
                            if (wheatBean.user_id == mpushBean.user_id) {
                                to_user_wheat = wheatBean
                                val to_user_wheat1 = to_user_wheat
                            // The same 400 ms steps as the single case: five runs for 520 and ten
                            // for 1314. Each run shows this entry's own thumbnail.
                            if (mpushBean.gift_num.toInt() == 520) {
                                for (j in 1..5) {
                                    HandlerUtil.runOnUiThreadDelay(object : Runnable {
                                        override fun run() {
                                            if (to_user_wheat1 != null && listener.fragment
                                                    .requireView()
                                                    .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                                            ) {
                                                listener.fragment.funload(
                                                    to_user_wheat1,
                                                    from_user_wheat,
                                                    thumbnail,
                                                    100
                                                )
                                            }
                                        }
                                    }, (j * 400).toLong())
                                }
                            } else if (mpushBean.gift_num.toInt() == 1314) {
                                for (j in 1..10) {
                                    HandlerUtil.runOnUiThreadDelay(object : Runnable {
                                        override fun run() {
                                            if (to_user_wheat1 != null && listener.fragment
                                                    .requireView()
                                                    .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                                            ) {
                                                listener.fragment.funload(
                                                    to_user_wheat1,
                                                    from_user_wheat,
                                                    thumbnail,
                                                    100
                                                )
                                            }
                                        }
                                    }, (j * 400).toLong())
                                }
                            } else {
                                if (to_user_wheat1 != null && listener.fragment
                                        .requireView()
                                        .findViewById<RelativeLayout>(R.id.ll_gift_dialog) != null
                                ) {
                                    listener.fragment.funload(to_user_wheat1, from_user_wheat, thumbnail, 100)
                                }
                            }
                            }
                        }
                    }
                    // Any big-gift displays still queued are cleared before this batch's displays
                    // are added.
                    listener.fragment.pushGG.clear()

                    // Big-gift checks are spread out 3500 ms apart by index. Example: three
                    // receivers are checked at 0, 3500 and 7000 ms. Entries with effect files are
                    // checked here too.
                    for (i in pushBeans.indices) {
                       HandlerUtil.runOnUiThreadDelay(object : Runnable {
                            override fun run() {
                                val mpushBean = pushBeans[i]
                                // The same rule as the single case, count times price of at least
                                // 200, is checked when each delayed task runs.
                                if (!TextUtils.isEmpty(mpushBean.gift_price) && mpushBean.gift_num.toInt() * mpushBean.gift_price.toFloat() >= 200) {
                                    val currentTimeMillis = Date().time
                                    val gift = ChatroomGift()
                                    gift.thumbnail = mpushBean.thumbnail
                                    gift.to_user_heads = mpushBean.header_img
                                    gift.to_user = mpushBean.nick_name
                                    gift.number = mpushBean.gift_num.toInt()
                                    gift.userInfo = UserInfo(
                                        mpushBean.send_user_id,
                                        mpushBean.send_user_name,
                                        Uri.parse(mpushBean.send_user_header_img)
                                    )
                                    listener.fragment.pushGG.put(currentTimeMillis, gift)
                                    val ll_gift_dialog2 =
                                        listener.fragment.requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2)
                                    if (ll_gift_dialog2.visibility == View.GONE) {
                                        if (mpushBean.gift_num.toInt() == 1314) {
                                            listener.fragment.loadGg1314(currentTimeMillis)
                                        } else {
                                            listener.fragment.loadGg(currentTimeMillis)
                                        }
                                    }
                                }
                            }
                        }, (i * 3500).toLong())
                    }
                }
            } else if (content.extra == "giftPush") {
                // giftPush needs a fresh message and a joined room. Anything else is dropped.
                if (delayMillis >= 2) {
                    return
                }
                if (listener.fragment.joinRoomBean == null) {
                    return
                }
                val pushBean =
                    GsonUtil.GsonToBean<GiftPushBean>(
                        content.content,
                        GiftPushBean::class.java
                    )
                // Only gifts sent in other rooms are acted on here. A gift in the current room
                // with the same room_id is ignored.
                if (pushBean.room_id != listener.fragment.joinRoomBean!!.room_id) {
                    // The same value check as giveGift. Example: count 10 at price "20" gives 200
                    // and is queued; at price "19.5" it gives 195 and is not.
                    if (!TextUtils.isEmpty(pushBean.gift_price) && pushBean.gift_num.toInt() * pushBean.gift_price.toFloat() >= 200) {
                        val currentTimeMillis = Date().time
                        val gift = ChatroomGift()
                        gift.thumbnail = pushBean.thumbnail
                        gift.to_user_heads = pushBean.header_img
                        gift.to_user = pushBean.nick_name
                        gift.number = pushBean.gift_num.toInt()
                        gift.userInfo = UserInfo(
                            pushBean.send_user_id,
                            pushBean.send_user_name,
                            Uri.parse(pushBean.send_user_header_img)
                        )
                        listener.fragment.pushGG.put(currentTimeMillis, gift)
                        val ll_gift_dialog2 =
                            listener.fragment.requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2)
                        if (ll_gift_dialog2.visibility == View.GONE) {
                            if (pushBean.gift_num.toInt() == 1314) {
                                listener.fragment.loadGg1314(currentTimeMillis)
                            } else {
                                listener.fragment.loadGg(currentTimeMillis)
                            }
                        }
                    }
                    // For these pushes the effect file comes from img, not gift_img, and there is
                    // no return, so a gift can queue both a big display and an effect.
                    if (!TextUtils.isEmpty(pushBean.img) && pushBean.img.contains("svga")) {
                        val currentTimeMillis = Date().time
                        listener.fragment.pushTexiao.put(currentTimeMillis, pushBean.img)
                        if (listener.fragment.isTeXiaoLing) {
                            listener.fragment.loadTeXiaoLing(currentTimeMillis)
                        }
                    }
                }
            } else if (content.extra == "giftPush2") {
                // giftPush2 shows a clickable banner about a gift. It is shown for any room,
                // including the current one.
                if (delayMillis >= 2) {
                    return
                }
                if (listener.fragment.joinRoomBean == null) {
                    return
                }
                val pushBean =
                    GsonUtil.GsonToBean<GiftPushBean>(
                        content.content,
                        GiftPushBean::class.java
                    )
                val roomId = pushBean.room_id
                val zengsong = pushBean.send_user_name
                val beizengsong = pushBean.nick_name
                val params = pushBean.room_name
                val giftName = pushBean.gift_name
                listener.fragment.requireView()
                    .findViewById<MarqueeView>(R.id.tv_pmd).visibility = View.VISIBLE
                // The text is built from sender, receiver, gift name and count around fixed
                // wording.
                val uiStr = "哇!$zengsong" + "赠送" + beizengsong +" "+ giftName + "x" + pushBean.gift_num + "求围观！"
                // The same text is added twice, so the marquee is given two entries.
                val list = ArrayList<String>()
                list.add(uiStr)
                list.add(uiStr)
                // Both the whole banner and each item open the gift's room through roomCheck. The
                // room id is compared with the joined room only when clicked, so a banner for the
                // current room does nothing when tapped.
                listener.fragment.requireView().findViewById<MarqueeView>(R.id.tv_pmd)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (roomId != listener.fragment.joinRoomBean!!.room_id) { //去别的房间
                                listener.fragment.roomCheck(roomId.toString())
                            }
                        }
                    })
                listener.fragment.requireView().findViewById<MarqueeView>(R.id.tv_pmd)
                    .setOnItemClickListener(object : MarqueeView.OnItemClickListener {
                        override fun onItemClick(position: Int, textView: TextView?) {
                            if (roomId != listener.fragment.joinRoomBean!!.room_id) { //去别的房间
                                listener.fragment.roomCheck(roomId.toString())
                            }
                        }
                    })
                // Five seconds after starting, the banner is hidden and stops flipping, if it is
                // still in the layout.
                listener.fragment.requireView().findViewById<MarqueeView>(R.id.tv_pmd)
                    .startWithList(list)
                HandlerUtil.runOnUiThreadDelay(object : Runnable {
                    override fun run() {
                        if (listener.fragment.requireView()
                                .findViewById<MarqueeView>(R.id.tv_pmd) != null
                        ) {
                            listener.fragment.requireView()
                                .findViewById<MarqueeView>(R.id.tv_pmd).visibility = View.GONE
                            listener.fragment.requireView()
                                .findViewById<MarqueeView>(R.id.tv_pmd).stopFlipping()
                        }
                    }
                }, (5 * 1000).toLong())
            } else if (content.extra == "down") {
                // down orders a seat cleared. Only the user sitting on that seat acts on it.
                if (delayMillis >= 2) {
                    return
                }
                val jo: JsonObject = GsonUtil.GsonToBean<JsonObject>(
                    content.content,
                    JsonObject::class.java
                )
                // wheat_id arrives as a string and is turned into a number for both the comparison
                // and the call. toInt throws on text that is not numeric.
                val wheatId: String = jo.get("wheat_id").asString
                val ids = listener.fragment.roomUserAdapter.getData()
                for (entity in ids) {
                    val wheatBean = entity as WheatBean
                    if (wheatBean.wheat_id == wheatId.toInt()) {
                        // The seat must both match the id and belong to the current user before
                        // downWheat is called, with 1 as its second argument.
                        if (listener.fragment.joinRoomBean!!.self == wheatBean.user_id) {
                            listener.fragment.downWheat(wheatId.toInt(), 1)
                        }
                    }
                }
            } else if (content.extra == "addBlack") {
                // addBlack removes a listed user from the room. Only the named user's own client
                // acts on it.
                if (delayMillis >= 2) {
                    return
                }
                val jo: JsonObject = GsonUtil.GsonToBean<JsonObject>(
                    content.content,
                    JsonObject::class.java
                )
                val userId: String = jo.get("user_id").asString
                if (userId == listener.fragment.userInfo!!.user_id) { //踢出房间
                    // The voice channel is left before the saved room state is reset, so audio
                    // stops even though the chat room logout comes last.
                    if (listener.fragment.mRtcEngine != null) {
                        listener.fragment.mRtcEngine!!.leaveChannel()
                    }
                    // The saved room id is emptied and the room and car flags are set to false, so
                    // the stored state no longer shows the user in a room.
                    SPUtils.put(listener.fragment.context, "roomId", "")
                    SPUtils.put(listener.fragment.context, "isRoom", false)
                    SPUtils.put(listener.fragment.context, "isCar", false)
                    ToastUtil.showSnack("你已被踢出房间")
                    listener.fragment.logoutRongRoom()
                }
            }
        }
    }
}
