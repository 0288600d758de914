/*
 * Shows a list of records from the giveRecord request, and a tap on a user's name opens a profile.
 * initDatas sends giveRecord, builds the list and then requests the current user's info.
 * dataCallBack fills the adapter from the giveRecord reply and stores the getUserInfo reply in
 * userInfo. The name-tap handler compares a row's user against that stored user to choose between
 * the other-user route and the own-profile route.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.mine.adapter.IdRecordAdapter
import com.quaberio.mengmi.ui.mine.bean.IdRecordBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import me.yokeyword.fragmentation.SupportFragment

class Id_Hositor_Fragment : BaseFragment() {
    private lateinit var mineViewModel: MineViewModel
    /**
     * Stays null until the getUserInfo reply arrives; the name-tap handler reads it to decide
     * which profile route to open.
     */
    private var userInfo: UserInfoModel? = null
    private lateinit var idAdapter: IdRecordAdapter
    private lateinit var appViewModel: AppViewModel
    override fun getLayoutResId(): Int {
        return R.layout.id_hositor_activity
    }

    override fun init() {
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(
            MineViewModel::class.java
        )
        subscribeUi(mineViewModel.liveData)

        // Scoped to the host activity, so this AppViewModel is shared with other fragments of that
        // activity; activity!! throws if the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    private fun giveRecord() {
        val map = HashMap<String, Any>()
        // Sends an empty parameter map; the "giveRecord" tag sends the reply to the branch in
        // dataCallBack that fills the adapter.
        mineViewModel.giveRecord(map, "giveRecord")
    }

    override fun initDatas() {
        giveRecord()

        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("ID收送记录")

        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager =
            LinearLayoutManager(context)
        idAdapter = IdRecordAdapter(java.util.ArrayList())
        idAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = idAdapter.getItem(i) as IdRecordBean.DataBean?
            if (item?.info != null && item.info!!.user_id != "0") {
                val map = HashMap<String, Any>()
                when (view.id) {
                    R.id.tv_name -> {
                        // Comparing ids sends taps on someone else's name to their profile, and
                        // taps on the user's own name to the own-profile page.
                        if (userInfo?.user_id != item.info!!.user_id) {
                            map.put("user_id", item.info!!.user_id)
                            val supportFragment = ARouter.getInstance().build("/mm/otherinfo")
                                .withString("params", Gson().toJson(map))
                                .navigation() as SupportFragment
                            start(supportFragment)
                        } else {
                            // The own-profile route gets an empty map, so its params extra is just
                            // {}.
                            val supportFragment = ARouter.getInstance().build("/mm/userinfo")
                                .withString("params", Gson().toJson(map))
                                .navigation() as SupportFragment
                            start(supportFragment)
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = idAdapter
        // Requested after the adapter is attached; the reply is handled by the "getUserInfo"
        // branch of dataCallBack, which fills userInfo.
        getUserInfo()
    }
    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "giveRecord" -> {
                // The reply's data field is itself an object whose own data list holds the rows,
                // so the adapter is given bean.data rather than the bean.
                val bean = GsonUtil.GsonToBean(value["data"], IdRecordBean::class.java)
                idAdapter.setNewData(bean.data)
            }
            "getUserInfo" -> {
                // Overwrites any earlier value each time a getUserInfo reply reaches this
                // fragment.
                userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)

            }
        }
    }

    /**
     * Only the back icon is bound here; pop() leaves this fragment and returns to the previous one
     * on the stack.
     */
    @OnClick(R.id.return_icon)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.return_icon -> pop()
        }
    }
}
