/*
 * Shows a list of entries for a current period and a previous one, lets the user toggle between
 * the two, and opens a profile when a row is tapped. On setup it requests "uuidAct" data from
 * FindViewModel and user info from the activity-scoped AppViewModel. Both replies arrive through
 * dataCallBack, matched by their request keys. The parsed bean and the isNow flag are shared
 * state: dataCallBack fills in the current period and sets isNow to true, and the tv_change click
 * reads isNow to swap to the other period. Row taps are ignored until userInfo has arrived.
 */
package com.quaberio.mengmi.ui.find

import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.adapter.UUidActAdapter
import com.quaberio.mengmi.ui.find.bean.UUidActBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import kotlinx.android.synthetic.main.at_list_activity.*

import me.yokeyword.fragmentation.SupportFragment

class At_List_Fragment : BaseFragment() {

    override fun initViewModel() {
        // FindViewModel is scoped to this fragment, while AppViewModel is scoped to the host
        // activity, so it is the same instance any fragment of that activity gets; activity!!
        // throws if this runs while detached.
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    private lateinit var findViewModel: FindViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var uuidActAdapter: UUidActAdapter
    /**
     * Holds both periods once "uuidAct" has answered; it stays null until then, which makes
     * tv_change clicks do nothing.
     */
    private var bean: UUidActBean? = null
    /**
     * True while the current period is displayed; the tv_change handler uses it to choose which
     * period to show next.
     */
    var isNow = false
    private var userInfo: UserInfoModel? = null

    private fun getData() {
        val map = HashMap<String, Any>()
        // Sends an empty parameter map; the "uuidAct" key is what dataCallBack matches on when the
        // reply comes back.
        findViewModel.uuidAct(map, "uuidAct")
    }

    override fun initDatas() {
        getData()
        mlist.layoutManager = LinearLayoutManager(context)
        uuidActAdapter = UUidActAdapter(ArrayList())
        // Tapping a row opens the other-user route if the row's user_id differs from the logged-in
        // user's, and the own-profile route otherwise; both pass {"user_id": ...} serialized to
        // JSON as the "params" string.
        uuidActAdapter.setOnItemClickListener { adapter, view, position ->
            val listBean = uuidActAdapter.getItem(position)
            // Until getUserInfo has answered there is no id to compare against, so taps are
            // ignored.
            if (userInfo == null) return@setOnItemClickListener
            if (userInfo!!.user_id != listBean!!.user_id) {
                val map = HashMap<String, String>()
                map["user_id"] = listBean.user_id
                (ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment).run {
                    this@At_List_Fragment.start(this@run)
                }
            } else {
                val map = HashMap<String, String>()
                map["user_id"] = listBean.user_id
                (ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment).run {
                    this@At_List_Fragment.start(this@run)
                }
            }
        }
        mlist.adapter = uuidActAdapter
        // Its reply only feeds the row-tap check above.
        getUserInfo()
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "uuidAct" -> {
                // Parses the "data" field; thisX holds the current period and last the previous
                // one, and the toggle handler reads both.
                bean = GsonUtil.GsonToBean(value.get("data"), UUidActBean::class.java)
                bean!!.thisX.let {
                    uuidActAdapter.setNewData(it.list)
                    val uuid = it.uuid
                    tv_uuid.text = "本期ID：" + uuid + "(靓号不可修改)"
                    tv_content.text = bean!!.thisX.detail
                    tv_titles.text = bean!!.thisX.title
                    // Every reply resets the screen to the current period, so the next tv_change
                    // click shows the previous one.
                    isNow = true
                }
            }
            "getUserInfo" -> {
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
            }
        }
    }


    override fun getLayoutResId(): Int = R.layout.at_list_activity
    override fun init() {
    }


    /**
     * ButterKnife binds both views to this one handler, which branches on the view id.
     */
    @OnClick(R.id.tv_change, R.id.ivback)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_change -> {
                if (bean == null) return
                // If the current period is showing, the list, id label and detail swap to last and
                // the button is relabelled to offer the current results; otherwise they swap back
                // to thisX.
                if (isNow) {
                    bean!!.last.let {
                        uuidActAdapter.setNewData(it.list)
                        val uuid = it.uuid
                        tv_uuid.text = "上期ID：" + uuid + "(靓号不可修改)"
                        tv_content.text = it.detail
                        tv_change.text = "查看本期结果"
                    }
                    isNow = false
                } else {
                    bean!!.thisX.let {
                        uuidActAdapter.setNewData(it.list)
                        val uuid = it.uuid
                        tv_uuid.text = "本期ID：" + uuid + "(靓号不可修改)"
                        tv_content.text = bean!!.thisX.detail
                        isNow = true
                    }
                    tv_change.text = "查看上期结果"
                }
            }
            R.id.ivback -> {
                // pop removes this fragment from the fragmentation stack and returns to the
                // previous screen.
                pop()
            }
        }
    }
}
