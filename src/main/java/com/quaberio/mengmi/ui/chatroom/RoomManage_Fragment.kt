/*
 * Shows a chat room's member lists in one RecyclerView: an online-user list, and a manager list
 * that only the owner can open. init reads the routed params, initViewModel binds the room and app
 * view models, and initDatas builds both adapters, loads the current user and the online list, and
 * wires pull-to-refresh. Each request carries a status tag that dataCallBack and erroCallBack
 * switch on. List replies fill whichever adapter is attached at that moment. Kick, promote and
 * demote actions open a loading dialog that the next reply closes, then reload the affected list.
 */
package com.quaberio.mengmi.ui.chatroom

import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.DialogsTools
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.adapter.OnlineUserAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.RoomManageAdapter
import com.quaberio.mengmi.ui.chatroom.bean.OnlineUserBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.FrescoUtil
import kotlinx.android.synthetic.main.roommanage_activity.*

class RoomManage_Fragment : BaseFragment() {
    // 1 means the online list and 2 the manager list; refresh and load-more use it to choose which
    // request to repeat.
    private var listType = 1
    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var roomid: String
    private lateinit var roomType: String
    private lateinit var power: String
    // Set by the ARouter injector from the "params" argument and parsed into a map in init.
    lateinit var params: String
    // Current user, set by the "getUserInfo" reply and handed to the online adapter on each
    // online-list reply.
    private var userInfo: UserInfoModel? = null
    var position: Int = 0
    private lateinit var room_url: String
    // "select" turns head taps into a pick that is posted back to Room_Fragment; any other value,
    // including the "false" default, opens a profile instead.
    private lateinit var selectType: String
    // Raw string from params, forwarded unchanged together with a picked user.
    private lateinit var wheatBean: String
    internal lateinit var roomManageAdapter: RoomManageAdapter
    internal lateinit var onlineUserAdapter: OnlineUserAdapter

    override fun getLayoutResId(): Int {
        return R.layout.roommanage_activity
    }

    override fun init() {

        // params is lateinit, so this check avoids an UninitializedPropertyAccessException when no
        // argument was routed; each field below is set only if its key is present.
        if (this::params.isInitialized) {
            val param = getHashMapByParams(params)

            if (param != null && param.containsKey("roomid")) {
                roomid = param["roomid"].toString()
            }

            if (param != null && param.containsKey("roomType")) {
                roomType = param["roomType"].toString()
            }

            if (param != null && param.containsKey("power")) {
                power = param["power"].toString()
            }

            // WheatBean is read only when selectType is present; a missing key gives the string
            // "null", because toString is called on the null lookup.
            if (param != null && param.containsKey("selectType")) {
                //排麦选人标志
                selectType = param["selectType"].toString()
                //麦位信息
                wheatBean = param["WheatBean"].toString()
            } else {
                selectType = "false"
            }
            if (param != null && param.containsKey("room_url")) {
                room_url = param["room_url"].toString()
            }
        }
    }

    override fun initViewModel() {
        // The room model is scoped to this fragment, while AppViewModel comes from the activity,
        // so its state is shared with other fragments in that activity.
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.getLiveData())
        subscribeErroUi(chatroomViewModel.erroLiveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)

    }

    override fun initDatas() {
        FrescoUtil.showUrlBlur(iv_bg, room_url, 2, 14)
        manage_rv.layoutManager = LinearLayoutManager(context)
        onlineUserAdapter = OnlineUserAdapter(arrayListOf())

        // Power reaches the online adapter only outside select mode and only when it is non-empty.
        if (selectType != "select") {
            if (!TextUtils.isEmpty(power)) {
                onlineUserAdapter.setPower(power)
            }
        }

        onlineUserAdapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.getItem(i) as OnlineUserBean.DataBean
            when (view.id) {
                R.id.btn_admin -> {
                    val chatuserDialog = UIAlerDialogTools.getInstance().setDialogText("提示", "是否将踢出房间", DialogInterface.OnClickListener { _, p1 ->
                        if (p1 == -2) {
                            DialogsTools.getInstance().createLoadingDialog("加载中。。。")
                            // The loading dialog stays up until dataCallBack receives a reply; the
                            // "addback" reply then reloads the online list.
                            addBlack(data.user_id, 600)
                        }
                    })
                    chatuserDialog.tools.createIosDialog()

                }
                R.id.btn_manager -> {
                    DialogsTools.getInstance().createLoadingDialog("加载中。。。")
                    // Promotes without asking for confirmation; the "roomManage" reply reloads the
                    // online list.
                    roomManage(data.user_id)
                }
                R.id.iv_online_head -> {
                    if (selectType != "select") {
                        // userInfo is null until the getUserInfo reply arrives, and the other-user
                        // page opens before then.
                        if (userInfo?.user_id != data.user_id) {
                            val map = HashMap<String, Any>()
                            map["user_id"] = data.user_id
                            // The route takes nested JSON, for example params =
                            // {"fragment":"/mm/otherinfo","data":"{\"user_id\":\"42\"}"}, where
                            // data is itself a JSON string.
                            val gson = Gson().toJson(map)
                            val gotoMap = HashMap<String, Any>()
                            gotoMap["fragment"] = "/mm/otherinfo"
                            gotoMap["data"] = gson
                            ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(gotoMap)).navigation()
                        } else {
                            val map = HashMap<String, Any>()
                            map["user_id"] = data.user_id
                            val gson = Gson().toJson(map)
                            val gotoMap = HashMap<String, Any>()
                            gotoMap["fragment"] = "/mm/userinfo"
                            gotoMap["data"] = gson
                            ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(gotoMap)).navigation()
                        }
                    } else {
                        // The pick payload holds type "selectUser", the whole row serialized as a
                        // string, and the slot info taken from params.
                        val map = JsonObject()
                        map.addProperty("type", "selectUser")
                        map.addProperty("value", GsonUtil.GsonString(data))
                        map.addProperty("WheatBean", wheatBean) //排麦信息
                        LiveEventBus.get().with("Room_Fragment").post(GsonUtil.GsonString(map))
                        pop()
                    }
                }
                else -> {

                }
            }
        }

        roomManageAdapter = RoomManageAdapter(arrayListOf())
        // Rows of the manager list can only be demoted or opened as a profile.
        roomManageAdapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.getItem(i) as OnlineUserBean.DataBean
            when (view.id) {
                R.id.btn_admin -> {
                    val chatuserDialog = UIAlerDialogTools.getInstance().setDialogText("提示", "是否取消管理员", DialogInterface.OnClickListener { _, p1 ->
                        if (p1 == -2) {
                            DialogsTools.getInstance().createLoadingDialog("加载中。。。")
                            // The "cancelroomManage" reply reloads the manager list.
                            cancelManage(data.user_id)
                        }
                    })
                    chatuserDialog.tools.createIosDialog()
                }
                R.id.iv_online_head -> {
                    if (data.user_id != userInfo?.user_id) {
                        val map = HashMap<String, Any>()
                        map["user_id"] = data.user_id
                        val gson = Gson().toJson(map)
                        val gotoMap = HashMap<String, Any>()
                        gotoMap["fragment"] = "/mm/otherinfo"
                        gotoMap["data"] = gson
                        ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(gotoMap)).navigation()
                    } else {
                        // The own-profile route sends an empty data map, whereas the online list
                        // also sends user_id.
                        val map = HashMap<String, Any>()
                        val gson = Gson().toJson(map)
                        val gotoMap = HashMap<String, Any>()
                        gotoMap["fragment"] = "/mm/userinfo"
                        gotoMap["data"] = gson
                        ARouter.getInstance().build("/main/fragment").withString("params", Gson().toJson(gotoMap)).navigation()
                    }
                }
                else -> {

                }
            }
        }
        // The online list is shown first, matching listType = 1.
        manage_rv.adapter = onlineUserAdapter

        // Nothing here orders these two replies, so userInfo may still be null when the first
        // online reply arrives.
        getUserInfo()
        getOnlineInfo()

        refresh_find.setOnRefreshListener {
            // Resetting to page 1 makes the reply replace the list rather than append to it.
            mPageIndex = 1
            if (listType == 2) {
                manageList()
            } else {
                getOnlineInfo()
            }
        }
        // Load-more is switched off here, so the listener below does not fire from this setup.
        refresh_find.setEnableLoadMore(false) //是否有加载更多
        refresh_find.setOnLoadMoreListener {
            if (listType == 2) {
                manageList()
            } else {
                // Only the online branch advances the page; manageList sends mPageIndex as it
                // stands.
                mPageIndex++
                getOnlineInfo()

            }
        }
    }

    override fun erroCallBack(status: String, resultJson: JsonObject) {
        super.erroCallBack(status, resultJson)
        // Both lists use the "onlineUser" tag. A failed fetch above page 1 steps mPageIndex back
        // by one (3 becomes 2), so the next increment asks for page 3 again.
        if (status == "onlineUser" && mPageIndex > 1) {
            mPageIndex--
        }
        // Both spinners stop whatever the tag, so a failed request never leaves the refresh view
        // stuck.
        refresh_find.finishLoadMore()
        refresh_find.finishRefresh()
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        // The request goes through the activity-scoped model, and its "getUserInfo" reply sets
        // userInfo.
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    private fun getOnlineInfo() {
        val map = HashMap<String, Any>()
        // Sends only room_id, with no page number, unlike manageList.
        map["room_id"] = roomid
        chatroomViewModel.onlineUser(map, "onlineUser")

    }

    private fun manageList() {
        val map = HashMap<String, Any>()
        map["room_id"] = roomid
        map["page"] = mPageIndex
        Log.e("cmy:", "roomType:$roomType")
        // roomType "1" picks the radio-room endpoints and any other value picks the fun-room ones;
        // roomManage, cancelManage and addBlack split the same way.
        if (roomType == "1") {
            // The manager list reuses the "onlineUser" tag, so its reply goes through the same
            // branch of dataCallBack, which then picks an adapter by type.
            chatroomViewModel.manageList(map, "onlineUser")
        } else {
            chatroomViewModel.manageListfun(map, "onlineUser")
        }
    }

    private fun roomManage(userid: String) {
        val map = HashMap<String, Any>()
        map["room_id"] = roomid
        map["id"] = userid
        if (roomType == "1") {
            chatroomViewModel.radioroomManage(map, "roomManage")
        } else {
            chatroomViewModel.funRoomManage(map, "roomManage")
        }
    }

    private fun cancelManage(userid: String) {
        val map = HashMap<String, Any>()
        map["room_id"] = roomid
        map["id"] = userid
        if (roomType == "1") {
            chatroomViewModel.radiocancelManage(map, "cancelroomManage")
        } else {
            chatroomViewModel.funcancelManage(map, "cancelroomManage")
        }
    }

    override fun dataCallBack(status: String, result: JsonObject) {
        // Runs for every reply, which closes the loading dialog opened before a kick, promote or
        // demote.
        DialogsTools.getInstance().closeDialog()
        when (status) {
            "onlineUser" -> {
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                val datas = GsonUtil.GsonToBean(result.get("data"), OnlineUserBean::class.java)
                onlineUserAdapter.setCurrentUserInfo(userInfo)

                val adapter = manage_rv.adapter

                if (mPageIndex == 1) {
                    // Branches on the attached adapter rather than on listType; onViewClicked
                    // changes both together.
                    if (adapter is RoomManageAdapter) {
                        roomManageAdapter.setNewData(datas.data)
                    } else {

                        val data = datas.data
                        if (data.size > 1)
                            // sortBy is stable, so rows end up ordered by power ascending, keeping
                            // inWheat-descending order within equal power. For example, (power 2,
                            // inWheat 1), (1, 0), (1, 1) become (1, 1), (1, 0), (2, 1).
                            data.sortByDescending { double -> double.inWheat }
                        if (data.size > 1)
                            data.sortBy { it.power }
                        onlineUserAdapter.setNewData(datas.data)
                    }
                } else {
                    if (adapter is RoomManageAdapter) {
                        roomManageAdapter.addData(datas.data)
                    } else {

                        // Later pages re-sort the rows the online adapter already holds.
                        val data = onlineUserAdapter.getData()
                        if (data.size > 1)
                            data.sortByDescending { double -> double.inWheat }
                        if (data.size > 1)
                            data.sortBy { it.power }
                        onlineUserAdapter.setNewData(data)
                    }
                }

            }
            "roomManage" -> {
                getOnlineInfo()
            }
            "cancelroomManage" -> {
                manageList()
            }
            "addback" -> {
                getOnlineInfo()
            }
            "getUserInfo" -> {
                // This reply comes through appViewModel, whose live data initViewModel subscribes
                // to as well.
                userInfo = GsonUtil.GsonToBean(result.get("data"), UserInfoModel::class.java)
            }

        }
    }

    private fun addBlack(user_id: String, time: Int) {
        val map = HashMap<String, Any>()
        map["room_id"] = roomid
        map["id"] = user_id
        map["time"] = time
        // The kick length comes from the caller and is sent as given.
        if (roomType == "1") {
            chatroomViewModel.radioaddback(map, "addback")
        } else {
            chatroomViewModel.funaddBlack(map, "addback")
        }
    }


    // ButterKnife routes clicks on the back button and the two tab labels here.
    @OnClick(R.id.iv_back, R.id.wenxi_tv, R.id.hot_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.wenxi_tv -> {
                // Only power "1" may open the manager list; an empty value or any other value
                // shows the same snack.
                if (!TextUtils.isEmpty(power)) {
                    if (power == "1") {
                        listType = 2
                        hot_tv.background = null
                        wenxi_tv.background = resources.getDrawable(R.drawable.boder_all_home)
                        wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                        // Attaching the adapter before the request makes the next "onlineUser"
                        // reply go to roomManageAdapter.
                        manage_rv.adapter = roomManageAdapter
                        manageList()
                    } else {
                        ToastUtil.showSnack("只有房主才可以设置管理员")
                    }
                } else {
                    ToastUtil.showSnack("只有房主才可以设置管理员")
                }
            }
            R.id.hot_tv -> {
                listType = 1
                wenxi_tv.background = null
                hot_tv.background = resources.getDrawable(R.drawable.boder_all_home)
                hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                // Restoring the online adapter sends the reloaded rows back through the sorting
                // branch.
                manage_rv.adapter = onlineUserAdapter
                getOnlineInfo()
            }

            R.id.iv_back -> {
                // Leaves without posting anything, so in select mode no user is picked.
                pop()
            }

        }
    }
}
