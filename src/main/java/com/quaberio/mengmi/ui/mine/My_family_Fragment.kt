/*
 * Shows the current user's family group: its name, ID, brief, image and member list, with actions
 * to view a member's profile, enter a member's room, remove a member, leave the family, edit the
 * brief and open the applications page. initDatas asks AppViewModel for the user info. The
 * "getUserInfo" branch of dataCallBack stores userInfo, isGroupMaster and groupBean, then calls
 * getData. The "groupInfo" response then fills the views and sets power. Each view-model request
 * carries a key string that matches a branch in dataCallBack, and the delete and edit branches
 * reload the group. getData, delUsers, signOut, editGroup and the apply button all dereference
 * groupBean with !!, so they need the user info to have arrived first.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.widget.BasisDialog
import com.aries.ui.widget.action.sheet.UIActionSheetDialog
import com.aries.ui.widget.alert.UIAlertDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.mine.adapter.FamilyDetailAdapter
import com.quaberio.mengmi.ui.mine.bean.GroupInfoBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.FragmentActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import com.quaberio.mengmi.view.popwindows.Family_Windows

import kotlinx.android.synthetic.main.my_family_activity.*

import me.yokeyword.fragmentation.SupportFragment

class My_family_Fragment : BaseFragment() {
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel
    /**
     * Copy of group.type from the latest groupInfo response. Only the value 3 lets tv_edit open
     * the brief editor; until the group loads it is 0, so the tap does nothing.
     */
    private var power: Int = 0
    /**
     * Set by the getUserInfo response; its user_id decides whether a tapped member opens the
     * own-profile page or the other-user page.
     */
    private var userInfo: UserInfoModel? = null
    /**
     * Taken from the user info; 0 lets the more button offer leaving the family, and any other
     * value only shows a toast.
     */
    private var isGroupMaster: Int = 0
    /**
     * Stays null until the getUserInfo response arrives; its group_id is the key for every group
     * request on this screen.
     */
    private var groupBean: UserInfoModel.GroupBean? = null
    lateinit var adapter: FamilyDetailAdapter

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        // This view model is scoped to the activity rather than this fragment. activity!! throws
        // if the fragment is not attached yet.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java!!)
        // The keys handled in dataCallBack come from both view models: "getUserInfo" from
        // appViewModel, and every other key from mineViewModel. Only mineViewModel's error stream
        // is subscribed.
        subscribeUi(mineViewModel.getLiveData())
        subscribeErroUi(mineViewModel.getErroLiveData())
        subscribeUi(appViewModel.getLiveData())
    }

    override fun init() {

    }

    override fun initDatas() {
        activity_title_include_center_tv.setText("我的家族");
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_right_iv.setImageResource(R.mipmap.icon_room_getmore)

        val linearLayoutManager = LinearLayoutManager(context)
        my_rv.layoutManager = linearLayoutManager
        // Starts empty; rows arrive only through setNewData in the "groupInfo" branch.
        adapter = FamilyDetailAdapter(ArrayList())
        adapter.onItemClickListener=object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean = adapter.getItem(position) as GroupInfoBean.RowsBean
                // Rows exist only after a groupInfo response, and that is requested only once
                // userInfo is set, so userInfo is non-null here for rows from that response.
                if(bean.user_id!=userInfo!!.user_id){
                    val map1 = HashMap<String, Any>()
                    map1.put("user_id", bean.user_id)
                    // Another member's page gets that user_id as JSON in "params", while the own
                    // row at 88 sends an empty map, which serializes to "{}".
                    var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map1)).navigation() as SupportFragment
                    start(fragment)
                }else{
                    val map1 = HashMap<String, Any>()
                    var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map1)).navigation() as SupportFragment
                    start(fragment)
                }

            }
        }
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean = adapter.getItem(position) as GroupInfoBean.RowsBean
                // This local shadows the groupBean field. Inside this listener it is the tapped
                // member row, the same object as bean, not the user's group.
                var groupBean = adapter.getItem(position) as GroupInfoBean.RowsBean
                when (view.id) {
                    R.id.iv_room -> run {
                        // A room_id of 0 means the member has no room. For example, room_id 0
                        // shows the toast, while room_id 57 sends "57" to roomCheck.
                        if (bean.room_id != 0) {
                            roomCheck(bean.room_id.toString())
                        } else {
                            ToastUtil.showSnack("该用户当前未创建房间")
                        }
                    }
                    R.id.avter_img -> run {
                        val mList = ArrayList<String>()
                        mList.add("查看资料")
                        mList.add("踢出家族")
                        // Sheet positions follow the list order: 0 opens the profile, 1 removes
                        // the member from the family.
                        UIActionSheetDialog.ListIOSBuilder(context)
                                .addItems(mList)
                                .setCancel(R.string.cancel)
                                .setCancelMarginTop(SizeUtil.dp2px(8f))
                                .setOnItemClickListener(object : UIActionSheetDialog.OnItemClickListener {
                                    override fun onClick(dialog: BasisDialog<BasisDialog<*>>, view: View, position: Int) {
                                        when (position) {
                                            0 -> {
                                                if (groupBean.user_id != userInfo!!.user_id) {
                                                    val map1 = HashMap<String, Any>()
                                                    map1.put("user_id", groupBean.user_id)
                                                    var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map1)).navigation() as SupportFragment
                                                    start(fragment)
                                                } else {
                                                    val map1 = HashMap<String, Any>()
                                                    var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map1)).navigation() as SupportFragment
                                                    start(fragment)
                                                }
                                            }

                                            1 -> {
                                                // Removes one member by id string; the "delUsers"
                                                // response reloads the list so the row disappears.
                                                delUsers(groupBean.user_id.toString())
                                            }
                                        }
                                    }
                                })
                                .create().setDimAmount(0.6f).setAlpha(1f)
                                .show()
                    }
                }
            }

        }

        my_rv.adapter = adapter
        getUserInfo()
        var group_info_smr = refresh_find
        // A pull to refresh before "getUserInfo" has returned only stops the indicator, because
        // groupBean is still null then and getData needs it.
        group_info_smr.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (groupBean == null) {
                    group_info_smr.finishRefresh()
                    return
                }
                getData()
            }

        })
        // The whole member list comes from a single groupInfo response, so only pull to refresh is
        // enabled.
        refresh_find.setEnableLoadMore(false);
    }

    /**
     * The response arrives under "roomChecks", where the password check runs before navigating
     * into the room.
     */
    fun roomCheck(roomid: String) {
        val map = HashMap<String, Any>()
        map.put("room_id", roomid)
        mineViewModel.roomCheck(map, "roomChecks")
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        // The group id goes under "id" here and in signOut, but under "group_id" in delUsers and
        // editGroup.
        map.put("id", groupBean!!.group_id)
        mineViewModel.groupInfo(map, "groupInfo")
    }

    fun delUsers(userIds: String) {
        val map = HashMap<String, Any>()
        map.put("group_id", groupBean!!.group_id)
        // Carries a single id per call, since the action sheet removes one member at a time.
        map.put("userIds", userIds.toString())
        mineViewModel.delUsers(map, "delUsers")
    }

    private fun signOut() {
        val map = HashMap<String, Any>()
        map.put("id", groupBean!!.group_id)
        mineViewModel.signOut(map, "signOut")
    }

    private fun editGroup(brief:String) {
        val map = HashMap<String, Any>()
        map.put("group_id", groupBean!!.group_id)
        map.put("brief", brief.toString())
        mineViewModel.editGroup(map, "editGroup")
    }

    @OnClick(R.id.back, R.id.center_more_iv,R.id.family_set_up,R.id.tv_edit)
    fun onViewClicked(view: View) {
        when (view.id) {
            // When hosted directly in FragmentActivity the whole activity is closed; otherwise
            // this fragment is popped off the fragment stack.
            R.id.back -> run {
                if (activity is FragmentActivity) {
                    activity!!.finish()
                } else {
                    pop()
                }
            }
            R.id.tv_edit -> run {
                // Only type 3 may edit the brief; for any other value the tap is silently ignored.
                if(power==3){
                    // The input box is built in code, with dp sizes converted to pixels through
                    // SizeUtil so it looks the same across screen densities.
                    var editText= RadiusEditText(context)
                    val params = ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                    editText.delegate.setTextColor(Color.GRAY).setRadius(6f).setBackgroundColor(Color.WHITE).setStrokeColor(Color.GRAY).setStrokeWidth(SizeUtil.dp2px(0.5f))
                    editText.minHeight=SizeUtil.dp2px(40f)
                    editText.setGravity(Gravity.CENTER_VERTICAL)
                    editText.setPadding(SizeUtil.dp2px(12f),0,SizeUtil.dp2px(12f),0)
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)
                    editText.hint="请输入内容"
                    editText.layoutParams=params
                    UIAlertDialog.DividerIOSBuilder(context)
                            .setTitle("家族公告")
                            .setView(editText)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ensure, object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    // The text is trimmed first, so blank or whitespace-only input
                                    // sends no request.
                                    var text=editText.text.toString().trim()
                                    if(!TextUtils.isEmpty(text)){
                                        editGroup(text)
                                    }
                                }
                            })
                            .create().show()
                }
            }
            R.id.center_more_iv -> run {
                // Only members who are not the group master may leave the family
                if (isGroupMaster == 0) {
                    // Menu type 1 means leave; that triggers signOut, whose response pops this
                    // screen.
                    Family_Windows(activity, famil_layout).setMoreInterface(object : Family_Windows.MoreInterface {
                        override fun Onclick(type: Int) {
                            if (type == 1) {
                                signOut()
                            }
                        }

                    })
                } else {
                    ToastUtil.showSnack("族长不可以退出家族")
                }
            }
          R.id.family_set_up -> run {
              val map1 = HashMap<String, Any>()
              // The applications page gets the group id as a string under "groupid". groupBean!!
              // throws if this is tapped before the user info has loaded.
              map1.put("groupid", groupBean!!.group_id.toString())
              var fragment= ARouter.getInstance().build("/mm/myfamily/apply").withString("params", Gson().toJson(map1)).navigation() as SupportFragment
              start(fragment)
          }
            else -> {
            }
        }
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", true)
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "roomChecks" -> {
                // The room data is parsed from "data". The password dialog then calls back with
                // the entered password, which may be null or empty.
                var dataBean = GsonUtil.GsonToBean<RoomListBean.DataBean>(value["data"], RoomListBean.DataBean::class.java)
                PasswordDialogUtils.getInstance().checkPassword(context, dataBean, object : PasswordDialogUtils.OnClickListener {
                    override fun onClick(psw: String?) {
                        val map = HashMap<String, Any>()
                        // The password is added only when one was entered, so a room without one
                        // is opened with just "roomid".
                        if (!TextUtils.isEmpty(psw)) {
                            map["password"] = psw!!
                        }
                        map["roomid"] = dataBean.room_id.toString()
                        // The stored id defaults to "" when nothing is saved, which never equals a
                        // room id, so an open room activity would be finished. When the ids match,
                        // the existing room activity is not finished.
                        var roomId= SPUtils.get(this@My_family_Fragment.context, "roomId", "")  as String
                        // Close the currently open chat room before entering a different one
                        if(roomId!=dataBean.room_id.toString()){
                            if(ChatRoomRootActivity.mInstance!=null){
                                ChatRoomRootActivity.mInstance!!.finish()
                            }
                        }
                        ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", Gson().toJson(map)).navigation()
                    }
                })
            }
            "delUsers" -> {
                // Reloads the group after a removal so the member list reflects the server state.
                getData()
            }
            "signOut" -> {
                // Leaving the family closes this screen, since there is no group left to show.
                pop()
            }
            "groupInfo" -> {
                // Once groupBean is known, the refresh indicator is stopped when this response
                // arrives, whether or not the request came from a pull.
                refresh_find!!.finishRefresh()
                // The parsed rows replace the adapter's whole list rather than appending to it.
                var bean = GsonUtil.GsonToBean<GroupInfoBean>(value["data"], GroupInfoBean::class.java)
                var group = bean.group
                var roomsBeans = bean.rows
                adapter.setNewData(roomsBeans)
                power = group.type
                name_tv.setText(group.group_name)
                _id_tv.setText("家族ID：" + group.group_id)
                var brief=group.brief;
                tv_info.setText(brief)
                Glide.with(context!!).load(group.img).into(gift_head_iv)
                // Type 1 hides the management layout and types 2 and 3 show it; any other value
                // leaves its visibility unchanged. Type 2 sees the layout but, per power, cannot
                // edit the brief.
                when (bean!!.group.type) {
                    1 -> run {
                        family_manage_layout.visibility = View.GONE
                    }
                    2 -> run {
                        family_manage_layout.visibility = View.VISIBLE
                    }
                    3 -> run {
                        family_manage_layout.visibility = View.VISIBLE
                    }
                }
            }
            "getUserInfo" -> {
                // The fields must be set before getData is called, because getData dereferences
                // groupBean.
                userInfo = GsonUtil.GsonToBean<UserInfoModel>(value["data"], UserInfoModel::class.java)
                isGroupMaster = userInfo!!.isGroupMaster
                groupBean = userInfo!!.group
                getData()
            }

            "editGroup" -> {
                // Reloads the group so tv_info shows the newly saved brief.
                getData()
            }
        }
    }

    override fun getLayoutResId() = R.layout.my_family_activity
}
