package com.quaberio.mengmi.ui.chatroom

import android.animation.AnimatorSet
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.adapter.MessageAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomRankAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomUserAdapter
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.OnlineUserBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.message.ChatroomGift
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.agora.rtc.RtcEngine
import io.rong.imlib.model.UserInfo
import java.util.Vector

/**
 * Chat room screen. Assign params before init() runs, or the room id and password are never read.
 */
class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {
    lateinit var params: String
    internal lateinit var roomUserAdapter: RoomUserAdapter //在线用户
    private var password = ""
    private lateinit var roomid: String

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var roomRankAdapter: RoomRankAdapter //房间排行

    private var chatroomViewModel: ChatRoomViewModel? = null
    private var mineViewModel: MineViewModel? = null
    private var homeViewModel: HomeViewModel? = null
    private var findViewModel: FindViewModel? = null
    private var appViewModel: AppViewModel? = null

    private var number: String? = null //麦位编号
    private var userInfo: UserInfoModel? = null
    private var currentUserInfo: UserInfo? = null

    private var giftItem: GiftBean? = null //礼物

    private lateinit var onLineBean: OnlineUserBean //在线用户bean

    private val pushTexiao = HashMap<Long, String>() //礼物特效动画地址
    private lateinit var bgUrl: String
    private var shareUrl: String? = null
    private var isTeXiaoLing = true

    var voiceMusic = 20 //声音等级

    private var wheatitem: WheatBean? = null

    private var joinRoomBean: JoinRoomBean? = null
    private val pushGG = HashMap<Long, ChatroomGift>()

    private var roomType = 4

    private var isFlag = false
    private var is_close = false
    private var is_voice = false
    private var is_music = false
    private var isRoom = false

    private var mRtcEngine: RtcEngine? = null

    private var wheatBeans = ArrayList<WheatBean>()
    private var wheatitems = Vector<MultiItemEntity>()
    private var wheatidSt = -1
    private var wheatidIsClose = -1
    private var animatorSet = AnimatorSet()
    private var currentPath = ""

    // Receives the RTC engine callbacks for this room
    private val data2: RootMainActivity.MyIRtcEngineCallBack = object : RootMainActivity.MyIRtcEngineCallBack {
    }

    private var isVoice = true
    private var isMac = true
    private var rankType = "0"

    override fun init() {
        // Reads params only when it has been set; otherwise roomid stays unassigned and password
        // stays "".
        if (this::params.isInitialized) {
            val hashMapByParams = getHashMapByParams(params)
            if (hashMapByParams != null && hashMapByParams.containsKey("roomid")) {
                roomid = hashMapByParams["roomid"].toString()
            } else {
                // Without a "roomid" key the hosting activity is finished, since the room cannot
                // be opened without one.
                activity!!.finish()
            }
            // The password is optional; when the key is absent the field keeps its "" default.
            if (hashMapByParams != null && hashMapByParams.containsKey("password")) {
                password = hashMapByParams["password"].toString()
            }
        }
    }

    /**
     * Appends nine seats to wheatBeans with st = 1, so each call adds nine more entries.
     */
    fun defaultData() {
        for (i in 1..9) {
            val wheatBean = WheatBean()
            wheatBean.st = 1
            // Only the first seat gets wheat_id 1; seats 2 to 9 keep whatever default WheatBean
            // gives them.
            if (i == 1) {
                wheatBean.wheat_id = 1//默认房主进入第一个麦位
            }
            wheatBeans.add(wheatBean)

        }
    }


}
