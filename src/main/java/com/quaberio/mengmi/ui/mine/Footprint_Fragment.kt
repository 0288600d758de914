/*
 * Shows a paged list of rooms the user has visited and lets the user re-enter one of them. Each
 * page is requested through MineViewModel.playHistory under the key "playHistory". Replies come
 * back to dataCallBack, and failures come back to erroCallBack. The shared mPageIndex decides
 * whether a reply replaces the list (page 1) or is appended to it. Pull-to-refresh resets the
 * page, load-more advances it, and a failed request steps it back. Tapping an entry runs a
 * password check and then routes to the chat room with the room id.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.mine.adapter.FootPrientAdapter
import com.quaberio.mengmi.ui.mine.bean.HistoryBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils

import kotlinx.android.synthetic.main.footprint_activity.*

class Footprint_Fragment() : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel
    private lateinit var adapter: FootPrientAdapter

    override fun initViewModel() {
        // Scoped to this fragment; subscribing both streams is what routes replies into
        // dataCallBack and erroCallBack below.
        mineViewModel = ViewModelProviders.of(this)[MineViewModel::class.java]
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
    }

    override fun getLayoutResId(): Int = R.layout.footprint_activity


    override fun init() {
    }

    // The key "playHistory" must match the strings tested in dataCallBack and erroCallBack, or
    // replies are silently ignored.
    private fun playHistory() {
        val map: HashMap<String, Any> = HashMap()
        map["page"] = mPageIndex
        mineViewModel.playHistory(map, "playHistory")
    }

    override fun initDatas() {
        playHistory()
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv.text = "房间足迹"
        // Starts empty; the list is filled only by dataCallBack.
        adapter = FootPrientAdapter(ArrayList())
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val dataBean = quickAdapter.getItem(position) as HistoryBean.DataBean
            // Round-trips the history item through JSON so fields with matching JSON names land in
            // a RoomListBean.DataBean, the type the password check and room id lookup expect.
            val item = GsonUtil.GsonToBean(
                GsonUtil.GsonString(dataBean),
                RoomListBean.DataBean::class.java
            )
            PasswordDialogUtils.getInstance().checkPassword(context, item,
                object : PasswordDialogUtils.OnClickListener {
                    override fun onClick(key: String?) {
                        val map: MutableMap<String, Any> = HashMap()
                        // A password is added only when the dialog returned a non-empty key; the
                        // room id is always sent, as a string.
                        if(!TextUtils.isEmpty(key)){
                            map["password"] = key!!
                        }
                        map["roomid"] = item.room_id.toString()
                        val roomId: String = SPUtils.get(context, "roomId","") as String
                        // Leaving a different room closes the currently open chat room
                        if (!roomId.equals(item.room_id.toString())){
                            if(ChatRoomRootActivity.mInstance != null){
                                ChatRoomRootActivity.mInstance.finish()
                            }

                        }
                        // The room parameters travel as one JSON string, e.g.
                        // {"roomid":"15","password":"1234"}, or just {"roomid":"15"} when no key
                        // was given.
                        ARouter.getInstance()
                            .build("/Mmiyo/chatroomactivity")
                            .withString("params", Gson().toJson(map))
                            .navigation()
                    }
                })
        }
        foot_rv.layoutManager = LinearLayoutManager(context)
        foot_rv.adapter = adapter
        refresh_find.setOnRefreshListener {
            // Page 1 makes dataCallBack replace the list instead of appending.
            mPageIndex = 1
            playHistory()
        }
        refresh_find.setOnLoadMoreListener {
            // Advanced before the request; if it fails, erroCallBack moves it back.
            mPageIndex += 1
            playHistory()
        }
    }

    @OnClick(R.id.activity_title_include_back_img)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_img -> {
                pop()
            }
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // Undoes a load-more advance so the next pull retries the same page, e.g. a failed page 3
        // leaves mPageIndex at 2; page 1 is never decremented.
        if (key == "playHistory" && mPageIndex > 1) {
            mPageIndex -= 1
        }
        // Both indicators are stopped because the error may have come from either a refresh or a
        // load-more.
        refresh_find.finishLoadMore()
        refresh_find.finishRefresh()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "playHistory" -> {
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                val historyBean: HistoryBean =
                    GsonUtil.GsonToBean(value.get("data"), HistoryBean::class.java)
                // Page 1 replaces the current rows; any later page is appended after them.
                if (mPageIndex == 1) {
                    adapter.setNewData(historyBean.data)
                } else {
                    adapter.addData(historyBean.data)
                }
            }
        }
    }
}
