/*
 * Shows one group's member list and lets the user switch each member between two roles. init pulls
 * groupid out of the params string, initDatas builds the list and asks MineViewModel for the group
 * info, and dataCallBack fills the list when the "groupInfo" reply arrives. A "setManage" reply
 * starts a new groupInfo request, so the list shows the changed role. getData reads groupid and
 * mineViewModel, so both must be set before initDatas runs.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.FamilyManagerListAdapter
import com.quaberio.mengmi.ui.mine.bean.GroupInfoBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

class SetManamge_Activity : BaseFragment(){

    lateinit var params: String

    override fun init() {
        // groupid is assigned only when params was injected and parses to a map with a groupid
        // key; otherwise it stays unset until getData reads it.
        if (this::params.isInitialized) {
            val hashMapByParams = getHashMapByParams(params)
            if (hashMapByParams != null) {
                if (hashMapByParams.containsKey("groupid")){
                    // Whatever type the parsed value has, its toString form is stored.
                    groupid = hashMapByParams["groupid"].toString()
                }
            }
        }
    }

    private lateinit var groupid: String

    internal lateinit var adapter: FamilyManagerListAdapter

    private lateinit var mineViewModel: MineViewModel

    override fun initViewModel() {
        mineViewModel=ViewModelProviders.of(this)
                .get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
    }


    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<RecyclerView>(R.id.manage_rv).layoutManager = LinearLayoutManager(context)
        adapter = FamilyManagerListAdapter(ArrayList())


        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val bean = adapter.getItem(i) as GroupInfoBean.RowsBean
                when (view.id) {
                    R.id.set_tv -> { //设为管理员 设为群成员
                            // A type of 1 is sent as 2 and any other type as 1, so each tap flips
                            // the member; for example, a row with type 1 sends type=2.
                            if (bean.type == 1) {
                                setManage(bean.user_id,2)
                            } else {
                                setManage(bean.user_id,1)
                            }

                    }
                }
            }

        })
        // The adapter is attached before getData so that the later groupInfo reply has a list to
        // fill.
        requireView().findViewById<RecyclerView>(R.id.manage_rv).adapter = adapter
        getData()
    }
    private fun getData() {
        val hashMap = HashMap<String, Any>()
        // This request keys the group as "id", while setManage sends it as "group_id".
        hashMap["id"] = groupid
        // The tag passed here comes back as the key in dataCallBack, which picks the branch.
        mineViewModel.groupInfo(hashMap,"groupInfo")
    }

    private fun setManage(user_id: String, type: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["group_id"] = groupid
        hashMap["user_id"] = user_id
        hashMap["type"] = type
        mineViewModel.setManage(hashMap,"setManage")
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "groupInfo" -> {
                // The "data" object is mapped to GroupInfoBean; its group name becomes the title,
                // and its rows replace the whole list.
                val bean = GsonUtil.GsonToBean(value.get("data"), GroupInfoBean::class.java)
                requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = bean.group.group_name
                adapter.setNewData(bean.rows)
            }
            "setManage" -> {
                // Reloads the group info so that the row's type, and with it the next toggle,
                // matches the server.
                getData()
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.setmanamge_activity
    }

    /**
     * Both back-arrow views share this handler, and either one pops the fragment.
     */
    @OnClick(R.id.activity_title_include_leftback_iv,R.id.activity_title_include_leftback_ll)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_leftback_iv, R.id.activity_title_include_leftback_ll -> {
               pop()
            }
        }
    }

}
