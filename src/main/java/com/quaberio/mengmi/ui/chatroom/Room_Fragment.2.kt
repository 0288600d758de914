package com.quaberio.mengmi.ui.chatroom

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
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.views.recyclerview.decoration.VerticalSpaceItemDecoration
import com.quaberio.mengmi.R
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.adapter.MessageAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomRankAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomUserAdapter
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.utils.DrawerLayoutUtils
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.message.ChatroomGift
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import java.util.ArrayList
import java.util.HashMap
import java.util.Vector

// Chat room screen: seat list, message list, rank list, input box and gift sending.
class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {

    private lateinit var roomid: String
    private var voiceMusic = 20
    internal lateinit var roomUserAdapter: RoomUserAdapter
    private lateinit var roomRankAdapter: RoomRankAdapter
    private val wheatBeans = ArrayList<WheatBean>()
    private val wheatitems = Vector<MultiItemEntity>()
    var userInfo: UserInfoModel? = null
   var roomType=4
    lateinit var messageAdapter: MessageAdapter
    var joinRoomBean: JoinRoomBean? = null
    var giftItem: GiftBean? = null
    var wheatitem: WheatBean? = null
    var number: String? = null
    val pushGG=HashMap<Long,ChatroomGift>()

    // RTC 引擎回调
    private val data2: RootMainActivity.MyIRtcEngineCallBack = object : RootMainActivity.MyIRtcEngineCallBack {
        override fun onChannelInvite(uid: String?) {
        }
    }

    private var rankType = "0"

    override fun initDatas() {
        // The stored value overrides the field's initial 20, falling back to 30 when nothing is
        // stored. It must be stored as an Int for the cast to succeed.
        voiceMusic = SPUtils.get(context, "voiceMusic", 30) as Int
        var tv_online = requireView().findViewById<TextView>(R.id.tv_online)
        tv_online.text = "0"
        roomUserAdapter = RoomUserAdapter(ArrayList())
        roomUserAdapter.setOnItemClickListener { adapter, view, position ->
            wheatitem = roomUserAdapter.getItem(position) as WheatBean
        }
        RootMainActivity.insTance?.setmyEngineCallBack(data2)
        roomUserAdapter.setOnItemChildClickListener { adapter, view, position ->
            roomUserAdapter.notifyItemChanged(position)
        }

        val room: RecyclerView = requireView().findViewById(R.id.room_rv)
        room.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false lets every touch pass through to the seats.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // The first seat spans all 4 columns only when the list is non-empty and roomType
                // is not 1. Otherwise every seat takes one column, four per row.
                return if (i == 0 && roomUserAdapter.data.size != 0&&roomType!=1) 4 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.room_rv).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.room_rv).adapter = roomUserAdapter
        defaultData()
        // The copy is taken after defaultData(), so it holds whatever wheatBeans contains at that
        // point.
        wheatitems.addAll(wheatBeans)
        roomUserAdapter.setNewData(wheatitems)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Stacking from the end keeps the newest messages at the bottom of the chat list.
        layoutManager.stackFromEnd = true
        requireView().findViewById<RecyclerView>(R.id.mlist_chat).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mlist_chat)
            .addItemDecoration(VerticalSpaceItemDecoration(SizeUtil.dp2px(5f)))
        messageAdapter = MessageAdapter(Vector())
        messageAdapter.setOnItemClickListener { adapter, view, position ->
            hideSoftInput()
        }
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            hideSoftInput()
        }
        requireView().findViewById<RecyclerView>(R.id.mlist_chat).adapter = messageAdapter
        requireView().findViewById<RecyclerView>(R.id.mlist_rank).layoutManager =
            LinearLayoutManager(context)
        roomRankAdapter = RoomRankAdapter(Vector())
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
                    // Losing focus hides the input bar and makes re_root unclickable again.
                    // Gaining focus makes it clickable.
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
                // Only the send action is handled, and empty text is ignored. Returning false
                // leaves the key event to the default handling as well.
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    val s = v.text.toString()
                    if (!TextUtils.isEmpty(s)) {
                        var content = TextMessage.obtain(s)
                        var entity = JsonObject()
                        // joinRoomBean must already be set by the backend join, because the
                        // sender's power travels in the message extra as JSON.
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
        requireView().findViewById<View>(R.id.re_ls).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A gift is sent only when a count, a gift and a seat have all been chosen. The
                // count must be numeric text, or toInt() throws.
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
                    roomUserAdapter.notifyDataSetChanged()
                }
            })
        // roomid must be set before initDatas runs. Without it the room cannot be joined, so the
        // host activity is closed.
        if (::roomid.isInitialized){
            // A message count of -1 asks RongIM to pull no history on joining, so the list starts
            // empty.
            RongIM.getInstance().joinChatRoom(roomid,-1,object :RongIMClient.OperationCallback(){
                override fun onSuccess() {
                    // The backend join and the first rank load run only while joinRoomBean is
                    // still null, so a second successful join does not repeat them.
                    if (joinRoomBean==null) {
                    joinRoom()//后台加入
                    getRank()//获取排行列表
                    }
                }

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
        IMManager.getInstance()!!.messageRouter.observeForever(object :Observer<String>{
            override fun onChanged(t: String?) {
                // The payload must contain at least one "@". The text between the first and second
                // "@" is parsed as a MessageContent, and anything after a second "@" is ignored.
                var action = t?.split("@")
                messageAdapter.addData(Gson().fromJson(action?.get(1),MessageContent::class.java))
            }
        })
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find)
        refreshLayout.setOnRefreshListener {
            // Refresh restarts at page 1, while load-more advances the page before fetching. Both
            // keep the current rankType.
            mPageIndex = 1
            getRank(rankType)
        }
        refreshLayout.setOnLoadMoreListener {
            mPageIndex += 1
            getRank(rankType)
        }
        DrawerLayoutUtils.setCustomLeftEdgeSize(requireView().findViewById<XDrawerLayout>(R.id.room_layout),10f)

    }
    fun loadGg1314(time1: Long) {
        // time1 must be a key in pushGG, or the !! throws. The entry is read, not removed.
        var chatroomGift = pushGG[time1]!!
        val userHead: String = chatroomGift.userInfo.portraitUri.toString()
        val username: String = chatroomGift.userInfo.name
        val to_user_heads = chatroomGift.to_user_heads
        val to_user = chatroomGift.to_user
        val number1: Int = chatroomGift.number
        val gift_image: String = chatroomGift.thumbnail
        showGiftDialog(gift_image,userHead,username,to_user_heads,to_user,number1,time1)
        }

}
