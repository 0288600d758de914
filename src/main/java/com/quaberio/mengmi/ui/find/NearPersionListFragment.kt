/*
 * Shows nearby people in a RecyclerView with pull-to-refresh. getData sends the activity's
 * latitude, longitude and the current page index to FindViewModel.apiNearBy under the key
 * "apiNearBy". A reply arrives in dataCallBack and replaces the adapter's whole list, and a
 * failure arrives in erroCallBack; both stop the refresh indicator. Tapping a row opens the
 * "/mm/otherinfo" screen with that row's user_id.
 */
package com.quaberio.mengmi.ui.find

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.adapter.NearPersionAdapter
import com.quaberio.mengmi.ui.find.bean.NearByBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import kotlinx.android.synthetic.main.nearpersion_list.*
import me.yokeyword.fragmentation.SupportFragment

class NearPersionListFragment : BaseFragment() {
    private lateinit var findViewModel: FindViewModel

    internal lateinit var adapter: NearPersionAdapter
    override fun getLayoutResId(): Int {
        return R.layout.nearpersion_list
    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
        subscribeErroUi(findViewModel.erroLiveData)
    }

    override fun initDatas() {
        near_rv!!.layoutManager = LinearLayoutManager(context)
        adapter = NearPersionAdapter(arrayListOf())
        near_rv!!.adapter = adapter

        // The user_id goes in as a one-entry map serialized to JSON and passed as the "params"
        // string.
        adapter.setOnItemClickListener { adapter, view, position ->
            var data = adapter.getItem(position) as NearByBean
            var map = hashMapOf<String, String>()
            map["user_id"] = data.user_id

            var fragment =
                ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", Gson().toJson(map)).navigation() as SupportFragment

            // Opened from the parent so it stacks above the pager
            (parentFragment as SupportFragment).start(fragment)
        }
        // A pull resets the page index to 1 and asks the activity to start location before
        // requesting data again.
        refresh_find!!.setOnRefreshListener {
            (activity as RootMainActivity).startLocation()
            setMPageIndex(1)
            getData()
        }
        refresh_find!!.setEnableLoadMore(false)
        // This first request runs before startLocation is called, so it uses whatever coordinates
        // the activity already holds.
        getData()
        (activity as RootMainActivity).startLocation()

    }

    private fun getData() {
        var activity = (activity as RootMainActivity)
        val isLocationSw = SPUtils.get(context, "isLocationSw", true) as Boolean
        var map = hashMapOf<String, Any>()
        // The server expects the field names "lat" and "log" exactly as written.
        map["lat"] = activity.latitude
        map["log"] = activity.longitude
        map["page"] = getMPageIndex()
        findViewModel.apiNearBy(map, "apiNearBy")
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // Without this call, a failed request would leave the refresh indicator spinning.
        refresh_find.finishRefresh()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "apiNearBy" -> {
                refresh_find.finishRefresh()

                val datas = GsonUtil.GsonToList(
                    value.get("data"),
                    NearByBean::class.java
                )
                // With load-more disabled, each response replaces the list instead of adding to
                // it.
                adapter.setNewData(datas)
            }
        }

    }

    override fun init() {
    }

}
