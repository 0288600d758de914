/*
 * Shows the user's purchase records in a four-column grid and opens another user's profile when a
 * record's user name is tapped. initDatas sends the buyRecord request, sets the title and attaches
 * the adapter. dataCallBack then fills the adapter when the response tagged "buyRecord" arrives.
 * The child click listener chooses which user id to pass based on the record's remark.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.BuyRecordAdapter
import com.quaberio.mengmi.ui.mine.bean.BuyRecordBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import java.util.ArrayList

import me.yokeyword.fragmentation.SupportFragment

/**
 * 描述：记录界面
 */
class Record_Fragment : BaseFragment() {
    override fun init() {

    }
    private lateinit var mineViewModel: MineViewModel

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    private fun buyRecord() {
        val map = java.util.HashMap<String, Any>()
        // The request sends an empty map; its tag must match the "buyRecord" branch in
        // dataCallBack.
        mineViewModel.buyRecord(map, "buyRecord")
    }

    override fun getLayoutResId(): Int {
        return R.layout.record_activity
    }

    private lateinit var carListAdapter: BuyRecordAdapter
    override fun initDatas() {
        buyRecord()
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("购买记录")
        // Records are laid out four to a row.
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager = GridLayoutManager(context, 4)
        carListAdapter = BuyRecordAdapter(ArrayList())
        carListAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = carListAdapter!!.getItem(position)
            // Only clicks on the tv_username child view lead anywhere; other child clicks are
            // ignored.
            if(view.id== R.id.tv_username){
                val map = java.util.HashMap<String, Any>()
                // For a "获得" record the other party is buy_user, and for a "赠送" record it is
                // user_id; any other remark leaves the map empty, so params becomes "{}".
                when(item!!.remark){
                    "获得"->{map["user_id"] = item.buy_user}
                    "赠送"->{map["user_id"] = item.user_id}
                }
                // The profile screen is built through the "/mm/otherinfo" route with the map as a
                // JSON string, for example {"user_id":…}, and is pushed onto this fragment's stack
                // with start.
                val fragment = ARouter.getInstance()
                    .build("/mm/otherinfo")
                    .withString("params", Gson().toJson(map))
                    .navigation() as SupportFragment
                start(fragment)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = carListAdapter
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "buyRecord" -> {
                val bean = GsonUtil.GsonToBean(value.get("data"), BuyRecordBean::class.java)
                // setNewData replaces the whole list with the records in the response.
                carListAdapter.setNewData(bean.data)
            }
        }
    }

    @OnClick(R.id.leftBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.leftBack -> {
                pop()
            }
        }
    }

}
