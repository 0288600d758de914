/*
 * Runs one voice chat room screen: it joins the RongIM chat room, asks the server to join the
 * room, and builds the seat grid, the RTC engine and the mute state from the server's reply.
 * Server requests go through the view models with a key string, and each reply comes back to
 * dataCallBack or erroCallBack under that same key, which picks the handler. Room messages arrive
 * through the IM router observer, and local events arrive on the "Room_Fragment" LiveEventBus
 * channel. joinRoomBean, userInfo, currentUserInfo and mRtcEngine are filled in by the "joinRoom"
 * and "getUserInfo" replies, and many methods read them with !!. Those methods must only run after
 * both replies have arrived.
 */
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
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.views.recyclerview.decoration.VerticalSpaceItemDecoration
import com.quaberio.mengmi.R
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.utils.DrawerLayoutUtils
import com.quaberio.mengmi.view.XDrawerLayout
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import java.util.ArrayList
import java.util.HashMap
import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.system.mylibrary.utils.HandlerUtil
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.utils.UIhelper
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.rong.imlib.IRongCallback
import java.net.URL
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.system.uilibrary.dialog.DialogsTools
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.utils.FrescoUtil
import com.quaberio.mengmi.view.message.ChatroomWelcome
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate
import com.aries.ui.widget.alert.UIAlertDialog
import com.quaberio.mengmi.view.message.ChatroomExpression
import com.quaberio.mengmi.view.popwindows.Room_Bq_Windows
import com.quaberio.mengmi.view.popwindows.Room_Manage_More_Windows
import java.util.Random
import me.yokeyword.fragmentation.SupportFragment
import com.quaberio.mengmi.view.popwindows.Room_Game_popwindows
import com.quaberio.mengmi.view.popwindows.Room_Share_Windows

/**
 * Implements Room_More_Windows.MoreInterface, so the owner's "more" popup reports its choice back
 * through Onclick(position) at the end of this class.
 */
class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {
    /**
     * Raw route parameter string. init() turns it into a map with getHashMapByParams, and it must
     * hold "roomid" or the hosting activity is finished.
     */
    var params: String? = null
    internal lateinit var roomUserAdapter: RoomUserAdapter //在线用户
    /**
     * Stays empty unless the route parameters carry "password". joinRoom() sends it only when it
     * is non-empty.
     */
    private var password = ""
    /**
     * Set only in init(). outRoom, onResume and the join step in initDatas check isInitialized
     * first, but getRank, createRoom, sendMessage and the other request builders read it directly.
     */
    lateinit var roomid: String

    lateinit var messageAdapter: MessageAdapter
    private lateinit var roomRankAdapter: RoomRankAdapter //房间排行

    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var mineViewModel: MineViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var findViewModel: FindViewModel
    private lateinit var appViewModel: AppViewModel

    /**
     * Gift count kept as a string. The gift button and getGiftMessage convert it with toInt, so a
     * non-numeric value throws NumberFormatException.
     */
    var number: String? = null //麦位编号
    var userInfo: UserInfoModel? = null
    /**
     * Built in the "getUserInfo" reply. sendMessage overwrites its extra on every send and
     * attaches it to the outgoing content, so sending before that reply throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentUserInfo: UserInfo

    var giftItem: GiftBean? = null //礼物

    internal lateinit var onLineBean: OnlineUserBean //在线用户bean

    /**
     * Maps a Long key to an SVGA effect URL. loadTeXiaoLing(time) looks up its URL here by that
     * key.
     */
    internal val pushTexiao = HashMap<Long, String>() //礼物特效动画地址
    /**
     * Set in the "joinRoom" reply to either the custom background or the room image, whichever is
     * shown. The member-list button passes it on as "room_url".
     */
    lateinit var bgUrl: String
    internal var shareUrl: String? = null
    /**
     * loadTeXiaoLing clears this as soon as it starts a playback.
     */
    internal var isTeXiaoLing = true

    /**
     * Mixer volume for background music. initDatas replaces this starting 20 with the stored
     * "voiceMusic" value, or 30 when none is stored. addVoice and deleteVoice step it by one and
     * persist it.
     */
    var voiceMusic = 20 //声音等级

    /**
     * The seat whose cell was tapped last. The gift button sends to its user_id, and the
     * "giftGiving" reply builds the gift message for it.
     */
    var wheatitem: WheatBean? = null

    /**
     * Stays null until the "joinRoom" reply. onViewClicked ignores every click while it is null,
     * and the RongIM join callback requests a server join only while it is still null.
     */
    var joinRoomBean: JoinRoomBean? = null
    /**
     * Pending gift banners keyed by a Long time. loadGg shows one, removes it two seconds later
     * and then shows whatever entry the HashMap iterator yields first, so the next banner is not
     * picked by insertion order.
     */
    val pushGG = HashMap<Long, ChatroomGift>()

    /**
     * Copied from joinRoomBean.type on join. In type 1 the first grid cell takes one span instead
     * of the full row. The "changeRoomType" event asks the server to switch between 1 and 4.
     */
    var roomType = 4

    /**
     * Becomes true in the "joinRoom" reply when a seat's user_id equals joinRoomBean.self. Nothing
     * in this class sets it back, and the expression button only opens its popup while it is true.
     */
    internal var isFlag = false
    /**
     * True when the user's own seat came back with is_close == 1. While it is true, the speaker
     * toggles show a toast instead of muting remote audio.
     */
    internal var is_close = false
    /**
     * True only when the user holds a seat that is not closed. It decides between the broadcaster
     * role and the audience role in the "joinRoom" reply.
     */
    internal var is_voice = false
    private var is_music = false
    /**
     * Read from the stored "isRoom" flag in the "joinRoom" reply, and forced to false when the
     * stored "roomId" is a different room. While false, initializeAgoraEngine leaves any current
     * channel and a welcome message is sent.
     */
    private var isRoom = false

    var mRtcEngine: RtcEngine? = null

    /**
     * Filled with nine placeholder seats by defaultData. These show in the grid until the server's
     * seat list replaces them.
     */
    private var wheatBeans = ArrayList<WheatBean>()
    /**
     * The same Vector instance is handed to roomUserAdapter. The "upWheat" reply clears and
     * refills this object rather than creating a new one.
     */
    private var wheatitems = Vector<MultiItemEntity>()
    /**
     * Records the seat passed to wheatChange. The shown code only writes it.
     */
    private var wheatidSt = -1
    /**
     * Records the seat passed to radiovoice. Like wheatidSt, it is only written here.
     */
    private var wheatidIsClose = -1
    /**
     * Replaced with a new set on each showGiftDialog call, so it always holds the most recent
     * full-screen gift animation.
     */
    private var animatorSet = AnimatorSet()
    /**
     * Path of the track currently loaded into the audio mixer. startMusic compares a new path with
     * it to choose between restarting and resuming.
     */
    private var currentPath = ""

    /**
     * Remote audio switch. It is persisted under "isVoice" and restored in the "joinRoom" reply.
     */
    var isVoice = true
    /**
     * Microphone capture switch. It is persisted under "isMac", and while off the recording volume
     * is 0.
     */
    var isMac = true
    /**
     * Ranking tab: "0", "1" or anything else maps to hour, week or day in getRank. Refresh and
     * load-more reuse it so they reload the selected tab.
     */
    private var rankType = "0"
    /**
     * Kept so onDestroy can remove this observer from the IM router, which initDatas registers
     * with observeForever.
     */
    private var messageObserver: InitDatasListener? = null

    /**
     * Runs before initDatas. A missing "roomid" finishes the activity but still leaves roomid
     * unset, and initDatas then shows its own failure toast. With null params nothing is set at
     * all.
     */
    override fun init() {
        if (params != null) {
            val hashMapByParams = getHashMapByParams(params)
            if (hashMapByParams != null && hashMapByParams.containsKey("roomid")) {
                roomid = hashMapByParams["roomid"].toString()
            } else {
                activity!!.finish()
            }
            if (hashMapByParams != null && hashMapByParams.containsKey("password")) {
                password = hashMapByParams["password"].toString()
            }
        }
    }

    /**
     * Builds nine placeholder seats, all with st = 1, and gives only the first one wheat_id 1.
     * Each call appends nine more, so calling it twice would show eighteen seats.
     */
    fun defaultData() {
        for (i in 1..9) {
            val wheatBean = WheatBean()
            wheatBean.st = 1
            if (i == 1) {
                wheatBean.wheat_id = 1//默认房主进入第一个麦位
            }
            wheatBeans.add(wheatBean)

        }
    }

    /**
     * Wires the seat grid, chat list and ranking list to their adapters. It then registers the
     * event bus observer and the IM observer, and starts the RongIM join whose success triggers
     * the server join and the first ranking load.
     */
    override fun initDatas() {
        // The stored value is cast to Int, so the key must only ever be written as an Int, as
        // addVoice and deleteVoice do.
        voiceMusic = SPUtils.get(context, "voiceMusic", 30) as Int
        var tv_online = requireView().findViewById<TextView>(R.id.tv_online)
        tv_online.text = "0"
        roomUserAdapter = RoomUserAdapter(ArrayList())
        val seatClickListener = RoomFragmentItemClickListener(this)
        // Stores the tapped seat in wheatitem before delegating, so RoomFragmentItemClickListener
        // and later gift sends see the same seat.
        roomUserAdapter.setOnItemClickListener { adapter, view, position ->
            wheatitem = roomUserAdapter.getItem(position) as WheatBean
            seatClickListener.onItemClick(adapter, view, position)
        }
        // Routes the activity-owned RTC engine's events to RoomRtcCallback through the activity
        // instance, when that instance exists.
        RootMainActivity.instance?.setmyEngineCallBack(rtcCallback)
        // Child-view clicks inside a seat cell only redraw that cell.
        roomUserAdapter.setOnItemChildClickListener { adapter, view, position ->
            roomUserAdapter.notifyItemChanged(position)
        }

        val room: RecyclerView = requireView().findViewById(R.id.room_rv)
        // All three methods do nothing and onInterceptTouchEvent returns false. The grid therefore
        // never takes over a touch stream, and scrolling and item clicks work as usual.
        room.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        // Four columns. Outside type-1 rooms, position 0 spans all four, so the nine default seats
        // lay out as the first seat alone, then two rows of four. In a type-1 room every cell
        // takes one span.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return if (i == 0 && roomUserAdapter.data.size != 0&&roomType!=1) 4 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.room_rv).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.room_rv).adapter = roomUserAdapter
        // The placeholders go into the shared wheatitems Vector, so the grid shows nine empty
        // seats until the join reply calls setNewData with the server's list.
        defaultData()
        wheatitems.addAll(wheatBeans)
        roomUserAdapter.setNewData(wheatitems)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Anchors the list at the bottom, so new chat messages appear next to the input area.
        layoutManager.stackFromEnd = true
        requireView().findViewById<RecyclerView>(R.id.mlist_chat).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mlist_chat)
            .addItemDecoration(VerticalSpaceItemDecoration(SizeUtil.dp2px(5f)))
        messageAdapter = MessageAdapter(Vector())
        val messageClickListener = MessageItemClickListener(this)
        // Hides the keyboard before handing the click to MessageItemClickListener. The child-click
        // handler below does the same.
        messageAdapter.setOnItemClickListener { adapter, view, position ->
            hideSoftInput()
            messageClickListener.onItemClick(adapter, view, position)
        }
        val messageChildClickListener = MessageChildClickListener(this)
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            hideSoftInput()
            messageChildClickListener.onItemChildClick(adapter, view, position)
        }
        requireView().findViewById<RecyclerView>(R.id.mlist_chat).adapter = messageAdapter
        requireView().findViewById<RecyclerView>(R.id.mlist_rank).layoutManager =
            LinearLayoutManager(context)
        roomRankAdapter = RoomRankAdapter(Vector())
        // Opens a profile through the "/main/fragment" route. The item's user_id is wrapped as a
        // JSON string inside the "data" field of a second JSON map. The user's own entry opens
        // "/mm/userinfo" and anyone else opens "/mm/otherinfo". This needs userInfo from the
        // "getUserInfo" reply.
        roomRankAdapter.setOnItemClickListener { adapter, view, position ->
            val item = roomRankAdapter.getItem(position) as RankBean.DataBean?
            if (userInfo!!.user_id!= item!!.user_id) {
                val param = HashMap<String, String>()
                param["user_id"] = item.user_id
                val map = HashMap<String, String>()
                map["fragment"] = "/mm/otherinfo"
                map["data"] = Gson().toJson(param)
                ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(map))
                    .navigation()
            } else {
                val param = HashMap<String, String>()
                param["user_id"] = item.user_id
                val map = HashMap<String, String>()
                map["fragment"] = "/mm/userinfo"
                map["data"] = Gson().toJson(param)
                ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(map))
                    .navigation()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mlist_rank).adapter = roomRankAdapter
        requireView().findViewById<EditText>(R.id.ed_content).onFocusChangeListener =
            object :View.OnFocusChangeListener{
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if(!hasFocus) {
                        requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable =
                            false
                    }else{
                        requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable=true
                    }
                }
            }
            requireView().findViewById<EditText>(R.id.ed_content).setOnEditorActionListener(object :
            TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    val s = v.text.toString()
                    if (!TextUtils.isEmpty(s)) {
                        var content = TextMessage.obtain(s)
                        var entity = JsonObject()
                        entity.addProperty("power", "${joinRoomBean!!.power}")
                        content.extra = GsonUtil.GsonString(entity)
                        sendMessage(content)
                        hideSoftInput()
                        requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable =
                            false
                        requireView().findViewById<EditText>(R.id.ed_content).setText("");
                    }
                }
                return false
            }
        })
        // Sends a gift request only when a count, a gift and a target seat are all chosen. The
        // chat message for the gift is sent later, from the "giftGiving" reply.
        requireView().findViewById<View>(R.id.re_ls).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (number != null && giftItem != null && wheatitem != null) giftGiving(
                    giftItem!!.gift_id,
                    wheatitem!!.user_id,
                    number!!.toInt(),
                    roomid
                )

            }
        })
        LiveEventBus.get().with("Room_Fragment", String::class.java).observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    // Senders post {"type":..., "value":...}: MusicFragment plays/stops, the user list
                    // picks a user for a seat, the background screen switches the room mode.
                    val event = GsonUtil.GsonToBean(t, JsonObject::class.java)
                    // Events without a "type" field throw here. "selectUser" parses the seat and
                    // the chosen user, each from a nested JSON string, and requests seat type 1
                    // for that user. "changeRoomType" sends type 4 when roomType is 1 and type 1
                    // otherwise. The "createRoom" reply does nothing, so roomType only changes on
                    // the next join.
                    when (event.get("type").asString) {
                        "playMusic" -> startMusic(event.get("value").asString)
                        "stopMusic" -> stopMusic()
                        "selectUser" -> wheatRequest(
                            GsonUtil.GsonToBean(event.get("WheatBean").asString, WheatBean::class.java).wheat_id, 1,
                            GsonUtil.GsonToBean(event.get("value").asString, OnlineUserBean.DataBean::class.java).user_id
                        )
                        "changeRoomType" -> createRoom(hashMapOf("type" to if (roomType == 1) 4 else 1))
                    }
                    // Runs after every event type, so a seat change from another screen shows even
                    // without a server reply.
                    roomUserAdapter.notifyDataSetChanged()
                }
            })
        // The RongIM room join must succeed before the server join, so the server join and the
        // first ranking request run from its success callback.
        if (::roomid.isInitialized){
            RongIM.getInstance().joinChatRoom(roomid,-1,object :RongIMClient.OperationCallback(){
                override fun onSuccess() {
                    if (joinRoomBean==null) {
                    joinRoom()//后台加入
                    getRank()//获取排行列表
                    }
                }

                // Shows a toast that the chat room join failed and closes the activity, since the
                // screen cannot send or receive room messages without it.
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    println()
                    ToastUtil.showSnack("融云进入房间失败！")
                    activity!!.finish()
                }

            })
         } else{
            ToastUtil.showSnack("跟随失败，房间初始化失败，重新进入！")
            activity!!.finish()
        }
        // observeForever is not tied to this fragment's lifecycle, unlike the LiveEventBus
        // observer above, which stops with the fragment.
        // Every received IM message is handled by RoomMessageRunnable on the UI thread.
        messageObserver = InitDatasListener(this)
        IMManager.getInstance()!!.messageRouter.observeForever(messageObserver!!)
        // Pull-to-refresh restarts at page 1 of the selected tab. Load-more asks for the next
        // page, and the "givingList" reply appends pages after the first.
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find)
        refreshLayout.setOnRefreshListener {
            mPageIndex = 1
            getRank(rankType)
        }
        refreshLayout.setOnLoadMoreListener {
            mPageIndex += 1
            getRank(rankType)
        }
        // Widens the area from the left edge that can drag the room drawer open.
        DrawerLayoutUtils.setCustomLeftEdgeSize(requireView().findViewById<XDrawerLayout>(R.id.room_layout),10f)

    }
    /**
     * Shows the full-screen gift dialog for the queued gift under time1. A missing key throws
     * here, and the entry is left in pushGG.
     */
    fun loadGg1314(time1: Long) {
        var chatroomGift = pushGG[time1]!!
        val userHead: String = chatroomGift.userInfo.portraitUri.toString()
        val username: String = chatroomGift.userInfo.name
        val to_user_heads = chatroomGift.to_user_heads
        val to_user = chatroomGift.to_user
        val number1: Int = chatroomGift.number
        val gift_image: String = chatroomGift.thumbnail
        showGiftDialog(gift_image,userHead,username,to_user_heads,to_user,number1,time1)
        }

    /**
     * Shows one banner, then two seconds later hides it, drops its entry and calls itself with any
     * remaining key. For keys 100 and 200 that means 100 shows, then 200 two seconds later, then
     * the chain stops once the map is empty.
     */
    internal fun loadGg(time: Long) {
        val gift = pushGG[time]!!

        var userHead = gift.userInfo.portraitUri.toString()
        var username = gift.userInfo.name
        var touserhead = gift.to_user_heads
        var tousername = gift.to_user
        var gift_num = gift.number
        var giftimage = gift.thumbnail
        showGiftDialog2(giftimage, userHead, username, touserhead, tousername, gift_num)

        HandlerUtil.runOnUiThreadDelay({
            // The fragment's view is gone, so the chain stops and the current entry stays in
            // pushGG.
            if (view?.findViewById<RelativeLayout>(R.id.ll_gift_dialog) == null) {
                return@runOnUiThreadDelay
            }
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog2).setAnimation(
                AnimationUtils.makeOutAnimation(context, true)
            )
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
        // Fills the dialog with sender, receiver and gift images and names, then scales it.
        // gift_num and timekey are not read here.
        requireView().findViewById<SimpleDraweeView>(R.id.iv_user).setImageURI(userHead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_touser).setImageURI(touserhead)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_gift_1314).setImageURI(gift_image)
        requireView().findViewById<TextView>(R.id.tv_name_1).text = username
        requireView().findViewById<TextView>(R.id.tv_to_name_1).text = tousername
        requireView().findViewById<RelativeLayout>(R.id.ll_gift_dialog).visibility = VISIBLE
        // Nine evenly spaced keyframes over 3000 ms make each step 375 ms long. The dialog grows
        // from 0 to 1.3 by 1125 ms, holds 1.3 until 1875 ms, and shrinks back to 0 at 3000 ms. The
        // Y animator uses the same keyframes.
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
        animatorSet = AnimatorSet()
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY)
        animatorSet.start()
        // The listener is added after start(), which still catches the end because the animation
        // runs on this thread. When the animation ends the dialog is hidden.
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
        // A count of exactly 520 uses one background pair and every other count uses the other.
        // The count image comes from UIhelper.getGifNumImg.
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

        // Nothing here hides the banner. loadGg hides it two seconds after calling this.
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
        // The "roomChecks" reply closes this activity and reopens a chat room 1200 ms later with
        // the returned room data.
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
        // Sends a private message to user_id. Its extra is {"type":"gs","data":"..."}, where data
        // is itself a JSON string holding the sender's name and user_id. Needs userInfo.
        var yq_message = TextMessage.obtain("邀请跟随")
        val obj = JsonObject()
        obj.addProperty("type", "gs")
        val data = JsonObject()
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
     * Each time this screen becomes visible it tells MainActivity to close the floating ball.
     * Leaving with back posts "opeanBall" to reopen it.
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
        // Only sends the request. The chat message for the gift is built from the current
        // selection when the "giftGiving" reply arrives.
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
        // Returns null until userInfo has loaded, and the caller then sends nothing. The sender
        // goes in as a BdUserInfo JSON string, and the whole joinRoomBean is serialized into
        // to_room_jsonString. A non-numeric number throws.
        if (null == userInfo) {
            return null
        }
        var gift = ChatroomGift()
        gift.tt_user =
            GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
        gift.to_user = wheatitem.nick_name
        gift.thumbnail = giftItem.thumbnail
        gift.gifturl = giftItem.img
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
        // Reports 0 when no engine exists, for example when engine setup failed on join.
        // getMusicDuration does the same.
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


    /**
     * A new path starts mixing from the beginning and applies the saved volume. The same path
     * resumes the paused track. For example, play A, stop, play A resumes; play B restarts with B.
     * The music page's timer learns which case happened. Requires the engine from the join reply.
     */
    fun startMusic(path: String) {
        val findFragment = findFragment(MusicFragment::class.java)
        val isnewMusic = path != currentPath
        if (isnewMusic) {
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
        findFragment.StartTimer(isnewMusic);
        is_music = true
    }

    /**
     * Pauses rather than stops mixing, so a later startMusic with the same path resumes where it
     * left off.
     */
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
     * Example: 30 becomes 31, is applied to the mixer and is stored under "voiceMusic" for the
     * next session. deleteVoice steps down the same way. No range check is applied.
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
    private val rtcCallback: RootMainActivity.MyIRtcEngineCallBack = RoomRtcCallback(this)
    fun getRtcCallback(): RootMainActivity.MyIRtcEngineCallBack? {
        return rtcCallback
    }

    /**
     * The check reads the field isRoom, which the "joinRoom" reply sets just before calling this;
     * the argument is not read. If any engine call in the try fails, mRtcEngine becomes null, a
     * toast reports that voice setup failed, and the later setup steps are skipped.
     */
    private fun initializeAgoraEngine(isRoom1: Boolean) {
        try {
            mRtcEngine = RootMainActivity.instance!!.initRtcEnfine()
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

        // This stored value is only logged. The profile passed to the engine below is fixed.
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


        // Only RoomId is used to join. The channel name is the numeric room id as a string and the
        // user id is userInfo.uuid, so the "getUserInfo" reply must have arrived.
        val channelName: String = joinRoomBean!!.room_name
        val RoomId: Int = joinRoomBean!!.room_id
        println("mRtcEngine  channelName:$RoomId  optionalUid:${userInfo!!.uuid}")
        mRtcEngine!!.setParameters("{\"che.audio.enable.ns\":false}")
        mRtcEngine!!.joinChannel(null, "" + RoomId.toString(), "", userInfo!!.uuid)

    }

    /**
     * Type 1 also sends user_id, which puts a chosen user on a seat. Type-1 rooms use the radio
     * endpoint and other rooms the fun endpoint. Both reply under "upWheat", and that handler
     * rebuilds the seat list.
     */
    internal fun wheatRequest(wheat_id: Int, type: Int, user_id: String = "") {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("type", type)
            put("wheat_id", wheat_id)
            if (type == 1) {
                put("user_id", user_id)
            }
        }
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radioupWheat(params, "upWheat")

        } else
            chatroomViewModel.funupWheat(params, "upWheat")

    }

    /**
     * Picks the endpoint by room type like wheatRequest. dataCallBack has no "downWheat" branch,
     * so a success reply only closes the loading dialog.
     */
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

    /**
     * The value goes to the server as "is_close". Both endpoints reply under "radiowheatChange",
     * which dataCallBack does not handle, and the seat is remembered in wheatidIsClose.
     */
    internal fun radiovoice(wheat_id: Int, type: Int = 0) {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", joinRoomBean!!.room_id)
            put("is_close", type)
            put("wheat_id", wheat_id)
        }
        if (joinRoomBean!!.type == 1) {
            chatroomViewModel.radiovoice(params, "radiowheatChange")

        } else {
            chatroomViewModel.funvoice(params, "radiowheatChange")
        }
        wheatidIsClose = wheat_id
    }

    /**
     * Same endpoint choice and reply key as radiovoice. The seat is remembered in wheatidSt.
     */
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
        wheatidSt = wheat_id

    }

    /**
     * Sends the target id and the time value unchanged, to the radio or fun endpoint by room type.
     * Both reply under "addback".
     */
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

    /**
     * Adds "password" only when init() found one. The "joinRoom" reply drives the whole room setup
     * in dataCallBack.
     */
    fun joinRoom() {
        val params = hashMapOf<String, Any>().apply {
            put("room_id", roomid)

            if (!TextUtils.isEmpty(password)) {
                put("password", password!!)
            }
        }
        chatroomViewModel.joinRoom(params, "joinRoom")
    }

    /**
     * followUser, followOne and followOneCancel only send requests. dataCallBack has no branch for
     * their keys.
     */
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
        if (this::roomid.isInitialized) {
            val params = hashMapOf<String, Any>().apply {
                put("room_id", roomid)

            }
            chatroomViewModel.outRoom(params, "outRoom")

            SPUtils.put(context, "roomId", "")


        }
    }

    /**
     * "0" maps to hour, "1" to week, and any other value to day. The current page counter is sent
     * with it, so callers set the page before calling.
     */
    private fun getRank(type: String = "0") {
        val params = hashMapOf<String, Any>()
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
     * The caller's entries are added after "id" and replace it on a key clash. For example,
     * changeRoomType sends {"id": roomid, "type": 4}.
     */
    fun createRoom(parm: Map<String, Any>) {
        val params = hashMapOf<String, Any>().apply {
            put("id", roomid)
            putAll(parm)
        }
        chatroomViewModel.createRoom(params, "createRoom")
    }


    /**
     * The topic label changes before the request is sent, so it shows the new text even if the
     * server rejects it. A rejection only produces a toast in erroCallBack.
     */
    fun createRoomNotice(parm: String) {
        requireView().findViewById<TextView>(R.id.room_ht_tv).text = parm
        val params = hashMapOf<String, Any>().apply {
            put("id", roomid)
            put("notice", parm)
        }
        chatroomViewModel.createRoom(params, "createRoom")
    }


    /**
     * Every room message goes through here. The user's extra is set to {"power":"N"} from
     * joinRoomBean, and the message is addressed to roomid as a chat room conversation. Only
     * failure is reported, with a toast.
     */
    fun sendMessage(msgContent: MessageContent) {
        //设置自定义的 extra key:String ;value:String
        val jo = JsonObject()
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
                    ToastUtil.showSnack("消息发送失败")
                }
            }
        )
    }


    /**
     * Plays the effect stored under time once. If the key is missing, the empty URL skips
     * decoding, but isTeXiaoLing has already been cleared. A malformed URL throws inside the try
     * and is only logged.
     */
    internal fun loadTeXiaoLing(time: Long) {
        val svg: SVGAImageView? = requireView().findViewById(R.id.svg)
        if (svg == null) return

        isTeXiaoLing = false
        svg.loops = 1
        val parser = SVGAParser(context!!)
        parser.fileDownloader = SVGAParser.FileDownloader()

        val url = pushTexiao[time] ?: ""
        if (!TextUtils.isEmpty(url)) {
            try {
                parser.decodeFromURL(
                    URL(url),
                    LoadTeXiaoLingParseCompletion(this, time, DoubleArray(1))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The "signView" reply stores shareUrl, which the share popup in Onclick(3) uses.
     */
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
        userWhean: WheatBean?,
        content: String,
        time: Long
    ) {

        HandlerUtil.runOnUiThreadDelay({
            this.loadAnimatorImage(toUserWhean, userWhean, content)
        }, time)


    }

    /**
     * Plays a single effect from the given URL once. It works like loadTeXiaoLing, but takes no
     * queue key and leaves isTeXiaoLing alone.
     */
    internal fun loadAnimations(url: String?) {

        val svg: SVGAImageView? = requireView().findViewById(R.id.svg)
        if (svg == null) return
        svg.loops = 1
        val parser = SVGAParser(context!!)
        parser.fileDownloader = SVGAParser.FileDownloader()


        if (!TextUtils.isEmpty(url)) {
            try {
                parser.decodeFromURL(
                    URL(url),
                    LoadAnimationsParseCompletion(this, DoubleArray(1))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun initViewModel() {


        // The chat, home, mine and find models are scoped to this fragment. AppViewModel is scoped
        // to the activity, so its user info is shared. Each liveData feeds dataCallBack, and the
        // chat model's error data feeds erroCallBack.
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.liveData)
        subscribeErroUi(chatroomViewModel.erroLiveData)
        appViewModel = ViewModelProviders.of(requireActivity()).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        homeViewModel =ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
        mineViewModel =ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        findViewModel =ViewModelProviders.of(this).get(FindViewModel::class.java)

        subscribeUi(findViewModel.liveData)
        // Starts the user info request. Its reply fills userInfo and currentUserInfo, which
        // sending, gifting and joining the voice channel need.
        getUserInfo()

    }

    private fun getUserInfo() {
        var map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    /**
     * Returns early when the seat grid is gone.
     */
    private fun loadAnimatorImage(touserbean: WheatBean, userbean: WheatBean?, thumbnail: String){
        requireView().findViewById<RecyclerView>(R.id.room_rv) ?: return

        // Child index of the receiver's seat. In type-4 rooms it is wheat_id - 1. Type-1 rooms
        // removed adapter item 0, so one more is subtracted. For example, wheat_id 3 gives child 2
        // in type 4 and child 1 in type 1.
        val temp=touserbean.wheat_id-1

        var toInfo: View? = null
        var you: View? = null

        you = if (joinRoomBean!!.type==4){
            requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp).findViewById<View>(R.id.usersm_head)
        }else if (joinRoomBean!!.type==1){
            requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp-1).findViewById<View>(R.id.usersm_head)
        }else{
            null
        }
        if(userbean!=null) {
            val temp1=userbean.wheat_id-1
            toInfo = if (joinRoomBean!!.type==4){
                requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp1).findViewById<View>(R.id.usersm_head)
            }else if (joinRoomBean!!.type==1){
                requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp1-1).findViewById<View>(R.id.usersm_head)
            }else{
                null
            }
        }else{
            // Without a sending seat, the flight starts from the gift button.
            toInfo = requireView().findViewById(R.id.re_ls)
        }
        val startingLocation = IntArray(2)
        val toInfoLocation = IntArray(2)
        val endingLocation = IntArray(2)
        // Returns when there is no start view or no midpoint marker, so nothing is added to the
        // layout.
        if(toInfo==null ||null ==requireView().findViewById<View>(R.id.view_point)) return
        toInfo.getLocationOnScreen(startingLocation)
        val view_point: View = requireView().findViewById(R.id.view_point)
        view_point.getLocationOnScreen(toInfoLocation)
        you!!.getLocationOnScreen(endingLocation)
        // The flying image is a 130 dp square, loaded with Glide and added to microphone_layout.
        val width =  SizeUtil.dp2px(130f)
        val height = SizeUtil.dp2px(130f)
        val imageView = ImageView(context)
        val layoutParams =
            RelativeLayout.LayoutParams(width, height)
        val x1 : Float
        val y1 : Float
        if(userbean!=null) {
            // Places the image 30 dp left of and 50 dp above the sender's head.
            layoutParams.setMargins(
                startingLocation[0] - SizeUtil.dp2px(30f),
                startingLocation[1] - SizeUtil.dp2px(50f),
                0,
                0
            )
            imageView.layoutParams = layoutParams
            Glide.with(requireActivity())
                .load(thumbnail)
                .fitCenter()
                .into(imageView)
            requireView().findViewById<RelativeLayout>(R.id.microphone_layout).addView(imageView)

            // The end offset is the receiver's position minus the sender's. The first seat shifts
            // it 10 dp left and other seats 10 dp right. Example at 3x density, where 10 dp is 30
            // px: sender x 100 and receiver x 300 give x1 = 230 for a non-first seat.
            if(temp==0){
                x1=(endingLocation[0]-startingLocation[0]-SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-SizeUtil.dp2px(10f)).toFloat()
            }else{
                x1=(endingLocation[0]-startingLocation[0]+SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-SizeUtil.dp2px(10f)).toFloat()
            }

        }else {
            layoutParams.setMargins(
                startingLocation[0],
                startingLocation[1],
                startingLocation[0] + width,
                startingLocation[1] + height
            )
            imageView.layoutParams = layoutParams
            Glide.with(requireActivity())
                .load(thumbnail)
                .fitCenter()
                .into(imageView)
            requireView().findViewById<RelativeLayout>(R.id.microphone_layout).addView(imageView)
            // From the gift button, the end point is also moved up and left by part of the target
            // head's size, so the image lands centred over the seat.
            if(temp==0){
                x1=(endingLocation[0]-startingLocation[0]-you.width/4-SizeUtil.dp2px(20f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-you.height/2-SizeUtil.dp2px(50f)).toFloat()
            }else{
                x1=(endingLocation[0]-startingLocation[0]-you.width/4-SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-you.height/2-SizeUtil.dp2px(50f)).toFloat()
            }
        }
        // The midpoint is the view_point marker relative to the start, shifted 20 dp left. Both
        // flights pass through it halfway, at 1500 ms, when the scale peaks at 1.8.
        val  x0= (toInfoLocation[0]-startingLocation[0]-SizeUtil.dp2px(20f)).toFloat()
        val  y0= (toInfoLocation[1]-startingLocation[1]).toFloat()

        if(userbean!=null) {
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                imageView.getTranslationX(),
                x0,
                x1
            )
            translationX.duration = 3000
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                imageView.getTranslationY(),
                y0,
                y1
            )
            translationY.duration = 3000
            val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX",0f,1.8f,0f)
            scaleX.duration = 3000
            val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY",0f,1.8f,0f)
            scaleY.duration = 3000
            val set = AnimatorSet()
            set.playTogether(translationX, translationY, scaleX, scaleY)
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // When the flight ends, the temporary image is removed and the follow-up runnable
                // is posted to the layout. If the layout is gone, the set is cancelled instead.
                override fun onAnimationEnd(animation: Animator) {

                    if (requireView().findViewById<RelativeLayout>(R.id.microphone_layout) != null) {
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)?.removeView(imageView)
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)
                            .post(LoadAnimatorImage1OnAnimationEnd)
                    }else{
                        set.cancel()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }else{
            // In the gift-button case X holds at the start value for the first half and only then
            // moves toward x1, while Y passes through the midpoint height.
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                imageView.getTranslationX(),
                imageView.getTranslationX(),
                x1
            )
            translationX.duration = 3000
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                imageView.getTranslationY(),
                y0,
                y1
            )
            translationY.duration = 3000

            val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX",0f,1.8f,0f)
            scaleX.duration = 3000
            val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY",0f,1.8f,0f)
            scaleY.duration = 3000
            val set = AnimatorSet()
            set.playTogether(translationX, translationY, scaleX, scaleY)
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                    if (requireView().findViewById<RelativeLayout>(R.id.microphone_layout) != null) {
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)?.removeView(imageView)
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)
                            .post(LoadAnimatorImage2OnAnimationEnd)
                    }else{
                        set.cancel()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }

    /**
     * Only a successful chat room quit clears the stored room id and tears down the room. On an
     * error nothing happens and the screen stays.
     */
    fun logoutRongRoom(){
        RongIM.getInstance().quitChatRoom(roomid,object: RongIMClient.OperationCallback(){

            override fun onSuccess() {
                SPUtils.put(context, "roomId", "")
                logoutRoom()
            }

            override fun onError(code: RongIMClient.ErrorCode?) {

            }
        })
    }


    /**
     * 是否悬浮推出直播间界面
     */
    override fun onBackPressedSupport(): Boolean {
        // If the user is still in a room, MainActivity is asked to show the floating ball with the
        // current room data. Returning true consumes the back press, so the room is not left and
        // the app moves to the main screen.
        var isRoom = SPUtils.get(context, "isRoom", false) as Boolean
        if(isRoom){
            //打开悬浮球
            var obj = JsonObject()
            obj.addProperty("type", "opeanBall")
            obj.addProperty("value",GsonUtil.GsonString(joinRoomBean))
            LiveEventBus.get().with("MainActivity").post(GsonUtil.GsonString(obj))
        }
        ChatRoomRootActivity.isLogin=true
        ARouter.getInstance().build("/main/main").navigation()
        return true
    }

    /**
     * 错误接口回调
     */
    override fun erroCallBack(
        key: String,
        value: JsonObject
    ) {
        // Both spinners stop for every failure key, not only the ranking one.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
        when(key){
            "joinRoom" -> {
                DialogsTools.getInstance().closeDialog()
                ToastUtil.showSnack(value.get("msg").asString)
                requireActivity().finish()
                return
            }
        }
        ToastUtil.showSnack(value.get("msg").asString)
    }

    override fun onDetach() {
        super.onDetach()
        // outRoom is guarded by roomid being set. onDestroy calls it again.
        outRoom()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer from the router, which would otherwise keep delivering messages to
        // this fragment after it is destroyed.
        messageObserver?.let { IMManager.getInstance()!!.messageRouter.removeObserver(it) }
        outRoom()
    }

    /**
     * 设置控制器监听器，等待图片加载完成后修改控件的尺寸
     * @param simpleDraweeView
     * @param imagePath
     * @param imageWidth
     */
    fun setControllerListener(simpleDraweeView: SimpleDraweeView, imagePath: String, imageWidth: Int) {
        // Once the image loads, the width is fixed and the height keeps the aspect ratio. For
        // example, width 300 and a 400x200 image give a height of 150.
        val layoutParams = simpleDraweeView.layoutParams
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) {
                    return
                }
                // 按图片宽高比计算控件高度
                layoutParams.width = imageWidth
                layoutParams.height = (imageWidth.toFloat() * imageInfo.height / imageInfo.width).toInt()
                simpleDraweeView.layoutParams = layoutParams
            }
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setUri(Uri.parse(imagePath))
            .build()
        simpleDraweeView.controller = controller
    }


    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context) :Int {
        // Reads the full pixel width from the default display of the given context's
        // WindowManager.
        var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return  outMetrics.widthPixels
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        // Closes any loading dialog for every key before dispatching.
        DialogsTools.getInstance().closeDialog()
        when (key) {
            "joinRoom" -> {
                signView()
                Log.e("god", value.toString())
                // Every later step reads the joinRoomBean parsed here, so it must come first.
                joinRoomBean = GsonUtil.GsonToBean(value.get("data"), JoinRoomBean::class.java)
                roomType = joinRoomBean!!.type
                view!!.findViewById<TextView>(R.id.sys_notice).text = joinRoomBean!!.sys_notice
                isRoom = SPUtils.get(context, "isRoom", false) as Boolean
                // A stored roomId for a different room, or none at all, makes this a fresh entry.
                // The flag is stored as false, and a welcome message is sent below. For example,
                // after outRoom stored "", this branch is taken.
                if (SPUtils.get(context, "roomId", "") as String != joinRoomBean!!.room_id.toString()) {
                    isRoom = false
                    SPUtils.put(context, "isRoom", false)
                }
                // The engine must be created before the seat loop below, which calls mRtcEngine
                // for the user's own seat.
                initializeAgoraEngine(isRoom)
                if (joinRoomBean != null) {
                    val wheat = joinRoomBean!!.wheat
                    // The grid gets a copy of the server's seats. Outside type-1 rooms the first
                    // seat also carries the topic, which the full-width first cell shows.
                    val vector = Vector<MultiItemEntity>()
                    vector.addAll(wheat)
                    if (joinRoomBean!!.type != 1) {
                        wheat[0].notice = joinRoomBean!!.notice
                        view!!.findViewById<TextView>(R.id.room_ht_tv).text = joinRoomBean!!.notice
                    }

                    roomUserAdapter.setNewData(vector)
                    view!!.findViewById<TextView>(R.id.activity_title_include_center_tv).text = joinRoomBean!!.room_name
                    view!!.findViewById<TextView>(R.id.id_tv).text = "ID:" + joinRoomBean!!.show_id.toString()
                    view!!.findViewById<TextView>(R.id.tv_online).text = joinRoomBean!!.onlineCount.toString()

                    val bg_img = joinRoomBean!!.bg_img
                    val img = joinRoomBean!!.img
                    //高斯模糊
                    if (TextUtils.isEmpty(bg_img)) {
                        FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg), img, 2, 14)
                        FrescoUtil.showUrlBlur(view!!.findViewById<SimpleDraweeView>(R.id.iv_bg_left), img, 2, 14)
                        bgUrl = img
                    } else {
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
                    // Type-1 rooms drop the first seat from the grid. This matches the "upWheat"
                    // handler and the index shift in loadAnimatorImage.
                    if (joinRoomBean!!.type == 1) {
                        roomUserAdapter.remove(0)
                    }


                    is_close = false
                    is_voice = false
                    // Every seat gets the topic. The user's own seat, found through
                    // joinRoomBean.self, sets isFlag and mutes or unmutes the local stream by that
                    // seat's is_close.
                    for (i in wheat.indices) {
                        val item = wheat[i]
                        item.notice = joinRoomBean!!.notice
                        if (item.user_id == joinRoomBean!!.self) {
                            isFlag = true
                            if (item.is_close == 1) {
                                is_close = true
                                is_voice = false
                                mRtcEngine?.muteLocalAudioStream(true)
                            } else {
                                is_close = false
                                is_voice = true
                                mRtcEngine?.muteLocalAudioStream(false)
                            }
                        }
                    }
                    // On an open seat the user is a broadcaster and sees the mic and play buttons.
                    // Otherwise the user is an audience member and those buttons are hidden.
                    if (mRtcEngine != null) {
                        if (is_voice) {
                            view!!.findViewById<ImageView>(R.id.iv_mac).visibility = View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.play_iv).visibility = View.VISIBLE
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
                    // On a fresh entry the welcome message is announced with the user's car. The
                    // loop does not break, so the last car with is_use == 1 wins. The entry flag
                    // and the current sound switches are then stored.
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
                    // Reads back the stored switches. On a fresh entry these are the values just
                    // saved, and on a re-entry they are the user's earlier choices. A missing key
                    // counts as off.
                    isVoice = SPUtils.get(context, "isVoice", false) as Boolean
                    isMac = SPUtils.get(context, "isMac", false) as Boolean


                    // With the mic off, capture volume is 0 and the user's own seat stops showing
                    // as speaking.
                    if (isMac) {
                        view!!.findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.icon_45)
                        mRtcEngine?.adjustRecordingSignalVolume(100)
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.ic_mac_close)
                        mRtcEngine?.adjustRecordingSignalVolume(0)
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
                    // With the speaker off, remote audio is muted, unless the user's seat is
                    // closed, in which case only a toast shows. Every other seat stops showing as
                    // speaking.
                    if (isVoice) {
                        view!!.findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_14)
                        mRtcEngine?.muteAllRemoteAudioStreams(false)
                        if (is_close) {
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }
                    } else {
                        view!!.findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_15)
                        if (!is_close) {
                            mRtcEngine?.muteAllRemoteAudioStreams(true)
                        } else {
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }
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
                // Stores the room id that the next join reply compares against, plus the lock
                // state.
                SPUtils.put(context, "roomId", joinRoomBean!!.room_id.toString() + "")
                SPUtils.put(context, "room_isLock", joinRoomBean!!.is_lock)
                DialogsTools.getInstance().closeDialog()
            }

            "onlineUser" -> {
                onLineBean = GsonUtil.GsonToBean(value.get("data"), OnlineUserBean::class.java)
                view!!.findViewById<TextView>(R.id.tv_online).text = onLineBean.data.size.toString()
            }
            "upWheat" -> {
                // Type-1 rooms drop the first seat so the list lines up with the grid. The shared
                // wheatitems object is refilled and set again.
                val list = GsonUtil.GsonToList(value.get("data"), WheatBean::class.java)
                if (joinRoomBean!!.type == 1) {
                    list.removeAt(0)
                }
                joinRoomBean!!.wheat = list
                wheatitems.clear()
                wheatitems.addAll(list)
                roomUserAdapter.setNewData(wheatitems)
            }
            "giftGiving" -> {
                // The gift message is sent only after the server accepts the gift, using the
                // selection at the time of the reply. If the selection was cleared, nothing is
                // sent.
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
                // The current activity finishes first, and the new chat room starts 1200 ms later.
                activity!!.finish()
                HandlerUtil.runOnUiThreadDelay(StartChatroomRunnable(dataBean), 1200)
            }
            "createRoom" -> {
            }

            "getUserInfo" -> {
                // Both user objects come from this reply. The header image string is parsed into a
                // Uri for RongIM's UserInfo.
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                currentUserInfo = UserInfo(userInfo!!.user_id, userInfo!!.nick_name, Uri.parse(userInfo!!.header_img))
            }
            "givingList" -> {
                // The first page replaces the ranking list and later pages are appended.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
                val bean = GsonUtil.GsonToBean(value.get("data"), RankBean::class.java)
                if (mPageIndex == 1) {
                    roomRankAdapter.setNewData(bean.data)
                } else {
                    roomRankAdapter.addData(bean.data)
                }
            }

        }
    }

    @OnClick(R.id.activity_title_include_left_iv,R.id.tv_merber,R.id.activity_title_include_left_iv1,R.id.iv_mac,R.id.iv_voice,R.id.bq_iv,R.id.hour_tv,R.id.wenxi_tv,R.id.hot_tv,R.id.num_tv
        ,R.id.music_tv,R.id.msg_iv,R.id.tv_noti,R.id.tv_send)
    fun onViewClicked(view: View) {
        if (joinRoomBean == null) return
        when (view.id) {
            R.id.msg_iv -> {
                // Opens the input row and makes the root clickable. A tap on the root then closes
                // the row again.
                requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = true
                requireView().findViewById<RelativeLayout>(R.id.re_root).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = false }

                })
            }
            R.id.bq_iv -> {

                // Expressions are only offered to users holding a seat. The four game names draw a
                // random result string numbered from 0025 upward. For example, dice uses
                // nextInt(6) + 1, so 1..6 gives 骰子0025..骰子0030, and a coin gives 0025 or 0026. Any
                // other name sends the plain expression.
                if (isFlag) {
                    Room_Bq_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout)).setMoreInterface(object : Room_Bq_Windows.MoreInterface {
                        override fun Onclick(name: String?) {
                            when (name) {

                                "骰子" -> {

                                    when (Random().nextInt(6) + 1) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        4 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0028")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        5 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0029")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        6 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0030")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }


                                }
                                "硬币" -> {
                                    val a = Random().nextInt(2) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("硬币0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("硬币0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }


                                }
                                "石头剪刀布" -> {

                                    val a = Random().nextInt(3) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }

                                }
                                "炸弹" -> {
                                    val a = Random().nextInt(9) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        4 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0028")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        5 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0029")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        6 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0030")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        7 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0031")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        8 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0032")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        9 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0033")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }

                                }
                                else -> {
                                    //表情里面的承数据
                                    var bdRoom = ChatroomExpression()
                                    bdRoom.setImgName(name)
                                    bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                    sendMessage(bdRoom)
                                }
                            }

                        }
                    })
                } else {
                    ToastUtil.showSnack("表情只有在麦上才能发送")

                }

            }
            // Each rank tab highlights itself, resets the other two tabs and stores rankType, so
            // refresh and load-more reload the same tab.
            R.id.hour_tv -> {
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                requireView().findViewById<TextView>(R.id.hot_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = resources.getDrawable(R.drawable.boder_all_home)

                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))

                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                rankType = "0"

                getRank("0")

            }
            R.id.wenxi_tv -> {
                requireView().findViewById<TextView>(R.id.hot_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = null
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                rankType = "1"
                getRank("1")
            }
            R.id.hot_tv -> {
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = null
                requireView().findViewById<TextView>(R.id.hot_tv).background = resources.getDrawable(R.drawable.boder_all_home)

                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                rankType = "2"
                getRank("2")
            }
            // Does nothing without an engine. Otherwise it flips capture between volume 100 and 0,
            // clears the user's own speaking mark when muting, and persists the choice.
            R.id.iv_mac -> {
                if (mRtcEngine == null) return

                isMac = !isMac
                if (isMac) {
                    requireView().findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.icon_45)
                    mRtcEngine!!.adjustRecordingSignalVolume(100)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.ic_mac_close)
                    mRtcEngine!!.adjustRecordingSignalVolume(0)
                    for (i in 0 until roomUserAdapter.getData().size) {
                        val bean = roomUserAdapter.getData().get(i) as WheatBean
                        if (bean.user_id.equals(userInfo!!.user_id)) {
                            bean.setFy(false)
                        }
                    }
                    roomUserAdapter.notifyDataSetChanged()

                }
                SPUtils.put(context, "isMac", isMac)

            }
            R.id.iv_voice -> {
                // Without an engine the flag is flipped but not applied or saved. When turned off,
                // remote audio is muted, unless the user's seat is closed, in which case only a
                // toast shows. Other seats lose their speaking mark. Turning it on unmutes remote
                // audio.
                isVoice = !isVoice
                if (mRtcEngine == null) return
                if (!isVoice) {
                    requireView().findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_15)
                    if (userInfo == null) return
                    if (mRtcEngine==null){return}else{

                        if (!is_close){
                            mRtcEngine!!.muteAllRemoteAudioStreams(true)
                        }else{
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }


                    }
                    for (i in 0 until roomUserAdapter.getData().size) {
                        val bean = roomUserAdapter.getData().get(i) as WheatBean
                        if (!bean.user_id.equals(userInfo!!.user_id)) {
                            bean.setFy(false)
                        }
                    }
                    roomUserAdapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_14)
                    mRtcEngine!!.muteAllRemoteAudioStreams(false)
                    if (is_close){
                        ToastUtil.showSnack("此麦处于禁麦状态")

                    }



                }
                SPUtils.put(context, "isVoice", isVoice)

            }
            R.id.activity_title_include_left_iv -> {
                // Offers the floating ball the same way as the back key, then opens
                // RootMainActivity with an explicit Intent.
                if (SPUtils.get(context, "isRoom", false) as Boolean) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "opeanBall")
                    jsonObject.addProperty("value", GsonUtil.GsonString(joinRoomBean))
                    LiveEventBus.get().with("MainActivity").post(GsonUtil.GsonString(jsonObject))
                }
                ChatRoomRootActivity.isLogin = true
                val intent = Intent()
                intent.setClass(activity, RootMainActivity::class.java)
                startActivity(intent)
            }
            R.id.music_tv -> {
                //music
                var map1 = HashMap<String, String>()

                // Opens the music page inside this fragment's stack. MusicFragment then drives
                // playback through the "playMusic" and "stopMusic" events.
                val build = ARouter.getInstance().build("/mm/chatroom/music")
                    .withString("params", Gson().toJson(map1)).navigation()

                start(build as SupportFragment)

            }
            R.id.num_tv -> {
                // Passes room id, room type, power and background URL to the member list page as a
                // JSON parameter string.
                if (joinRoomBean != null) {
                    //房间人数
                    var map1 = HashMap<String, String>()
                    map1["roomid"] = roomid
                    map1["roomType"] = joinRoomBean!!.type.toString()
                    map1["power"] = joinRoomBean!!.power.toString()
                    map1["room_url"] = bgUrl
                    val build = ARouter.getInstance().build("/mm/chatroom/userlist")
                        .withString("params", Gson().toJson(map1)).navigation()

                    start(build as SupportFragment)

                }

            }
            R.id.activity_title_include_left_iv1 -> {

                requireView().findViewById<XDrawerLayout>(R.id.room_layout).closeDrawer(Gravity.START);

            }
            R.id.tv_merber -> {
                //房间设置
                if (joinRoomBean!!.power==4){
                    Room_More_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout)).setMoreInterface(this)
                }else{
                    Room_Manage_More_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout),this.joinRoomBean).setMoreInterface(RoomManageMoreInterface(this))
                }

            }
            R.id.tv_noti -> {

                //修改房间公告
                if (joinRoomBean!!.power != 1) {
                    return
                }
                val editText =RadiusEditText(context)
                var params =ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                (editText.delegate
                    .setTextColor(Color.GRAY) as RadiusTextViewDelegate)
                    .setRadius(6f)
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(Color.GRAY)
                    .setStrokeWidth(SizeUtil.dp2px(0.5f))
                editText.minHeight =SizeUtil.dp2px(40f)
                editText.setGravity(Gravity.CENTER_VERTICAL)
                editText.setPadding(SizeUtil.dp2px(12f), 0, SizeUtil.dp2px(12f), 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
                editText.setHint("请输入公告")

                editText.setLayoutParams(params)
                UIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle("修改房间公告")
                    .setTitleTextColorResource(R.color.black)
                    .setView(editText)
                    .setPositiveButtonTextColorResource(R.color.black)
                    .setPositiveButton("创建",object :DialogInterface.OnClickListener{
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                        var s =editText.text.toString();
                            if (!TextUtils.isEmpty(s)){
                                createRoomNotice(s)

                            }
                        }

                    })
                    .create().show()


            }
            R.id.tv_send -> {
                // Same result as the keyboard send action, except the message extra is an empty
                // JSON object. sendMessage still puts the power into the sender's user info.
                var ed_content =  requireView().findViewById<EditText>(R.id.ed_content)
                val str = ed_content.text.toString()
                if (!TextUtils.isEmpty(str)) {
                    val message = TextMessage.obtain(str)
                    val jsonObject = JsonObject()

                    message.extra = GsonUtil.GsonString(jsonObject)
                    sendMessage(message)
                    hideSoftInput()
                    requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = false
                    ed_content.setText("")
                }


            }

        }

    }

    // Game popup: rock-paper-scissors, bomb, coin and dice each pick a random
    // result and send it to the room as a message.
    private fun PlayGame() {
        // Reached from the owner menu's option 5. Unlike the expression button it does not require
        // holding a seat, but it draws results the same way.
        val popwindows = Room_Game_popwindows(context, view!!.findViewById<XDrawerLayout>(R.id.room_layout))
        popwindows.setMoreInterface(object : Room_Game_popwindows.MoreInterface {
            override fun Onclick(name: String?) {
                // The popup may report a null name, and that click is ignored.
                if (name == null) return
                when (name) {
                    "石头剪刀布" -> {
                        // nextInt(3) + 1 gives 1..3, which sends 石头剪刀布0025 to 石头剪刀布0027.
                        val random: Int = Random().nextInt(3) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "石头剪刀布0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "石头剪刀布0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "石头剪刀布0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }

                    "炸弹" -> {
                        // nextInt(9) returns 0..8, so random is 1..9, each equally likely.
                        // Branches 1 to 9 send 炸弹0025 to 炸弹0033 (0024 + random), so a roll of 5
                        // sends 炸弹0029.
                        val random: Int = Random().nextInt(9) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            4 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0028"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            5 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0029"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            6 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0030"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            7 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0031"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            8 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0032"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            9 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "炸弹0033"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }
                    "硬币" -> {
                        // A coin has two outcomes: 1 sends 硬币0025 and 2 sends 硬币0026.
                        val random: Int = Random().nextInt(2) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "硬币0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "硬币0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                        }
                    }
                    "骰子" -> {
                        // 1..6 sends 骰子0025 to 骰子0030. For example, a roll of 4 sends 骰子0028.
                        val random: Int = Random().nextInt(6) + 1
                        when (random) {
                            1 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0025"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            2 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0026"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            3 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0027"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            4 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0028"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            5 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0029"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }

                            6 -> {
                                val chatroomExpression = ChatroomExpression()
                                chatroomExpression.imgName = name
                                chatroomExpression.game_result = "骰子0030"
                                chatroomExpression.tt_user = GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img))
                                sendMessage(chatroomExpression)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * dataCallBack has no branch for the "SignIn" key, so a reply only closes the loading dialog.
     */
    fun sign() {
        val params = HashMap<String, Any>()
        findViewModel.SignIn(params, "SignIn")
    }
    /**
     * Reports the share type to the server under "shareCallback", which dataCallBack does not
     * handle.
     */
    private fun shareCallback(type: Int) {
        val params = HashMap<String, Any>()
        params["type"] = type
        findViewModel.shareCallback(params, "shareCallback")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this result code, the room header, the name and the topic label are hidden.
        if (resultCode == 120) {
            val room_head_layout = getView()!!.findViewById<RelativeLayout>(R.id.room_head_layout)
            room_head_layout.visibility = View.GONE
            val name_tv = getView()!!.findViewById<TextView>(R.id.name_tv)
            name_tv.visibility = View.GONE
            val room_ht_tv = getView()!!.findViewById<TextView>(R.id.room_ht_tv)
            room_ht_tv.visibility = View.GONE
        }
    }

    override fun Onclick(position: Int) {
        when (position) {
            // Clears the stored entry flag so no floating ball is offered. It then quits the chat
            // room, and on success logoutRoom closes the screen.
            1 -> {
                // 关闭
                SPUtils.put(getContext(), "isRoom", false)
                logoutRongRoom()
            }
            2 -> {
                // 房主是自己时打开自己的资料页，否则打开对方资料页
                if (joinRoomBean!!.user_id != userInfo!!.user_id) {
                    val params = HashMap<String, Any>()
                    params["user_id"] = joinRoomBean!!.user_id
                    val map = HashMap<String, Any>()
                    map["fragment"] = "/mm/otherinfo"
                    val data = Gson().toJson(params)
                    map["data"] = data
                    ARouter.getInstance().build("/main/fragment")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                } else {
                    val params = HashMap<String, Any>()
                    params["user_id"] = joinRoomBean!!.user_id
                    val map = HashMap<String, Any>()
                    map["fragment"] = "/mm/userinfo"
                    val data = Gson().toJson(params)
                    map["data"] = data
                    ARouter.getInstance().build("/main/fragment")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                }
            }
            3 -> {
                val drawerLayout = getView()!!.findViewById<XDrawerLayout>(R.id.room_layout)
                // The share URL comes from the "signView" reply and is null until that reply
                // arrives.
                val window = Room_Share_Windows(context!!, drawerLayout,joinRoomBean!!)
                window.shareUrl = shareUrl
                window.onItemClickListener = RoomShareClickListener(this)
            }
            4 -> {
                // Opens the report page for this room inside this fragment's stack.
                val map = HashMap<String, Any>()
                map["type"] = "room"
                map["id"] = roomid
                val post = ARouter.getInstance().build("/mm/chatroom/report")
                    .withString("params", Gson().toJson(map))
                    .navigation()
                start(post as SupportFragment)
            }
            5 -> {
                //玩游戏
                PlayGame()
            }

        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.room_activity
    }

    /**
     * Leaves the voice channel, sends outRoom, sets isLogin and finishes the activity.
     * logoutRongRoom reaches it after a successful chat room quit.
     */
    fun logoutRoom() {
        if (mRtcEngine != null) {
            mRtcEngine!!.leaveChannel()
        }
        outRoom()
        ChatRoomRootActivity.isLogin = true
        activity!!.finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so online info is fetched again each time the fragment returns to
        // the foreground; a screen opened without a room (finishing, see initDatas) has none to ask.
        if (this::roomid.isInitialized) {
            getOnlineInfo()
        }
    }

}
