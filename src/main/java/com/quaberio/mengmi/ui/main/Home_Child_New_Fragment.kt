/*
 * Shows a paged list of rooms for one category and opens a room's chat screen when one is tapped.
 * init decodes the category from the routed params JSON, and initDatas wires pull-to-refresh,
 * load-more, item clicks and an event-bus reload, then asks for the first page. getData sends the
 * category id and page to HomeViewModel, and dataCallBack takes the "roomList" reply, replacing
 * the list on page 1 and appending on later pages. mPageIndex, inherited from BaseFragment, is the
 * page counter these paths share. getData needs bean from init and homeViewModel from
 * initViewModel, so both must be set before initDatas runs.
 */
package com.quaberio.mengmi.ui.main

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.adapter.HomeListAdapter
import com.quaberio.mengmi.ui.main.bean.CateBean
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import kotlinx.android.synthetic.main.home_child_new_fragment.*

class Home_Child_New_Fragment : BaseFragment() {

    // A null value injected into this lateinit field makes isInitialized report false.
    @Autowired(name = "params")
    lateinit var params: String
    private lateinit var homeViewModel: HomeViewModel
    // Stays null unless params holds an "item" entry that parses as a CateBean.
    private var bean: CateBean? = null
    internal lateinit var adapter: HomeListAdapter

    override fun getLayoutResId(): Int = R.layout.home_child_new_fragment

    override fun init() {
        // The guard avoids an UninitializedPropertyAccessException when no params string was
        // routed in.
        if (this::params.isInitialized) {
            val hashMapByParams: HashMap<String, Any>? = getHashMapByParams(params)
            if (hashMapByParams != null) {
                if (hashMapByParams.containsKey("item")) {
                    // The "item" value is turned back into text with toString() and parsed as a
                    // CateBean.
                    bean = GsonUtil.GsonToBean(hashMapByParams["item"].toString(), CateBean::class.java)
                }
            }
        }
    }

    override fun initViewModel() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java);
        subscribeUi(homeViewModel.getLiveData())
    }

    override fun initDatas() {
        refresh_find.setOnRefreshListener {
            // The spinner closes after 200 ms whatever the request does, and dataCallBack closes
            // it again when the reply arrives.
            refresh_find.finishRefresh(200)
            // Going back to page 1 makes dataCallBack replace the list instead of appending.
            mPageIndex = 1
            getData()
        }
        refresh_find.setOnLoadMoreListener {
            refresh_find.finishLoadMore(500)
            // The counter moves before the request, so after page 1 a load-more asks for page 2
            // and its rows are appended.
            mPageIndex++
            getData()
        }
        child_top_rv.setLayoutManager(LinearLayoutManager(activity))
        child_top_rv.setNestedScrollingEnabled(false)
        adapter = HomeListAdapter(ArrayList())
        // The lambda's adapter parameter shadows the field of the same name.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as RoomListBean.DataBean
            // Entering the room happens only inside the listener's onClick.
            PasswordDialogUtils.getInstance().checkPassword(
                context,
                bean,
                object : PasswordDialogUtils.OnClickListener {
                    override fun onClick(passwordStr: String?) {
                        val requestMap = HashMap<String, Any>()
                        requestMap["roomid"] = bean.room_id.toString()
                        // A null or empty password leaves the "password" key out of the request.
                        if (!TextUtils.isEmpty(passwordStr)){
                            requestMap["password"] = passwordStr!!
                        }
                        // The stored "roomId" is compared with the tapped room, and on a mismatch
                        // the open chat room activity is finished first; navigation runs in both
                        // cases.
                        val roomId = SPUtils.get(context, "roomId", "") as String
                        if (roomId != bean.room_id.toString()) { //非打开同一房间
                            if (ChatRoomRootActivity.mInstance != null) {
                                ChatRoomRootActivity.mInstance.finish()
                            }
                        }
                            // params carries requestMap as JSON, with "roomid" and an optional
                            // "password".
                            ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                .withString("params", Gson().toJson(requestMap)) //房间ID
                                .navigation()
                    }
                })
        }
        LiveEventBus.get().with("Home_Child_New_Fragment", String::class.java)
            .observe(this, Observer {
                // Each bus message is JSON text whose "type" field is read as a string.
                val jsonObject = GsonUtil.GsonToBean(it, JsonObject::class.java)
                // Only a "refresh" type reloads, restarting at page 1.
                if (jsonObject.get("type").asString == "refresh") {
                    mPageIndex = 1
                    getData()
                }
            })
        child_top_rv.setAdapter(adapter)
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "roomList" -> {
                // Both indicators are closed, since either a refresh or a load-more may have
                // started this request.
                refresh_find.finishRefresh()
                refresh_find.finishLoadMore()
                var bean = GsonUtil.GsonToBean(value.get("data"), RoomListBean::class.java)
                // Page 1 replaces the rows, and any later page appends them; addData needs
                // non-null data.
                if (getMPageIndex() == 1) {
                    adapter.setNewData(bean.data)
                } else {
                    adapter.addData(bean.data!!)
                }
            }
        }
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        // Throws if init did not decode a category.
        map["cid"] = bean!!.cid
        map["page"] = mPageIndex
        homeViewModel.roomList(map, "roomList")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    companion object {
        fun newInstance(from: String) =
            Home_Child_New_Fragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                }
            }

        fun newInstance(from: CateBean): Home_Child_New_Fragment {
            return Home_Child_New_Fragment().apply {
                arguments = Bundle().apply {
                    // The category is stored as JSON text under the "item" argument key.
                    putString("item", GsonUtil.GsonString(from))
                }
            }
        }
    }
}
