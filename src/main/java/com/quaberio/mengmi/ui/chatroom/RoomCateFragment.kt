/*
 * Shows the room categories and lets the user set one for the room whose id arrives in the routed
 * "params" string. init reads roomid from that string. initViewModel wires two view models, and
 * their replies come back to dataCallBack under the tag strings "roomCate" and "createRoom".
 * initDatas builds the list and asks for categories. Tapping a category sends its cid with roomid.
 * A successful reply shows a toast and closes the page.
 */
package com.quaberio.mengmi.ui.chatroom

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.adapter.RoomCateAdapter
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.main.bean.CateBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_roomcate.*

class RoomCateFragment : BaseFragment() {
    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var roomCateAdapter: RoomCateAdapter
    // Set only when params parses to a map that has a "roomid" key, and createRoom reads it, so
    // that must have happened before a category is tapped.
    private lateinit var roomid: String

    @Autowired(name = "params")
    lateinit var params: String

    override fun init() {
        // The isInitialized check lets the fragment open without routed params instead of failing
        // on the lateinit read.
        if (this::params.isInitialized) {
            val map = getHashMapByParams(params)
            map?.let {
                if (it.containsKey("roomid")) {
                    roomid = it["roomid"].toString()
                }
            }
        }
    }

    override fun initViewModel() {
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.liveData)

        // Both view models feed the same dataCallBack, so the tag strings passed with each request
        // keep their replies apart.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
    }

    fun createRoom(cid: Int) {
        val map = HashMap<String, Any>()
        map.put("id", roomid)
        map.put("cid", cid)
        chatroomViewModel.createRoom(map, "createRoom")
    }

    override fun initDatas() {
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "房间分类"
        roomCateAdapter = RoomCateAdapter(ArrayList())
        roomCateAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The nullable cast, and the let below it, skip the request when getItem yields no
                // item for the position.
                var itemInfo: CateBean? = roomCateAdapter.getItem(position) as CateBean?
                itemInfo?.let {
                    createRoom(it.cid)
                }
            }
        }
        mlist.layoutManager = LinearLayoutManager(activity);
        mlist.adapter = roomCateAdapter
        // Runs after homeViewModel is set in initViewModel, which getData depends on.
        getData()
    }

    private fun getData() {
        val paramsmap = HashMap<String, Any>()
        homeViewModel.roomCate(paramsmap, "roomCate")
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "createRoom" -> {
                ToastUtil.showSnack("修改房间分类成功")
                pop()
            }
            "roomCate" -> {
                // The "data" element of the reply is parsed as a list of CateBean, and setNewData
                // replaces the empty list that initDatas gave the adapter.
                val list =
                    GsonUtil.GsonToList(
                        value["data"],
                        CateBean::class.java
                    )
                roomCateAdapter.setNewData(list)
            }
        }
    }

    override fun getLayoutResId() = R.layout.fragment_roomcate
}
