/*
 * Lists rows fetched by the topList request for one time value, and lets the user submit topApply
 * for that same value. init unpacks time and str from the routed params JSON. initDatas sets up
 * the title, the list and the label, then sends two requests. Each request carries a tag string,
 * and the response comes back to the dataCallBack branch with the matching name. userInfo is
 * shared between the getUserInfo response and the row tap handler, which opens a profile page.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.mine.adapter.TopListAdapter
import com.quaberio.mengmi.ui.mine.bean.TopListBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import me.yokeyword.fragmentation.SupportFragment

class ConfirmRecommend_Fragment : BaseFragment() {
    /**
     * Filled by the generated ARouter injector only when a "params" argument exists; init checks
     * isInitialized before reading it.
     */
    lateinit var params: String

    private lateinit var topListAdapter: TopListAdapter
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel


    /**
     * Stays null until the getUserInfo response arrives; until then, name taps in the list do
     * nothing.
     */
    private var userInfo: UserInfoModel? = null
    /**
     * Both time and str are read later in initDatas, getData and topApply, so init must have
     * assigned them first, because Kotlin throws when a lateinit property is read unassigned.
     */
    private lateinit var time: String
    private lateinit var str: String

    override fun init() {
        // If params was never injected, or the map lacks a key, the matching field stays
        // unassigned.
        if (this::params.isInitialized) {
            var pa = getHashMapByParams(params);
            if (pa != null&&pa.containsKey("time")) {
                time = pa!!.get("time").toString()
            }
            if (pa != null&&pa.containsKey("str")) {
                str = pa!!.get("str").toString()
            }
        }
    }


    /**
     * mineViewModel is scoped to this fragment, but appViewModel is scoped to the host activity,
     * so it is shared with other fragments of that activity; activity!! throws if the fragment is
     * detached.
     */
    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    override fun getLayoutResId(): Int {
        return R.layout.confirmrecommend_activity
    }

    override fun initDatas() {
        var centerTitle = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        centerTitle.text = "确认推荐"

        // This looks up the same view id as centerTitle, so it is the same TextView, now colored
        // white.
        var titleTv = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        titleTv.setTextColor(Color.parseColor("#FFFFFF"))
        var rv = requireView().findViewById<RecyclerView>(R.id.mlist)
        rv.layoutManager = LinearLayoutManager(context)
        topListAdapter = TopListAdapter(ArrayList())
        topListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item: TopListBean? = topListAdapter.getItem(position) as TopListBean?

            }
        }
        // Only taps on the tv_name child are handled; any other child id falls through the when.
        topListAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    val item: TopListBean? = topListAdapter.getItem(position) as TopListBean?
                    when (view.id) {
                        R.id.tv_name -> {
                            run {
                                var roomInfoBean = item!!.roomInfo
                                var room_user_id = roomInfoBean.user_id
                                // Leaves the run block without navigating while the current user
                                // is still unknown.
                                val me = userInfo ?: return@run
                                // If the room owner's user_id differs from the logged-in user, the
                                // other-user page opens with params such as {"user_id":42};
                                // otherwise the user's own info page opens.
                                if (me.user_id != room_user_id) {
                                    var maps = HashMap<String, Any>()
                                    maps.put("user_id", room_user_id)
                                    ARouter.getInstance().build("/mm/otherinfo")
                                        .withString("params", Gson().toJson(maps))
                                        .navigation()
                                        .apply {
                                            // The routed result is cast to SupportFragment and
                                            // pushed onto this fragment's stack with start.
                                            start(this as SupportFragment)
                                        }
                                } else {
                                    ARouter.getInstance().build("/mm/userinfo")
                                        .navigation()
                                        .apply {
                                            start(this as SupportFragment)
                                        }
                                }
                            }
                        }
                    }
                }
            }
        rv.adapter = topListAdapter

        var forbidden_tv = requireView().findViewById<TextView>(R.id.tv_str)
        // The label is str followed by a fixed suffix, so it needs str from init.
        forbidden_tv.text = str + "申请的推荐有："

        // Both calls are asynchronous, and their results are applied in dataCallBack in whatever
        // order they arrive.
        getData()
        getUserInfo()
    }

    private fun getUserInfo() {
        var map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    private fun getData() {
        var map = HashMap<String, Any>()
        // The list and the apply request both send time under the key "h", so they refer to the
        // same value.
        map.put("h", time)
        mineViewModel.topList(map, "topList")
    }

    private fun topApply() {
        var map = HashMap<String, Any>()
        map.put("h", time)
        mineViewModel.topApply(map, "topApply")
    }

    /**
     * ButterKnife routes both clicks here: back pops the page, and save sends topApply, whose
     * success branch also pops.
     */
    @OnClick(R.id.activity_title_include_back, R.id.save_bt)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back -> pop()
            R.id.save_bt -> topApply()
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                userInfo =
                    GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
            }
            "topList" -> {
                // The "data" array replaces the adapter's whole contents; it is not appended.
                var BillBean: MutableList<TopListBean> =
                    GsonUtil.GsonToList(value.get("data"), TopListBean::class.java)
                topListAdapter.setNewData(BillBean)
            }
            "topApply" -> {
                // Shows the server's "msg" text, then leaves the page.
                ToastUtil.showSnack(value.get("msg").asString)
                pop()
            }
        }
    }
}
