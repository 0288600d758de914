/*
 * Shows the detail screen of one family group: it loads the signed-in user and the group's info
 * and member list through two view models, then fills the title and a member list. Each request
 * carries a string key, and its reply arrives in dataCallBack under the same key. userInfo, group
 * and out_day are filled by those replies and later read by the click handlers. init must run
 * before getData and applyGroup, since they send the groupid that init reads from the route
 * params. From here the user can open member profiles, enter a member's room, apply to join, or
 * open their own family.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.mine.adapter.FamilyDetailAdapter
import com.quaberio.mengmi.ui.mine.bean.GroupInfoBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import me.yokeyword.fragmentation.SupportFragment

//家族详情
class Family_Detail_Activity : BaseFragment() {
    /**
     * ARouter injects this string; init reads it with getHashMapByParams and takes the "group"
     * entry as the group id.
     */
    @Autowired lateinit var params:String

    override fun getLayoutResId(): Int {
        return R.layout.family_detail_activity
    }


    internal lateinit var adapter: FamilyDetailAdapter
    private  lateinit var groupid :String
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel
    /**
     * Lock-in period from the last groupInfo reply, shown in the join dialog; it stays 0 until
     * that reply arrives.
     */
    private var out_day = 0
    /**
     * Stays null until the getUserInfo reply; member item clicks are ignored while it is null.
     */
    private var userInfo :UserInfoModel? = null
    /**
     * Set by the groupInfo reply; a non-null value also means family info has arrived at least
     * once, which the getUserInfo reply checks.
     */
    private var group:GroupInfoBean.GroupBean? = null

    override fun init() {
        // params is set only when the route supplies it, and groupid is assigned only when the
        // parsed map has a "group" key.
        if(this::params.isInitialized){
            var map =  getHashMapByParams(params)
            if (map!=null && map!!.containsKey("group")) {
                groupid = map.get("group").toString()
            }
        }
    }


    override fun initViewModel() {
        // mineViewModel is scoped to this fragment; appViewModel below is scoped to the host
        // activity. Both feed dataCallBack, but only mineViewModel's errors are routed to
        // erroCallBack.
        mineViewModel=ViewModelProviders.of(this).get(MineViewModel::class.java!!)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
        appViewModel=ViewModelProviders.of(activity!!).get(AppViewModel::class.java!!)
        subscribeUi(appViewModel.liveData)
    }

    override fun initDatas() {
        //设置布局
        var text = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        text.setTextColor(Color.parseColor("#ffffff"))
        var icon_right = requireView().findViewById<ImageView>(R.id.activity_title_include_right_iv)
        icon_right.setImageResource(R.mipmap.icon_room_getmore)

        var fadeta_rv = requireView().findViewById<RecyclerView>(R.id.fadeta_rv)
        fadeta_rv.setLayoutManager(LinearLayoutManager(getContext()))
        // Starts empty; each groupInfo reply replaces the whole list through setNewData.
        adapter= FamilyDetailAdapter(ArrayList<GroupInfoBean.RowsBean>())

        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as GroupInfoBean.RowsBean
            if (userInfo == null) return@setOnItemClickListener
            // Tapping another member opens /mm/otherinfo with that user_id; tapping yourself opens
            // /mm/userinfo with empty params.
            if(bean.user_id != userInfo!!.user_id){
                var params = HashMap<String, Any>()
                params.put("user_id", bean.user_id)
                var fragment: SupportFragment? = ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                start(fragment)
            }else{
                val hashMap = HashMap<String, Any>()
                var fragment: SupportFragment?  = ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(hashMap)).navigation() as SupportFragment
                start(fragment)
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            var bean = adapter.getItem(position) as GroupInfoBean.RowsBean
            when(view.getId()){
                R.id.iv_room -> {
                    //房间
                    if(bean.room_id != 0){
                        roomCheck("" + bean.room_id)
                    }else{
                        ToastUtil.showSnack("该用户当前未创建房间")
                    }
                }
            }
        }
        fadeta_rv.setAdapter(adapter)
        getUserInfo()
        val refresh_find = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find)
        // Pull-down refresh resets the page to 1 and reloads the group; load-more is turned off
        // below, so this is the only way to fetch again.
        refresh_find.setOnRefreshListener {
            mPageIndex = 1
            getData()
        }
        val refresh_find1 = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find)
        refresh_find1.setEnableLoadMore(false)
        // Both requests are now in flight, and their replies may arrive in either order.
        getData()
    }
    fun roomCheck(roomid:String){
        var params = HashMap<String, Any>()
        params.put("room_id",roomid)
        // The "roomChecks" reply carries the room data that drives the password dialog in
        // dataCallBack.
        mineViewModel.roomCheck(params, "roomChecks")
    }

    private fun getUserInfo(){
        val hashMap = HashMap<String, Any>()
        appViewModel.getUserInfo(hashMap,"getUserInfo")
    }

    private fun getData() {
        var hashMap = HashMap<String, Any>()
        hashMap.put("id",groupid)
        mineViewModel.groupInfo(hashMap, "groupInfo")
    }

    private fun applyGroup(){
        var hashMap = HashMap<String, Any>()
        hashMap.put("id",groupid)
        // On a successful "applyGroup" reply, dataCallBack pops this fragment.
        mineViewModel.applyGroup(hashMap, "applyGroup")
    }


    override fun erroCallBack(key: String, it: JsonObject) {
        super.erroCallBack(key, it)
        // The refresh spinner is stopped on errors too; otherwise a failed reload would leave it
        // spinning.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
    }
    override fun dataCallBack(key: String, it: JsonObject) {
        when(key){
            "getUserInfo" -> {
                userInfo = GsonUtil.GsonToBean(it.get("data"), UserInfoModel::class.java)
                if (group != null) getData()
            }
            "groupInfo" -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
               val bean = GsonUtil.GsonToBean(it.get("data"),GroupInfoBean::class.java)
                out_day = bean.out_day
                group = bean.group
                var list = bean.rows
                adapter!!.setNewData(list)
                var text = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
                // The title joins name, member count and capacity, e.g. name "A", user_count 3,
                // group_max 50 gives "A(3/50)".
                text.setText(group!!.group_name + "(" + group!!.user_count +"/" + group!!.group_max +")" )
                // getUserInfo is sent before getData, but the replies can come back in either
                // order. If userInfo is still null here, this block is skipped, and the family
                // info is loaded again once the getUserInfo reply arrives.
                if(userInfo != null && userInfo!!.group != null){
                    var group = userInfo!!.group
                    //说明存在家族
                    requireView().findViewById<TextView>(R.id.liushui_tv).visibility = View.GONE
                    // The right icon, which leads to the user's own family page, is shown only
                    // when the user's family is the one on screen.
                    if(group!!.group_id == this!!.group!!.group_id){
                        requireView().findViewById<ImageView>(R.id.activity_title_include_right_iv).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<ImageView>(R.id.activity_title_include_right_iv).visibility = View.GONE
                    }
                }

            }
            "applyGroup" -> {pop()}
            "roomChecks" -> {
                val dataBean = GsonUtil.GsonToBean(
                    it.get("data"),
                    RoomListBean.DataBean::class.java
                )
                // The dialog collects a room password when one is needed; the callback sends the
                // password only when it is non-empty, along with the room id.
                PasswordDialogUtils.getInstance().checkPassword(context, dataBean,
                    object : PasswordDialogUtils.OnClickListener {
                        override fun onClick(password: String?) {
                            val params = HashMap<String, Any>()
                            if (!TextUtils.isEmpty(password)) {
                                params["password"] = password.toString()
                            }
                            params["roomid"] = dataBean.room_id.toString()
                            // If the saved "roomId" differs from the target room and a chat room
                            // activity is running, that activity is finished before the new room
                            // is opened.
                            if (SPUtils.get(
                                    context,
                                    "roomId",
                                    ""
                                ) as String != dataBean.room_id.toString() && ChatRoomRootActivity.mInstance != null
                            ) {
                                ChatRoomRootActivity.mInstance.finish()
                            }
                            ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                .withString("params", Gson().toJson(params)).navigation()
                        }
                    }
                )
            }
        }
    }
    @OnClick(
        R.id.activity_title_include_left_iv,
        R.id.liushui_tv,
        R.id.activity_title_include_right_iv
    )
    fun onViewClicked(view: View) {
        when (view.getId()) {
            R.id.activity_title_include_left_iv -> pop()
            R.id.liushui_tv -> {
                var dialogText = UIAlerDialogTools.DialogText()
                dialogText.setLeftbtn("算了吧")
                dialogText.setRightbtn("申请加入")
                // The lock-in period from the groupInfo reply is built into the text, e.g. out_day
                // 7 gives a 7-day warning.
                dialogText.setMessage("族长同意您加入后，您将在未来"+ out_day +"天内不能退出家族！")
                dialogText.setTitle("提示")
                dialogText.setOnAlertClick(object :DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface?, i: Int) {
                        when(i){
                            // Only the positive button sends the join request; the other button
                            // does nothing here.
                            DialogInterface.BUTTON_POSITIVE -> {
                                applyGroup()
                            }
                        }
                    }
                })
                val setDialog = UIAlerDialogTools.getInstance().setDialog(dialogText)
                setDialog.getTools().createIosDialog()
            }
            R.id.activity_title_include_right_iv -> {
                // Opens the user's family page only when their family has a non-empty name.
                if(userInfo!!.group != null && !TextUtils.isEmpty(userInfo!!.group!!.group_name)){
                    val hashMap = HashMap<String, Any>()
                    var fragment: SupportFragment?  = ARouter.getInstance().build("/mm/myfamily").withString("params", Gson().toJson(hashMap)).navigation() as SupportFragment
                    start(fragment)
                }
            }
        }
    }
}
