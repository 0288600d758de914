/*
 * Shows another user's profile page. init parses the routed params JSON into user_id, and
 * initDatas sets up the photo, gift and car grids before calling getData. initViewModel wires
 * three view models whose replies all arrive in dataCallBack, told apart only by the tag string
 * sent with each request. The "otherInfo" reply fills otherBean, which the click handlers, popup
 * menu actions and follow, block and chat requests then read; the follow replies re-run getData so
 * the page refreshes. Entering the user's room goes through a room check request, and its reply
 * posts a startChatroom event on the "AppRootFragment" channel.
 */
package com.quaberio.mengmi.ui.main

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.awen.photo.photopick.controller.PhotoPagerConfig
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.uilibrary.views.recyclerview.decoration.SpaceItemDecoration
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.chatroom.Room_Fragment
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.main.adapter.OtherInfoIvAdapter
import com.quaberio.mengmi.ui.main.bean.OtherBean
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.message.ConversationActivity
import com.quaberio.mengmi.ui.mine.adapter.MyGiftAdapter
import com.quaberio.mengmi.ui.mine.adapter.UserInfoZjAdapter
import com.quaberio.mengmi.ui.mine.bean.ImageBannerBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.FragmentActivity
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.utils.ButtonUtils
import com.quaberio.mengmi.view.ImageBannerHolderView
import com.quaberio.mengmi.view.popwindows.House_Windows
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.house_owner_activity.*
import me.yokeyword.fragmentation.SupportFragment

@Route(path = "/mm/otherinfo")
class House_Owner_Fragment : BaseFragment(), House_Windows.MoreInterface {
    /**
     * Filled from the arguments bundle key "params"; it holds a JSON map in which init looks for
     * "user_id".
     */
    @Autowired
    lateinit var params: String
    /**
     * Set only in init when params carries a "user_id" key; getData reads it, so a missing key
     * makes that read throw UninitializedPropertyAccessException.
     */
    private lateinit var user_id: String
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Stays null until the first "otherInfo" reply; the !! reads in the click and menu handlers
     * throw if the user acts before that reply arrives.
     */
    private var otherBean: OtherBean? = null;
    internal lateinit var adapter: OtherInfoIvAdapter
    private lateinit var adapter_gift: MyGiftAdapter
    private lateinit var adapter_zj: UserInfoZjAdapter

    override fun init() {
        // The field stays uninitialized when the bundle had no "params" string, and reading it
        // then would throw.
        if (::params.isInitialized) {
            val params: java.util.HashMap<String, Any>? = getHashMapByParams(params)
            if (params != null && params.containsKey("user_id")) {
                user_id = params["user_id"].toString()
            }
        }
    }

    override fun getLayoutResId() = R.layout.house_owner_activity

    override fun initViewModel() {
        //获取ViewModel
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // All three view models feed the same subscribeUi, so their replies reach dataCallBack
        // keyed by tag; only homeViewModel's error stream is subscribed.
        subscribeUi(homeViewModel.getLiveData())
        subscribeErroUi(homeViewModel.getErroLiveData())
        chatroomViewModel =
            ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.getLiveData())
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())
    }

    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_right_iv.setImageResource(R.mipmap.icon_room_getmore)
        adapter = OtherInfoIvAdapter(ArrayList())
        // Child clicks in the photo grid only print an empty line.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            println()
        }
        // Type 1 opens a photo pager over the grid's images, starting at the tapped one; type 3
        // opens another profile page for jump_id; any other type does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            var imgs: OtherBean.ImgsBean = adapter.getItem(position) as OtherBean.ImgsBean
            when (imgs.type) {
                1 -> {
                    var smallImage = ArrayList<String>()
                    // Collects the img of every item in adapter order, so the pager position
                    // equals the tapped adapter position.
                    for (item in adapter.data) {
                        smallImage.add((item as OtherBean.ImgsBean).img)
                    }
                    PhotoPagerConfig.Builder(activity)
                        .setBigImageUrls(smallImage)
                        .setSmallImageUrls(smallImage)
                        .setSavaImage(false)
                        .setPosition(position)
                        .setOpenDownAnimate(false)
                        .build()
                }
                3 -> {
                    // Builds the same {"user_id": ...} JSON that init parses, so the new page
                    // loads the linked user.
                    val map: java.util.HashMap<String, Any> = java.util.HashMap()
                    map["user_id"] = imgs.jump_id
                    val params = Gson().toJson(map)
                    val fragment =
                        ARouter.getInstance().build("/mm/otherinfo")
                            .withString("params", params).navigation() as SupportFragment
                    start(fragment)
                }
            }
        }
        // All three lists use three-column grids.
        house_rv.layoutManager = GridLayoutManager(context, 3)
        house_rv.adapter = adapter
        mlist_gift.layoutManager = GridLayoutManager(context, 3)
        mlist_gift.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))
        adapter_gift = MyGiftAdapter(ArrayList())
        // Shown by the gift adapter while its list is empty; it is inflated without a parent.
        val giftEmpty =
            LayoutInflater.from(context)
                .inflate(R.layout.empty_gift, null, false)
        adapter_gift.setEmptyView(giftEmpty)
        mlist_gift.adapter = adapter_gift
        val manager = GridLayoutManager(context,3)
        mlist_zj.layoutManager = manager
        mlist_zj.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))
        adapter_zj = UserInfoZjAdapter(ArrayList())
        val empty =
            LayoutInflater.from(context)
                .inflate(R.layout.empty_car, null, false)
        var buy_tv = empty.findViewById<TextView>(R.id.buy_tv)
        adapter_zj.setEmptyView(empty)
        mlist_zj.adapter = adapter_zj
        // Needs user_id from init, or the lateinit read inside getData throws.
        getData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

    }

    /**
     * Asks for the profile under tag "otherInfo"; dataCallBack fills the page from the reply, and
     * the follow replies call this again to refresh.
     */
    private fun getData() {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = user_id
        homeViewModel.otherInfo(map, "otherInfo")
    }

    /**
     * These four requests send the loaded user's user_id as "id". The followUser and followCancel
     * replies re-fetch the profile and userStrange opens a chat, while pullBlack has no branch in
     * dataCallBack, so its reply changes nothing here.
     */
    private fun followUser() {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = otherBean!!.user_id
        homeViewModel.followUser(map, "followUser")
    }

    private fun pullBlack() {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = otherBean!!.user_id
        homeViewModel.pullBlack(map, "pullBlack")
    }

    private fun followCancel() {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = otherBean!!.user_id
        homeViewModel.followCancel(map, "followCancel")
    }

    private fun userStrange() {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = otherBean!!.user_id
        homeViewModel.userStrange(map, "userStrange")
    }


    /**
     * Copied from the latest profile; re_family navigates only when it is non-null with a
     * non-empty group_name.
     */
    private var group: UserInfoModel.GroupBean? = null

    /**
     * Sends the same request as roomCheckHome; the "roomChecks" tag makes the reply enter the room
     * instead of only filling in the room label.
     */
    fun roomCheck(roomid: String) {
        val map: HashMap<String, Any> = HashMap()
        map["room_id"] = roomid
        mineViewModel.roomCheck(map, "roomChecks")
    }

    fun roomCheckHome(roomid: String) {
        val map: HashMap<String, Any> = HashMap()
        map["room_id"] = roomid
        mineViewModel.roomCheck(map, "roomCheckHome")
    }

    private lateinit var mineViewModel: MineViewModel
    /**
     * Dispatches each reply by its request tag; unknown tags are ignored.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "otherInfo" -> {
                // Keeps the parsed profile that all later handlers and menu actions read.
                otherBean = GsonUtil.GsonToBean(value.get("data"), OtherBean::class.java)
                // TODO 图片轮播  data_k -> UserInfoModel.ImgsBean
                val data_k = otherBean!!.imgs
                // TODO 先声明一个集合，方便添加不同的子view，图片多时自己根据 pageSize 显示多个子view page
                val pages = java.util.ArrayList<ImageBannerBean>()
                // TODO 图片少  单个子view page ，只传一个图片集合
                if (data_k.size <= 9) {
                    val imageBannerBean = ImageBannerBean()
                    imageBannerBean.setImgs(data_k)
                    pages.add(imageBannerBean)
                } else {
                    // Splits long image lists into banner pages of nine. For 20 images the pages
                    // hold 9, 9 and 2; for 18, a third empty page is opened after the 18th image
                    // and removed below.
                    var index: Int = 0
                    var datas = ArrayList<UserInfoModel.ImgsBean>()
                    var mWrap = ImageBannerBean()
                    pages.add(mWrap)
                    data_k.forEach {
                        datas.add(it)
                        // setImgs is given the list after each add, so the current page holds
                        // every image collected so far.
                        mWrap.setImgs(datas)
                        if (datas.size < 9) {
                            pages[index] = mWrap
                        } else if (datas.size == 9) {
                            pages[index] = mWrap
                            index += 1
                            mWrap = ImageBannerBean()
                            pages.add(mWrap)
                            datas = ArrayList()
                        }
                    }
                    // An empty list here means the total was a multiple of nine, so the last page
                    // has no images.
                    if (datas.isEmpty()) {
                        pages.removeAt(pages.size - 1)
                    }
                }
                convenientBanner.setPages(object : CBViewHolderCreator {
                    override fun createHolder(itemView: View): Holder<*> {
                        val holderView = ImageBannerHolderView(itemView)
                        // Each banner page view gets this fragment through setfragment.
                        holderView.setfragment(this@House_Owner_Fragment)
                        return holderView
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.custom_imageview
                    }
                }, pages)
                activity_title_include_center_tv.text = otherBean!!.nick_name
                tv_fans.text = otherBean!!.fans_num.toString()
                tv_sign.text = otherBean!!.sign
                tv_nickname.text = otherBean!!.nick_name
                tv_uuid.text = otherBean!!.uuid.toString()
                tv_age.text = otherBean!!.age.toString()
                tv_hoby.text = otherBean!!.hobby
                group = otherBean!!.group
                // With no group the label keeps its previous text.
                if (group != null) {
                    tv_groupname.text = group!!.group_name
                }
                //性别转换
                when (otherBean!!.sex) {
                    1 -> tv_sex.text = "男"
                    2 -> tv_sex.text = "女"
                }
                //用户等级
                if (otherBean!!.level != 0) {
                    var levelInfo = otherBean!!.levelInfo
                    tv_level.text = levelInfo.level_name
                    Glide.with(context!!).load(levelInfo.level_img)
                        .into(iv)
                }
                //显示礼物
                val gift_list = otherBean!!.gift_list
                adapter_gift.setNewData(gift_list)
                // room_id 0 means the user is in no room. Otherwise the room image loads, and a
                // roomCheckHome request fetches the room name and lock state.
                if (otherBean!!.room_id != 0) {
                    Glide.with(context!!).load(otherBean!!.online_room_img).into(mine_head_iv)
                    roomCheckHome(otherBean!!.room_id.toString())
                } else {
                    tv_name.text = "用户不在房间"
                }
                var carList = otherBean!!.carList
                adapter_zj.setNewData(carList)
            }
            "roomCheckHome" -> {
                val roomBean = GsonUtil.GsonToBean(
                    value.get("data"),
                    RoomListBean.DataBean::class.java
                )
                tv_name.text =roomBean!!.room_name
                // Only is_lock 1 shows the lock icon; any other value hides it.
                if (roomBean.`is_lock` == 1){
                    mine_look.visibility = View.VISIBLE
                }else{
                    mine_look.visibility = View.GONE
                }
            }
            "roomChecks" -> {
                val roomBean: RoomListBean.DataBean? = GsonUtil.GsonToBean(
                    value.get("data"),
                    RoomListBean.DataBean::class.java
                )
                // Under RootMainActivity, an open Room_Fragment is popped twice, and after 1200 ms
                // the event is posted. In any other host, the activity and any open
                // ConversationActivity are finished, and the event is posted at once.
                if (activity is RootMainActivity){
                    if (findFragment(Room_Fragment::class.java)!=null){
                        pop()
                        pop()
                    }
                    HandlerUtil.runOnUiThreadDelay({
                        // The payload is JSON whose "value" is the room bean serialized to a
                        // string, so the receiver must parse it a second time.
                        val obj = JsonObject()
                        obj.addProperty("type", "startChatroom")
                        obj.addProperty("value", GsonUtil.GsonString(roomBean))
                        LiveEventBus.get()
                            .with("AppRootFragment")
                            .post(GsonUtil.GsonString(obj))
                    }, 1200)

                }else{
                    activity?.finish()
                    if (ConversationActivity.mInstance!=null){
                        ConversationActivity.mInstance!!.finish()
                    }
                    val obj = JsonObject()
                    obj.addProperty("type", "startChatroom")
                    obj.addProperty("value", GsonUtil.GsonString(roomBean))
                    LiveEventBus.get()
                        .with("AppRootFragment")
                        .post(GsonUtil.GsonString(obj))
                    return
                }
            }
            "followUser" -> {
                // Re-fetching updates is_follow and is_go, which menu items 2 and 4 read to choose
                // between follow and cancel.
                getData()
            }
            "followCancel" -> {
                getData()
            }
            "followOne" -> {
                getData()
            }
            "followOneCancel" -> {
                getData()
            }
            "userStrange" -> {
                // Opens a private chat with the profile's user_id as the target and nick_name as
                // the title.
                RongIM.getInstance().startConversation(
                    context,
                    Conversation.ConversationType.PRIVATE,
                    otherBean!!.user_id,
                    otherBean!!.nick_name
                )
            }
        }
    }

    @OnClick(
        R.id.activity_title_include_right_iv,
        R.id.iv_gift,
        R.id.activity_title_include_left_iv,
        R.id.iv_chat,
        R.id.mine_room,
        R.id.re_family
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            // In a FragmentActivity a fast double tap is ignored; otherwise the activity finishes.
            // It also routes to the chat room activity when one exists and the root activity's
            // ball is hidden. In any other host this fragment pops. RootMainActivity.instance!!
            // throws if that instance is null.
            R.id.activity_title_include_left_iv -> {
                if (activity is FragmentActivity) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        if (ChatRoomRootActivity.mInstance != null) {
                            val ball = RootMainActivity.instance!!.getBall()
                            if (ball != null && ball.ball.visibility == View.GONE) {
                                (activity as FragmentActivity).finish()
                                ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                    .navigation()
                            } else {
                                (activity as FragmentActivity).finish()
                            }
                        } else {
                            (activity as FragmentActivity).finish()
                        }
                    }
                } else {
                    pop()
                }
            }
            R.id.activity_title_include_right_iv -> {
                // The popup gets the current otherBean, which may still be null; its menu choices
                // come back through Onclick.
                val house_Windows =
                    House_Windows(
                        context,
                        house_layout,
                        otherBean
                    )
                house_Windows.setMoreInterface(this)
            }
            R.id.iv_gift -> {
                val map: HashMap<String, Any> = HashMap()
                // Opens the gift sending page for the shown user.
                map["user_id"] = otherBean!!.user_id
                val params = Gson().toJson(map)
                start(
                    ARouter.getInstance()
                        .build("/mm/chatroom/sendgift")
                        .withString("params", params)
                        .navigation() as SupportFragment
                )
            }
            R.id.iv_chat -> {
                userStrange()
            }
            R.id.mine_room -> {
                // Only a non-zero room_id sends the check; its "roomChecks" reply enters the room.
                if (otherBean!!.room_id != 0) {
                    roomCheck(otherBean!!.room_id.toString())
                }
            }
            R.id.re_family -> {
                // Opens the family page with group_id under the "group" key.
                if (group != null && !TextUtils.isEmpty(group!!.group_name)) {
                    val map: HashMap<String, Any> = HashMap()
                    map["group"] = group!!.group_id
                    val params = Gson().toJson(map)
                    start(
                        ARouter.getInstance()
                            .build("/mm/otherinfo/family")
                            .withString("params", params)
                            .navigation() as SupportFragment
                    )
                }
            }
        }
    }
    /**
     * Goes through chatroomViewModel; the "followOne" reply re-fetches the profile.
     */
    fun followOne(follow: String) {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = follow
        chatroomViewModel.followOne(map, "followOne")
    }
    /**
     * The status is sent as given; menu item 4 passes 0.
     */
    fun followOneCancel(follow: String, cancel: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["id"] = follow
        map["status"] = cancel
        chatroomViewModel.followOneCancel(map, "followOneCancel")
    }

    private lateinit var chatroomViewModel: ChatRoomViewModel
    /**
     * Menu positions map to 1 report user, 2 toggle follow, 3 block, 4 toggle followOne and 5 buy
     * a car; other positions do nothing.
     */
    override fun Onclick(position: Int) {
        when(position){
            1->{
                val map: HashMap<String, Any> = HashMap()
                map["type"] = "user"
                map["id"] = otherBean!!.user_id
                val params = Gson().toJson(map)
                start(
                    ARouter.getInstance().build("/mm/chatroom/report").withString("params", params).navigation() as SupportFragment
                )
            }
            2->{
                // is_follow 0 sends a follow; any other value cancels it.
                if (otherBean!!.is_follow == 0) {
                    followUser()
                } else {
                    followCancel()
                }
            }
            3->{
                pullBlack()
            }
            4->{
                // is_go 0 sends followOne; any other value sends followOneCancel with status 0.
                if (otherBean!!.is_go == 0) {
                    followOne(otherBean!!.user_id)
                } else {
                    followOneCancel(otherBean!!.user_id, 0)
                }
            }
            5->{
                //购买座驾
                val map: HashMap<String, Any> = HashMap()
                map["user_id"] = otherBean!!.user_id
                val params = Gson().toJson(map)
                start(
                    ARouter.getInstance()
                        .build("/mm/buycarlist")
                        .withString("params", params)
                        .navigation() as SupportFragment
                )
            }
        }
    }
}
