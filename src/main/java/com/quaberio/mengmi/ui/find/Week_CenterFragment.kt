/*
 * Lists the user's groups and lets the user flip each room's join-count flag through a popup.
 * getData asks FindViewModel for myGroup, and the reply, routed by key to dataCallBack, replaces
 * all of the adapter's data. Tapping an item's cancle_tv child opens Cancle_Windows, whose Onclick
 * sends chatChange with the opposite flag. The chatChange reply then starts a fresh myGroup load,
 * so the list is redrawn from the server rather than edited in place.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.adapter.MyGroupListAdapter
import com.quaberio.mengmi.ui.find.bean.MyGroupBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.view.popwindows.Cancle_Windows
import kotlinx.android.synthetic.main.week_centeractivity.*
import java.util.HashMap

class Week_CenterFragment : BaseFragment() {

    private lateinit var findViewModel: FindViewModel

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
    }

    override fun init() {
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        // is_join_count is sent as 1 on every load.
        map.put("is_join_count", 1)
        findViewModel.myGroup(map, "myGroup")
    }

    override fun initDatas() {
        // The request goes out before myGroupListAdapter is assigned below. dataCallBack writes to
        // that adapter, so its reply must arrive after initDatas returns.
        getData()
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.setText("家族数据中心")
        mlist.layoutManager = LinearLayoutManager(context)
        myGroupListAdapter = MyGroupListAdapter(ArrayList())
        myGroupListAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val item = myGroupListAdapter.getItem(position) as MyGroupBean.ListBean?
                when (view.id) {
                    R.id.cancle_tv -> {

                        Cancle_Windows(
                            activity,
                            root,
                            item
                        ).setMoreInterface(object : Cancle_Windows.MoreInterface {
                            override fun Onclick(position: Int) {
                                // Toggle the join-count setting of the selected room
                                item?.let {
                                    if (it.is_join_count == 1) {
                                        chatChange(0, it.room_id)
                                    } else {
                                        chatChange(1, it.room_id)
                                    }
                                }
                            }
                        })
                    }
                    else -> {
                    }
                }

            }
        mlist.adapter = myGroupListAdapter
    }

    /**
     * Assigned in initDatas and read by dataCallBack and the click listener; reading it before
     * that assignment throws.
     */
    private lateinit var myGroupListAdapter: MyGroupListAdapter

    /**
     * status is the new flag (0 or 1, chosen by the listener) and id is the room id. The reply
     * only triggers a reload.
     */
    fun chatChange(status: Int, roomid: Int) {
        val map = HashMap<String, Any>()
        map.put("status", status)
        map.put("id", roomid)
        findViewModel.chatChange(map, "chatChange")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "myGroup" -> {
                // data is parsed into MyGroupBean, and its list replaces the whole adapter
                // content, so a flipped flag shows only after this reload.
                val GsonToBean = GsonUtil.GsonToBean(value.get("data"), MyGroupBean::class.java)
                myGroupListAdapter.setNewData(GsonToBean.list)
            }
            "chatChange" -> {
                getData()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.week_centeractivity
    }

    @OnClick(
        R.id.activity_title_include_arrow
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_arrow ->
                pop()
        }
    }

}
