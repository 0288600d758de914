/*
 * Renders the signed-in user's profile page: a paged banner of photos, profile text fields, a grid
 * of clickable items, a car grid and a gift grid. initViewModel binds two view models and
 * initDatas builds the three RecyclerView adapters. Once the enter animation finishes, getUserInfo
 * asks AppViewModel for the profile. Each request carries a tag string, and dataCallBack switches
 * on that same string to fill the views, reload after using a car, or open the password dialog
 * before entering a room. Clicks navigate through ARouter paths with a JSON "params" string,
 * usually an empty map serialised as "{}".
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.awen.photo.photopick.controller.PhotoPagerConfig
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.library.flowlayout.SpaceItemDecoration
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.model.UserInfoModel.CarListBean
import com.quaberio.mengmi.model.UserInfoModel.GroupBean
import com.quaberio.mengmi.model.UserInfoModel.ImgsBean
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.mine.adapter.MyGiftAdapter
import com.quaberio.mengmi.ui.mine.adapter.UserInfoIvAdapter
import com.quaberio.mengmi.ui.mine.adapter.UserInfoZjAdapter
import com.quaberio.mengmi.ui.mine.bean.ImageBannerBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.FragmentActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import com.quaberio.mengmi.view.ImageBannerHolderView

import java.util.ArrayList
import java.util.HashMap

import me.yokeyword.fragmentation.SupportFragment

class UserInfo_Fragment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel
    private lateinit var adapter_zj: UserInfoZjAdapter
    private lateinit var adapter_gift: MyGiftAdapter
    /**
     * Family group from the latest profile response. It is null until the first "getUserInfo"
     * result arrives, and the family row click checks it before navigating.
     */
    private var group: GroupBean? = null
    private lateinit var appViewModel: AppViewModel
    private lateinit var ivAdapter: UserInfoIvAdapter

    /**
     * AppViewModel is scoped to the host activity, so its other fragments share it, while
     * MineViewModel is scoped to this fragment. Both live data streams are subscribed because
     * getUserInfo goes through the first, and roomCheck and useCar go through the second.
     */
    override fun initViewModel() {
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        subscribeUi(mineViewModel.liveData)
    }

    override fun getLayoutResId(): Int {
        return R.layout.userinfo_activity
    }

    override fun init() {
    }

    /**
     * Must run before any response reaches dataCallBack, since that method calls setNewData on the
     * lateinit adapters created here.
     */
    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("个人资料")
        requireView().findViewById<TextView>(R.id.activity_title_include_right_tv).setText("编辑")
        requireView().findViewById<TextView>(R.id.activity_title_include_right_tv).setTextColor(Color.parseColor("#ffffff"))
        // Three-column grid for the item list. The car and gift grids below also use three
        // columns, with 5dp and 10dp spacing against 4dp here.
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.mlist).isNestedScrollingEnabled = false

        //栏目适配器
        ivAdapter = UserInfoIvAdapter(ArrayList())
        ivAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var i = position
                val item = ivAdapter.getItem(i)
                if (item != null) {
                    // The item's type picks the action: 1 opens a photo viewer, 2 checks and
                    // enters a room, 3 opens another user's profile. Any other type does nothing.
                    when (item.type) {
                        1 -> {
                            // The viewer gets the img of every item in adapter order, not only
                            // type 1 items, so position i lines up with the tapped item in that
                            // list.
                            var data = ivAdapter.data
                            var list = ArrayList<String>()
                            data.forEach {
                                list.add(it.img)
                            }
                            // Saving is turned off, and position i selects which image the viewer
                            // opens on.
                            PhotoPagerConfig.Builder(activity)
                                .setBigImageUrls(list)
                                .setSmallImageUrls(list)
                                .setSavaImage(false)
                                .setPosition(i)
                                .setOpenDownAnimate(false)
                                .build()

                        }
                        // Here jump_id holds a room id; the reply comes back to dataCallBack under
                        // "roomCheck".
                        2 -> {
                            roomCheck(item.jump_id.toString())
                        }
                        // Here jump_id is a user id, sent as "user_id" in the JSON params of the
                        // other-profile route.
                        3 -> {
                            val map = HashMap<Any, Any?>()//多个参数请使用
                            map["user_id"] = item.jump_id.toString()
                            val params = Gson().toJson(map)
                            val fragment = ARouter.getInstance().build("/mm/otherinfo")
                                    .withString("params", params).navigation() as SupportFragment
                            start(fragment)
                        }

                    }
                }
            }


        })
        requireView().findViewById<RecyclerView>(R.id.mlist).addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(4f)))
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = ivAdapter


        val manager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.mlist_zj).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.mlist_zj).addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))
        adapter_zj = UserInfoZjAdapter(ArrayList())
        // Tapping a car sends a use request for it. The "useCar" response reloads the whole
        // profile so the grid reflects the change.
        adapter_zj.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val item = adapter_zj.getItem(position)
                useCar(item)

            }

        })
        // The empty view shows when the car list has no entries, and the footer shows after the
        // entries. Both hold a buy_tv button, and both buttons open the same car shop route with
        // empty params.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_car, null, false)
        val inflate = LayoutInflater.from(context).inflate(R.layout.buy_car, null, false)
        val right_tv = inflate.findViewById<TextView>(R.id.buy_tv)
        val left_tv = emptyView.findViewById<TextView>(R.id.buy_tv)
        left_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map = HashMap<Any, Any>()//多个参数请使用
                val params = Gson().toJson(map)
                val fragment = ARouter.getInstance().build("/mm/buycarlist")
                    .withString("params", params).navigation() as SupportFragment
                start(fragment)
            }

        })
        right_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map = HashMap<Any, Any>()//多个参数请使用
                val params = Gson().toJson(map)
                val fragment = ARouter.getInstance().build("/mm/buycarlist")
                    .withString("params", params).navigation() as SupportFragment
                start(fragment)
            }

        })
        adapter_zj.addFooterView(inflate)
        adapter_zj.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.mlist_zj).adapter = adapter_zj

        requireView().findViewById<RecyclerView>(R.id.mlist_gift).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.mlist_gift).addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(10f)))
        // The gift grid has an empty view but, unlike the car grid, no footer and no click
        // handling.
        adapter_gift = MyGiftAdapter(ArrayList())

        val emptyView_gift = LayoutInflater.from(context).inflate(R.layout.empty_gift, null, false)

        adapter_gift.setEmptyView(emptyView_gift)
        requireView().findViewById<RecyclerView>(R.id.mlist_gift).adapter = adapter_gift

    }

    /**
     * The profile is requested only after the Fragmentation enter animation ends, with the
     * progress dialog flag set to true.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        getUserInfo(true)
    }

    /**
     * Sends an empty parameter map. isShowDialog defaults to false, though every call in this
     * class passes true.
     */
    private fun getUserInfo(isShowDialog: Boolean = false) {
        var map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", isShowDialog)
    }

    /**
     * Asks the server about a room before entering it; dataCallBack builds the password dialog
     * from the reply.
     */
    fun roomCheck(roomid: String) {
        var map = HashMap<String, Any>()
        map["room_id"] = roomid
        mineViewModel.roomCheck(map, "roomCheck")

    }

    //使用车子
    private fun useCar(bean: CarListBean?) {
        // A null bean still sends the request, just with no "id" entry in the map.
        var map = HashMap<String, Any>()
        if (bean != null) {
            map["id"] = bean.car_id
        }
        mineViewModel.useCar(map, "useCar")
    }

    /**
     * Keys are the tag strings passed to the view model calls above; any other key is ignored.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                // Parses the "data" member of the response into UserInfoModel.
                val result = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                var imgs = result.imgs
                var dataBeans: ArrayList<ImageBannerBean> = ArrayList()
                // Each banner page shows at most nine photos. Nine or fewer, including none, give
                // a single page holding the whole list.
                if (imgs.size <= 9) {
                    var dataBean = ImageBannerBean()
                    dataBean.imgs = imgs
                    dataBeans.add(dataBean)
                } else {
                    // split the images into banner pages of at most 9
                    var i = 0;
                    // Fills pages in order: datas collects the current page, and when it reaches
                    // nine it is stored at index i, a fresh page is appended and datas starts
                    // over. For 20 photos this gives pages of 9, 9 and 2. For 18 the loop ends
                    // with an empty trailing page, which the check below removes, leaving two
                    // pages of 9.
                    var datas = ArrayList<ImgsBean>()
                    var dataBean = ImageBannerBean()
                    dataBeans.add(dataBean)
                    for (data_i in imgs) {
                        datas.add(data_i)
                        dataBean.imgs = datas
                        if (datas.size < 9) {
                            dataBeans.set(i, dataBean)
                        } else if (datas.size == 9) {
                            dataBeans.set(i, dataBean)
                            i++
                            dataBean = ImageBannerBean()
                            dataBeans.add(dataBean)
                            datas = ArrayList<ImgsBean>()
                        }
                    }
                    // An empty datas means the photo count was an exact multiple of nine, so the
                    // last appended page holds nothing.
                    if (datas.isEmpty()) {
                        dataBeans.removeAt(dataBeans.size - 1)
                    }
                }
                // setPages receives the page list built above, and each page is drawn from
                // custom_imageview through ImageBannerHolderView.
                requireView().findViewById<ConvenientBanner>(R.id.convenientBanner).setPages(object : CBViewHolderCreator {
                    override fun createHolder(itemView: View?): ImageBannerHolderView {
                        val holderView = ImageBannerHolderView(itemView!!)
                        holderView.setfragment(this@UserInfo_Fragment)
                        return holderView
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.custom_imageview
                    }
                }, dataBeans)
                requireView().findViewById<TextView>(R.id.tv_fans).text = result.fans_num.toString()
                var sign = result.sign
                requireView().findViewById<TextView>(R.id.tv_sign).text = sign
                requireView().findViewById<TextView>(R.id.tv_nickname).text = result.nick_name
                requireView().findViewById<TextView>(R.id.tv_uuid).text = result.uuid.toString()
                requireView().findViewById<TextView>(R.id.tv_age).text = result.age.toString()
                group = result.group
                if (group != null) {
                    requireView().findViewById<TextView>(R.id.tv_groupname).text = group?.group_name
                }
                // Only 1 (男, male) and 2 (女, female) set the text; other values leave tv_sex as it
                // was.
                when(result.sex){
                    1->{
                        requireView().findViewById<TextView>(R.id.tv_sex).text = "男"
                    }
                    2->{
                        requireView().findViewById<TextView>(R.id.tv_sex).text = "女"
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_hoby).text = result.hobby

                var carList = result.carList
                adapter_zj.setNewData(carList)
                // The level name and image are shown only for a non-zero level, and levelInfo is
                // read only in that case.
                if (result.level != 0) {
                    var levelInfo = result.levelInfo
                    requireView().findViewById<TextView>(R.id.tv_level).text = levelInfo.level_name
                    Glide.with(context!!)
                            .load(levelInfo.level_img)
                            .into(requireView().findViewById<ImageView>(R.id.iv))
                }
                var gift_list = result.gift_list
                adapter_gift.setNewData(gift_list)
            }
            "useCar" -> {
                // Reloads the profile, with the dialog, so the car list and other fields show the
                // result of using the car.
                getUserInfo(true)
            }
            "roomCheck" -> {
                val mData = GsonUtil.GsonToBean(value.get("data"), RoomListBean.DataBean::class.java)
                PasswordDialogUtils.getInstance().checkPassword(context, mData, object : PasswordDialogUtils.OnClickListener {
                    override fun onClick(password: String?) {
                        val map = HashMap<Any, Any?>()//多个参数请使用
                        // An empty or null password is left out of the map, so in that case only
                        // roomid is sent.
                        if (!TextUtils.isEmpty(password))
                            map["password"] = password
                        map["roomid"] = mData.room_id.toString()
                        // Compares the room id stored under "roomId" with the one being entered.
                        // If they differ, any open ChatRoomRootActivity is finished before the
                        // chat room route opens. If they match, the open one is left running.
                        var room_id = SPUtils.get(context, "roomId", "") as String
                        if (!room_id.equals(mData.room_id.toString())) {
                            if (ChatRoomRootActivity.mInstance != null) {
                                ChatRoomRootActivity.mInstance.finish()
                            }
                        }

                        val params = Gson().toJson(map)
                        ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", params).navigation()
                    }

                })
            }
        }
    }


    /**
     * Butter Knife binds these five view ids to this handler, and each id has its own branch
     * below.
     */
    @OnClick(R.id.re_back_fragment, R.id.activity_title_include_right_tv, R.id.re_family, R.id.id_layout, R.id.class_layout)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.re_back_fragment -> {
                // FragmentActivity here is the app's own root class from ui.root. When it hosts
                // this fragment, back closes the whole activity; otherwise the fragment is popped
                // off the Fragmentation stack.
                if (activity is FragmentActivity) {
                    activity?.finish()
                } else {
                    pop()
                }
            }
            R.id.activity_title_include_right_tv -> {
                val map = HashMap<Any, Any>()//多个参数请使用
                val params = Gson().toJson(map)
                val fragment = ARouter.getInstance().build("/mm/userinfo/edit")
                        .withString("params", params).navigation() as SupportFragment
                start(fragment)
            }
            R.id.id_layout -> {
                val map = HashMap<Any, Any>()//多个参数请使用
                val params = Gson().toJson(map)
                val fragment = ARouter.getInstance().build("/mm/uuid")
                        .withString("params", params).navigation() as SupportFragment
                start(fragment)
            }
            R.id.class_layout -> {
                val map = HashMap<Any, Any>()//多个参数请使用
                val params = Gson().toJson(map)
                val fragment = ARouter.getInstance().build("/mm/class")
                        .withString("params", params).navigation() as SupportFragment
                start(fragment)
            }
            R.id.re_family -> {
                // Opens the family page only when the last profile had a group with a non-empty
                // name; otherwise the tap does nothing.
                if (group != null) {
                    if (!TextUtils.isEmpty(group!!.group_name)) {
                        val map = HashMap<Any, Any>()//多个参数请使用
                        val params = Gson().toJson(map)
                        val fragment = ARouter.getInstance().build("/mm/myfamily")
                                .withString("params", params).navigation() as SupportFragment
                        start(fragment)
                    }
                }
            }
        }

    }
}
