/*
 * Lists room turnover entries fetched with the "myRoomTotal" request and opens a detail screen for
 * a tapped entry. getData needs findViewModel, which initViewModel sets. The reply comes back
 * through dataCallBack, which replaces the adapter's rows with the parsed list.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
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
import com.quaberio.mengmi.ui.find.adapter.BillAdapter
import com.quaberio.mengmi.ui.find.bean.BillBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel

import kotlinx.android.synthetic.main.bill_activity.*

import me.yokeyword.fragmentation.SupportFragment

class Bill_Fragment : BaseFragment() {


    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
    }

    private lateinit var findViewModel: FindViewModel
    internal lateinit var adapter: BillAdapter

    private fun getData() {
        val map = HashMap<String, Any>()
        findViewModel.myRoomTotal(map, "myRoomTotal")
    }

    override fun initDatas() {
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "房间流水"
        bill_rv!!.layoutManager = LinearLayoutManager(context)
        adapter = BillAdapter(ArrayList())
        // The lambda's adapter parameter shadows the field. Each row's BillBean.DataBean is
        // serialized to a JSON string under "item", and that map is serialized again as the
        // route's "params", so the item travels as JSON nested inside JSON.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as BillBean.DataBean
            val map = HashMap<String, String>()
            map["item"] = GsonUtil.GsonString(item)
            (ARouter.getInstance().build("/find/billdata").withString("params", Gson().toJson(map)).navigation() as SupportFragment).run {
                this@Bill_Fragment.start(this@run)
            }
        }
        bill_rv!!.adapter = adapter
        // The request is made after the adapter is attached, so dataCallBack has a list to fill.
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "myRoomTotal" -> {
                val bean = GsonUtil.GsonToBean(value.get("data"), BillBean::class.java)
                // setNewData replaces any rows already shown rather than appending to them.
                adapter.setNewData(bean.data)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.bill_activity
    override fun init() {
    }


    @OnClick(R.id.ivback)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivback -> {
                pop()
            }
        }
    }
}
