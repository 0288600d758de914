/*
 * Lets the user create a chat room from a name and a chosen category. initViewModel must run
 * before initDatas, because initDatas uses the lateinit view models to request the category list
 * and the user profile. Every response comes back through dataCallBack, keyed by the tag string
 * sent with its request. Tapping next sends the name, the category cid and the user's header
 * image. On success, the fragment pops itself and routes to the chat room screen with the new room
 * id.
 */
package com.quaberio.mengmi.ui.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.CheckUtils
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.CateBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import kotlinx.android.synthetic.main.creatroomactivity.*

class CreatRoomFragment : BaseFragment() {


    // Filled by the "roomCate" response. While it is null, onOptionPicker returns without showing
    // anything.
    private var bean: List<CateBean>? = null

    // Set only by the picker callback. The btn_next branch stops with a snack message while it is
    // null.
    private var selectCate: CateBean? = null


    private lateinit var  homeViewModel: HomeViewModel

    private lateinit var appViewModel:AppViewModel

    // Filled by the "getUserInfo" response. It supplies header_img for the create request.
    private  var  userInfo: UserInfoModel? = null


    override fun init() {

    }

    override fun initViewModel() {
        // homeViewModel is scoped to this fragment. appViewModel is scoped to the host activity,
        // so activity!! throws if the fragment is detached. Error LiveData is subscribed only for
        // homeViewModel.
        homeViewModel = ViewModelProviders.of(this)[HomeViewModel::class.java]
        subscribeUi(homeViewModel.liveData)
        subscribeErroUi(homeViewModel.erroLiveData)
        appViewModel= ViewModelProviders.of(activity!!)[AppViewModel::class.java]
        subscribeUi(appViewModel.liveData)


    }

    override fun initDatas() {
        // view!! relies on initDatas running after the fragment's view exists.
        view!!.findViewById<TextView>(R.id.activity_title_include_center_tv)!!.setText("创建房间")
        getData()
        getUserInfo()


    }

    private fun getData() {
        val map = HashMap<String, Any>()
        homeViewModel.roomCate(map,"roomCate")
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map,"getUserInfo")
    }


    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)

    }


    override fun dataCallBack(key: String, value: JsonObject) {

        when (key) {
            "roomCate" ->{
                // Replaces the whole category list with the "data" array of the response.
                bean = GsonUtil.GsonToList(value.get("data"), CateBean::class.java)
            }
            "createRoom" ->{
                pop()
                // Throws if "data" is not an object or lacks "room_id".
                var id = value.get("data").asJsonObject.get("room_id").asString
                var requestParams = HashMap<String, Any>()
                requestParams["roomid"] = id
                var roomId = SPUtils.get(context, "roomId", "") as String
                // Close the currently open chat room before entering a different one
                if (roomId != id) {
                    if (ChatRoomRootActivity.mInstance != null) {
                        var act = ChatRoomRootActivity.mInstance
                        act.finish()
                    }
                }
                // The route receives the id as JSON, e.g. {"roomid":"42"}.
                ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                    .withString("params", Gson().toJson(requestParams))
                    .navigation()
            }
            "getUserInfo" ->{
                userInfo= GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)

            }
        }
    }


    fun onOptionPicker() {
        if (bean == null) {
            return
        }
        val picker = SinglePicker(activity, bean)
        picker.setCanceledOnTouchOutside(false)
        picker.setSelectedIndex(1)
        picker.setCycleDisable(true)
        picker.setOnItemPickListener(object : SinglePicker.OnItemPickListener<CateBean?> {
            override fun onItemPicked(
                index: Int,
                item: CateBean?
            ) {
                // Takes the entry from bean by index rather than using the picked item argument.
                tv_cate.setText(bean!!.get(index).cate_name)
                selectCate = bean!!.get(index)

            }
        })
        picker.show()
    }


    @OnClick(R.id.re_back,R.id.re_cate,R.id.btn_next)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.re_back -> {
                pop()
            }
            R.id.re_cate -> {
                onOptionPicker()
            }
            R.id.btn_next -> {
                // When checkBlank yields null, the click handler ends here.
                var roomName = CheckUtils.checkBlank(ed_name, "房间名不能为空") ?: return
                var selectCateNew = selectCate
                if (selectCateNew == null) {
                    ToastUtil.showSnack( "请选择分类")
                    return
                }
                var map = HashMap<String, Any>()
                map.put("room_name", roomName)
                map.put("cid", selectCateNew.cid)
                // If the profile has not loaded yet, it is requested again and the click is
                // dropped, so the user must tap next once more.
                val userInfoNew = userInfo ?: run { getUserInfo(); return }
                map.put("img", userInfoNew.header_img)
                homeViewModel.createRoom(map, "createRoom")
            }
        }
    }

    override fun getLayoutResId(): Int {
        return  R.layout.creatroomactivity
    }
}
