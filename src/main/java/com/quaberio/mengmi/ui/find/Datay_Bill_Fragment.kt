/*
 * Shows the daily room bill rows for one date. init decodes an "item" bill entry from the routed
 * params, and getData sends that entry's date to myRoomDayList. The tagged response reaches
 * dataCallBack, which replaces the adapter's rows with the inner data list. The back button pops
 * the page.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.adapter.BillDataAdapter
import com.quaberio.mengmi.ui.find.bean.BillBean
import com.quaberio.mengmi.ui.find.bean.BillDataBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel

class Datay_Bill_Fragment : BaseFragment() {
    lateinit var params: String
    /**
     * Stays null unless params carries an "item" entry, and getData dereferences it with !!.
     */
    private var item: BillBean.DataBean? = null

    private lateinit var findViewModel: FindViewModel
    internal lateinit var adapter: BillDataAdapter
    override fun init() {
        if (this::params.isInitialized) {
            var pa = getHashMapByParams(params);
            if (pa != null&&pa.containsKey("item")) {
                // Turns the "item" map entry back into text and parses it as BillBean.DataBean.
                item = GsonUtil.GsonToBean(pa!!.get("item").toString(),
                    BillBean.DataBean::class.java
                )
            }
        }
    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
    }

    override fun getLayoutResId(): Int {
        return R.layout.bill_activity
    }

    private fun getData() {
        var map = HashMap<String, Any>()
        // Throws a NullPointerException when init found no item, so the request is never sent.
        map.put("date", item!!.date)
        findViewModel.myRoomDayList(map, "myRoomDayList")
    }

    override fun initDatas() {
        var titleTv = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        titleTv.setTextColor(Color.parseColor("#ffffff"))
        var centerTitle = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        centerTitle.text = "房间流水"
        var rv = requireView().findViewById<RecyclerView>(R.id.bill_rv)
        rv.layoutManager = LinearLayoutManager(context)
        adapter = BillDataAdapter(ArrayList())
        // Same view id as rv, so the adapter is attached to the list whose layout manager was set
        // above.
        var rv2 = requireView().findViewById<RecyclerView>(R.id.bill_rv)
        rv2.adapter = adapter
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "myRoomDayList" -> {
                // The response's "data" object is parsed as BillDataBean, and its own data list
                // becomes the full adapter contents.
                var data = GsonUtil.GsonToBean(value.get("data"), BillDataBean::class.java)
                adapter.setNewData(data.data)
            }
        }
    }

    @OnClick(R.id.activity_title_include_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back -> {
                pop()
            }
        }
    }
}
