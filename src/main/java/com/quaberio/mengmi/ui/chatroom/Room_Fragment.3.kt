package com.quaberio.mengmi.ui.chatroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.utils.UIhelper
import com.quaberio.mengmi.view.message.ChatroomGift
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.agora.rtc.RtcEngine
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.util.HashMap

class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {

    /**
     * Banners waiting to be shown, keyed by time and drained one by one by loadGg.
     */
    val pushGG = HashMap<Long, ChatroomGift?>()

    /**
     * Mixing volume used until changed by addVoice or deleteVoice.
     */
    private var voiceMusic = 20

    private var isRoom = false

    private var is_music = false

    private lateinit var chatroomViewModel: ChatRoomViewModel

    private lateinit var mineViewModel: MineViewModel

    internal var currentPath = ""

    /**
     * 本地用户UserInfoModel
     */
    var userInfo: UserInfoModel? = null
    var mRtcEngine: RtcEngine? = null

    var joinRoomBean: JoinRoomBean? = null


    /**
     * room全局动画
     */
    var animatorSet = AnimatorSet()

    private fun loadGg(time: Long) {
        // Throws if time is not a key, so the entry must be put into pushGG before loadGg is
        // called with it.
        val gift = pushGG[time]!!

        var userHead = gift.userInfo.portraitUri.toString()
        var username = gift.userInfo.name
        var touserhead = gift.to_user_heads
        var tousername = gift.to_user
        var gift_num = gift.number
        var giftimage = gift.thumbnail
        showGiftDialog2(giftimage, userHead, username, touserhead, tousername, gift_num)

        // After 2000 ms the banner slides out and the next queued entry is shown, so banners play
        // one at a time until pushGG is empty.
        HandlerUtil.runOnUiThreadDelay({
            if (null == requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog)) {
                return@runOnUiThreadDelay
            }
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).setAnimation(
                AnimationUtils.makeOutAnimation(context, true)
            )
            // The shown entry is removed before the next key is picked, so it is never replayed.
            // HashMap iteration order is not insertion order, so the next banner is not
            // necessarily the oldest.
            pushGG.remove(time)
            val entries = pushGG.entries
            val iterator = entries.iterator()
            if (iterator.hasNext()) {
                val next = iterator.next()
                val key = next.key
                loadGg(key)
            }
        }, 2000)

    }


    /**
     * 全服礼物动画
     */
    private fun showGiftDialog(
        gift_image: String,
        userHead: String,
        username: String,
        touserhead: String,
        tousername: String,
        gift_num: Int,
        timekey: Long
    ) {
        requireView().findViewById<SimpleDraweeView>(R.id.iv_user).setImageURI(userHead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_touser).setImageURI(touserhead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_gift_1314).setImageURI(gift_image)
        requireView().findViewById<TextView>(R.id.tv_name_1).text = username
        requireView().findViewById<TextView>(R.id.tv_to_name_1).text = tousername
        requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog).visibility = VISIBLE
        // Eleven keyframes over 3000 ms gives steps of 300 ms. Scale holds at 1.3 from 900 to 1500
        // ms, then shrinks back to 0 before the end listener hides the view.
        val objectAnimatorX = ObjectAnimator.ofFloat(
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog),
            "scaleX",
            0f,
            0.6f,
            1f,
            1.3f,
            1.3f,
            1.3f,
            1f,
            0.6f,
            0f
        )
        objectAnimatorX.duration = 3000
        val objectAnimatorY = ObjectAnimator.ofFloat(
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog),
            "scaleY",
            0f,
            0.6f,
            1f,
            1.3f,
            1.3f,
            1.3f,
            1f,
            0.6f,
            0f
        )
        objectAnimatorY.duration = 3000
        animatorSet.play(objectAnimatorX).with(objectAnimatorY)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (null == requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog)) {
                    return
                }
                requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog).visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }
        })
    }


    /**
     * 全服礼物动画
     */
    private fun showGiftDialog2(
        gift_image: String,
        userHead: String,
        username: String,
        touserhead: String,
        tousername: String,
        gift_num: Int
    ) {
        // A count of 520 gets its own background pair. Every other count uses the 200 pair.
        if (gift_num == 520) {
            requireView().findViewById<ImageView>(R.id.iv_back2).setImageResource(R.mipmap.ic_520_bk)
            requireView().findViewById<ImageView>(R.id.iv_back2_xin).setImageResource(R.mipmap.ic_520_bk_xin)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_back2).setImageResource(R.mipmap.ic_200_bk)
            requireView().findViewById<ImageView>(R.id.iv_back2_xin).setImageResource(R.mipmap.ic_200_bk_xin)
        }
        requireView().findViewById<ImageView>(R.id.iv_num)
            .setImageResource(UIhelper.getGifNumImg(gift_num))
        requireView().findViewById<SimpleDraweeView>(R.id.iv_user2).setImageURI(userHead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_touser2).setImageURI(touserhead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_gift).setImageURI(gift_image)

        requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).visibility = VISIBLE
        requireView().findViewById<TextView>(R.id.tv_username_gift).text = username
        requireView().findViewById<TextView>(R.id.tv_tousername_gift).text = tousername

        requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).setAnimation(
            AnimationUtils.makeInAnimation(context, true)
        )

    }

    /**
     * 用户房间状态查询
     *
     * @param roomid
     */
    fun roomCheck(roomid: String) {
        val map = HashMap<String, Any>()
        map["room_id"] = roomid
        mineViewModel.roomCheck(map, "roomChecks")
    }


    /**
     * 发送邀请跟随消息
     *
     * @param user_id
     */
    fun sendYqgsMessage(user_id: String) {
        // The visible text is fixed. The payload sits in extra as {"type":"gs","data":"..."},
        // where data is itself a JSON string, so receivers must parse twice.
        var yq_message = TextMessage.obtain("邀请跟随")
        val obj = JsonObject()
        obj.addProperty("type", "gs")
        val data = JsonObject()
        // Throws if no local user has been set.
        data.addProperty("name", userInfo!!.nick_name)
        data.addProperty("user_id", userInfo!!.user_id)
        obj.addProperty("data", GsonUtil.GsonString(data))
        yq_message.extra = GsonUtil.GsonString(obj)

        var message =
            Message.obtain(user_id, Conversation.ConversationType.PRIVATE, yq_message)

        RongIM.getInstance().sendMessage(
            message,
            null,
            null,
            SendYqgsMessageCallback()
        )
    }

    /**
     * Each time this fragment becomes visible, it asks MainActivity to close its ball.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        val obj = JsonObject()
        obj.addProperty("type", "closeBall")
        LiveEventBus.get().with("MainActivity").post(GsonUtil.GsonString(obj))
    }


    /**
     * 赠送礼物
     *
     * @param giftId
     * @param to_user
     * @param num
     * @param room_id
     */
    private fun giftGiving(giftId: Int, to_user: String, num: Int, room_id: String) {
        val map = HashMap<String, Any>()
        map["id"] = giftId
        map["to_user"] = to_user
        map["num"] = num
        map["room_id"] = room_id

        chatroomViewModel.giftGiving(map, "giftGiving")
    }

    /**
     * 拼成礼物消息体
     */
    fun getGiftMessage(
        wheatitem: WheatBean,
        giftItem: GiftBean,
        number: String
    ): ChatroomGift? {
        // Returns null without a local user, so callers must handle a missing message.
        if (null == userInfo) {
            return null
        }
        var gift = ChatroomGift()
        gift.tt_user =
            GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
        gift.to_user = wheatitem.nick_name
        gift.thumbnail = giftItem.thumbnail
        gift.gifturl = giftItem.img
        // Throws NumberFormatException if number is not an integer.
        gift.number = number.toInt()
        gift.price = giftItem.price.toString()
        gift.to_userids = wheatitem.user_id
        gift.to_room_jsonString = GsonUtil.GsonString(joinRoomBean)
        gift.giftName = giftItem.gift_name
        gift.gift_type = giftItem.gift_type.toString()
        gift.to_user_heads = wheatitem.header_img

        return gift
    }

    fun is_music(): Boolean {
        return is_music
    }

    fun set_music(is_music: Boolean) {
        this.is_music = is_music
    }

    fun getMusicPosition(): Int {
        // Returns 0 while no engine exists.
        return mRtcEngine?.getAudioMixingCurrentPosition() ?: 0
    }


    fun getMusicDuration(): Int {
        return mRtcEngine?.audioMixingDuration ?: 0
    }

    fun getCurrentPath(): String {
        return currentPath
    }

    fun setCurrentPath(currentPath: String) {
        this.currentPath = currentPath
    }


    fun startMusic(path: String) {
        val findFragment = findFragment(MusicFragment::class.java)
        // A new path starts from the beginning and reapplies the saved volume. The same path
        // resumes the paused mix instead. currentPath is only updated afterwards, so this compares
        // against the previous track.
        val isnewMusic = path != currentPath
        if (isnewMusic) {
            // Plays once, without local-only loopback, and mixes with the microphone rather than
            // replacing it.
            mRtcEngine!!.startAudioMixing(
                path,
                false,
                false,
                1
            )
            mRtcEngine!!.adjustAudioMixingVolume(voiceMusic);
        } else {
            mRtcEngine!!.resumeAudioMixing()
        }
        currentPath = path
        // Passes whether the track changed.
        findFragment.StartTimer(isnewMusic);
        is_music = true
    }

    fun stopMusic() {
        val findFragment = findFragment(MusicFragment::class.java)

        mRtcEngine!!.pauseAudioMixing()
        findFragment.EndTimer()
        is_music = false
    }

    fun getVoice(): String {
        return voiceMusic.toString()
    }

    /**
     * Each step is applied to the engine at once and saved under "voiceMusic".
     */
    fun addVoice() {
        voiceMusic += 1
        mRtcEngine!!.adjustAudioMixingVolume(voiceMusic)
        SPUtils.put(context, "voiceMusic", voiceMusic);
    }

    fun deleteVoice() {
        voiceMusic -= 1
        mRtcEngine!!.adjustAudioMixingVolume(voiceMusic)
        SPUtils.put(context, "voiceMusic", voiceMusic);
    }

    // 语音引擎回调
    private val data2: RootMainActivity.MyIRtcEngineCallBack? = Data2Callback(this)
    fun getData2(): RootMainActivity.MyIRtcEngineCallBack? {
        return data2
    }

    private fun initializeAgoraEngine(isRoom1: Boolean) {
        try {
            mRtcEngine = RootMainActivity.insTance!!.initRtcEnfine()
            // Leaves any current channel unless the isRoom field is set.
            if (!isRoom) {
                mRtcEngine!!.leaveChannel()
            }
            mRtcEngine!!.setLogFilter(2063)
            mRtcEngine!!.setLogFile("/sdcard/chatRoom.log")

        } catch (e: Exception) {
            mRtcEngine = null
            ToastUtil.showSnack("语音sdk初始化失败")
            return
        }

        // The stored profile is only logged. The profile set below uses fixed values.
        val audioprofile = SPUtils.get(context, "audio_profile", 0) as Int
        Log.e("cmy:", "cmy:audioprofile:$audioprofile")

        mRtcEngine!!.setAudioProfile(
            4,
            1
        );// 高清的采集和传输

        // 加入房间时使用频道模式
        mRtcEngine!!.setChannelProfile(1); // 采用默认的扬声器播放
        mRtcEngine!!.setDefaultAudioRoutetoSpeakerphone(true)

        // 声音大小回调
        mRtcEngine!!.enableAudioVolumeIndication(1000, 3, true);

        mRtcEngine!!.adjustRecordingSignalVolume(100); //0~400   100 正常


        val channelName: String = joinRoomBean!!.room_name
        val RoomId: Int = joinRoomBean!!.room_id
        println("mRtcEngine  channelName:$RoomId  optionalUid:${userInfo!!.uuid}")
        mRtcEngine!!.setParameters("{\"che.audio.enable.ns\":false}")
        // The channel name is the numeric room_id as text, so everyone in a room shares one
        // channel. userInfo.uuid is used as the engine uid, and no token is passed.
        mRtcEngine!!.joinChannel(null, "" + RoomId.toString(), "", userInfo!!.uuid)

    }
}
