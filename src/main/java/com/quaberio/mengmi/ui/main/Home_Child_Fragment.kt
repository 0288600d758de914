/*
 * Shows a paged list of chat rooms in two grids: the first two rooms of page one go in a
 * two-column grid, and the rest go in a three-column grid. A type string read from the injected
 * params picks the request. "hot" sends only the page number, "wenxing" also sends is_cozy = 1,
 * and any other value sends nothing. First setup, pull-to-refresh and a "refresh" event on the
 * Home_Child_Fragment bus channel all reload page one, and dataCallBack and erroCallBack handle
 * the "roomList" result. Tapping a room runs the password check, and its answer is posted to the
 * AppRootFragment channel to open the chat room route.
 */
package com.quaberio.mengmi.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.adapter.HomeChildAdapter
import com.quaberio.mengmi.ui.main.adapter.HomeTopAdapter
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import com.quaberio.mengmi.view.SpaceItemDecoration

class Home_Child_Fragment : BaseFragment() {
    // 由 Home_Child_Fragment$$ARouter$$Autowired 从参数 "params" 注入
    lateinit var params: String
    internal lateinit var adapter: HomeTopAdapter
    internal lateinit var child_adapter: HomeChildAdapter
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var type:String// 房间列表类型："hot" 或 "wenxing"

    companion object {
        /**
         * Puts the given value into a new arguments bundle under the "from" key and attaches it to
         * a fresh fragment.
         */
        fun newInstance(from: String): Home_Child_Fragment {
            val fragment = Home_Child_Fragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.home_child_fragment
    }
    /**
     * Sets type from the map parsed out of params. If params was never set, or the map has no
     * "type" key, type stays unassigned.
     */
    override fun init() {
        if (this::params.isInitialized) {
            val hashMapByParams = getHashMapByParams(params)
            if (hashMapByParams != null && hashMapByParams.containsKey("type")) {
                type = hashMapByParams.get("type").toString()
            }
        }
    }
    override fun initViewModel() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.getLiveData())
        subscribeErroUi(homeViewModel.getErroLiveData())
    }
    override fun initDatas() {
        // Turns off the load-more gesture; the load-more listener below still defines what a
        // next-page request would send.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).setEnableLoadMore(false)
        // Refresh goes back to page 1 and repeats the request for the current type. For any other
        // type no request is made, so no callback closes the spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).setOnRefreshListener { it: RefreshLayout ->
            when (type) {
                "hot" -> {
                    mPageIndex = 1
                    getData()
                }
                "wenxing" -> {
                    mPageIndex = 1
                    getData(1)
                }
            }
        }
        // Load-more raises mPageIndex before the request, and erroCallBack lowers it again on
        // failure. For example, page 2 becomes 3, an error returns it to 2, and the next load asks
        // for 3 again.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).setOnLoadMoreListener { it: RefreshLayout ->
            when (type) {
                "hot" -> {
                    mPageIndex = mPageIndex + 1
                    getData()
                }
                "wenxing" -> {
                    mPageIndex = mPageIndex + 1
                    getData(1)
                }
            }
        }
        // The top list is a two-column grid, and the main list below is a three-column grid with 5
        // dp item spacing.
        requireView().findViewById<RecyclerView>(R.id.child_top_rv).layoutManager = GridLayoutManager(_mActivity, 2)
        requireView().findViewById<RecyclerView>(R.id.first_child_rv).layoutManager =
            GridLayoutManager(_mActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.first_child_rv).addItemDecoration(
            SpaceItemDecoration(
                SizeUtil.dp2px(5F)
            )
        )
        adapter = HomeTopAdapter(arrayListOf())
        // Taps on the top grid go through onItem, which casts each item to RoomListBean.DataBean.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onItem(adapter,position)
        }
        requireView().findViewById<RecyclerView>(R.id.child_top_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.child_top_rv)
            .addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5F)))
        requireView().findViewById<RecyclerView>(R.id.first_child_rv).setNestedScrollingEnabled(false)
        child_adapter = HomeChildAdapter(arrayListOf())
        // Taps on the main grid repeat onItem's steps inline instead of calling it, so any change
        // to the navigation message has to be made in both places.
        child_adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as RoomListBean.DataBean
            PasswordDialogUtils.getInstance()
                .checkPassword(this.context, item,object : PasswordDialogUtils.OnClickListener {
                    override fun onClick(value: String?) {
                        val hashMap = HashMap<String, String>()
                        hashMap["roomid"] = item.room_id.toString()
                        if (!TextUtils.isEmpty(value)) {
                            // TextUtils.isEmpty is true for null, so value is non-null here. A
                            // null or empty answer leaves only roomid in the map.
                            hashMap["password"] = value!!
                        }
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("type", "startfragment")
                        // The room map is nested as a JSON string, e.g. value =
                        // "{\"roomid\":\"12\"}" inside the outer object alongside type and
                        // arouter.
                        jsonObject.addProperty("value", GsonUtil.GsonString(hashMap))
                        jsonObject.addProperty("arouter", "/mm/chatroom")
                        LiveEventBus.get()
                            .with("AppRootFragment")
                            .post(GsonUtil.GsonString(jsonObject))
                    }
                })
        }
        requireView().findViewById<RecyclerView>(R.id.first_child_rv).adapter = child_adapter
        // The observer is tied to this fragment's lifecycle. Only a message whose "type" is
        // "refresh" triggers a page-one reload.
        LiveEventBus.get().with("Home_Child_Fragment", String::class.java).observe(this@Home_Child_Fragment,
            Observer<String> { s ->
                val jsonObject = GsonUtil.GsonToBean(s, JsonObject::class.java)
                when (jsonObject.get("type").asString) {
                    "refresh" -> getMdata()
                }
            })
        // Initial load of page one for the current type.
        getMdata()
        // The header title follows type; any other value leaves the layout's text unchanged.
        when (type) {
            "hot" -> {
                requireView().findViewById<TextView>(R.id.home_tv).text = "热门房间"
            }
            "wenxing" -> {
                requireView().findViewById<TextView>(R.id.home_tv).text = "温馨房间"
            }
        }
    }

    @Synchronized
    private fun onItem(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val item = adapter.getItem(position) as RoomListBean.DataBean
        PasswordDialogUtils.getInstance()
            .checkPassword(this.context, item,object :PasswordDialogUtils.OnClickListener {

                override fun onClick(value: String?) {
                    val hashMap = HashMap<String, String>()
                    hashMap["roomid"] = item.room_id.toString()
                    if (!TextUtils.isEmpty(value)) {
                        hashMap["password"] = value!!
                    }
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "startfragment")
                    jsonObject.addProperty("value", GsonUtil.GsonString(hashMap))
                    jsonObject.addProperty("arouter", "/mm/chatroom")
                    LiveEventBus.get()
                        .with("AppRootFragment")
                        .post(GsonUtil.GsonString(jsonObject))

                }


            })
    }

    /**
     * Resets to page 1 and issues the same type-specific request that refresh uses.
     */
    private fun getMdata() {
        when (type) {
            "hot" -> {
                mPageIndex = 1
                getData()
            }
            "wenxing" -> {
                mPageIndex = 1
                getData(1)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }
    /**
     * Both getData variants tag the request with the key "roomList", which is the key dataCallBack
     * and erroCallBack match on.
     */
    private fun getData(is_cozy: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["is_cozy"] = is_cozy
        hashMap["page"] = mPageIndex
        homeViewModel.roomList(hashMap, "roomList")
    }

    private fun getData() {
        val hashMap = HashMap<String, Any>()
        hashMap["page"] = mPageIndex
        homeViewModel.roomList(hashMap, "roomList")
    }

    /**
     * On a failed room list request, both spinners are closed and the page counter is stepped
     * back, but never below 1.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        when (key) {
            "roomList" -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
                if (mPageIndex > 1) {
                    mPageIndex--
                }
            }
        }
    }

    /**
     * Closes both spinners, then either splits page one between the two grids or appends later
     * pages to the main grid.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "roomList" -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
                Log.e("dev:http:", "dev:$value")
                // Parses the response's "data" member as a RoomListBean and takes its data list of
                // rooms.
                val data = GsonUtil.GsonToBean(value.get("data"), RoomListBean::class.java).data
                if (mPageIndex==1) {
                    // Five rooms give two to the top grid and three to the main grid. Two rooms or
                    // fewer all go to the top grid, and the main grid is cleared.
                    if (data!!.size>2){
                        val topData = data.subList(0,2)
                        val childData = data.subList(2,data.size)
                        // Both halves are subList views backed by the same parsed list.
                        adapter.setNewData(topData as MutableList<RoomListBean.DataBean>)
                        child_adapter.setNewData(childData as MutableList<RoomListBean.DataBean>)
                    }else {
                        adapter.setNewData(data)
                        child_adapter.setNewData(arrayListOf())
                    }
                }else{
                    // Later pages are appended to the main grid's current list. For example, 18
                    // rooms already shown plus 20 new ones gives 38, and the top grid is left
                    // unchanged.
                    val childData = child_adapter.data
                    childData.addAll(data!!.subList(0,data.size))
                    child_adapter.setNewData(childData)
                }

            }
        }
    }

}
