/*
 * Shows one family group's details and its list of applications, and lets the user invite an
 * applicant or open the group's settings screen. init takes the group id from the params string,
 * and initDatas then sets up the list and requests the group info and the application list through
 * MineViewModel. Each request passes a key string, and dataCallBack matches on that key to update
 * the title, the settings entry or the list. A successful invite requests the list again. Because
 * getData and applyList read the lateinit groupid, params must carry a groupid before initDatas
 * runs.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.ApplyListAdapter
import com.quaberio.mengmi.ui.mine.bean.ApplyBean
import com.quaberio.mengmi.ui.mine.bean.GroupInfoBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import me.yokeyword.fragmentation.SupportFragment

class Assistant_Family_Activity: BaseFragment() {
    lateinit var params: String

    private lateinit var groupid: String

    internal lateinit var adapter: ApplyListAdapter

    private lateinit var mineViewModel: MineViewModel

    override fun init() {
        // params is set only when the fragment's arguments hold a "params" string, so it may still
        // be uninitialized here.
        if (this::params.isInitialized) {
            val hashMapByParams = getHashMapByParams(params)
            // A null map or a missing "groupid" key leaves groupid unassigned.
            if (hashMapByParams != null && hashMapByParams.containsKey("groupid")) {
                groupid = hashMapByParams.get("groupid").toString()
            }

        }
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(
            MineViewModel::class.java)
        // Results for MineViewModel requests reach dataCallBack under the key string given with
        // each request.
        subscribeUi(mineViewModel.getLiveData())
        subscribeErroUi(mineViewModel.getErroLiveData())
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)!!.setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<RecyclerView>(R.id.ass_rv)!!.layoutManager = LinearLayoutManager(context)
        // The list starts empty and is filled when the "applyList" response arrives.
        adapter = ApplyListAdapter(ArrayList())
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i:Int) {
                var bean = adapter.getItem(i) as ApplyBean.DataBean
                // Of the row's child views, only set_tv sends an invite, using that row's user_id.
                if (view.getId() == R.id.set_tv) {
                    invite(bean.user_id)
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.ass_rv)!!.adapter = adapter
        // The two requests run independently, so either response may reach dataCallBack first.
        getData()
        applyList()
    }

    private fun getData(){
        var params = HashMap<String,Any>()
        params.put("id",groupid)
        mineViewModel.groupInfo(params, "groupInfo")
    }

    private fun applyList(){
        var params = HashMap<String,Any>()
        params.put("id",groupid)
        // The page number comes from the base fragment, so the list shows whichever page it
        // currently points to.
        params.put("page",getMPageIndex())
        mineViewModel.applyList(params, "applyList")
    }

    private fun invite(userIds:String){
        var params = HashMap<String,Any>()
        params.put("group_id",groupid)
        // The "userIds" entry holds the single id of the row that was tapped.
        params.put("userIds",userIds)
        mineViewModel.invite(params, "invite")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "groupInfo"->{
                val bean = GsonUtil.GsonToBean<GroupInfoBean>(value.get("data"), GroupInfoBean::class.java)
                requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)!!.text = bean.group.group_name
                // only group type 3 shows the settings entry
                when(bean.group.type){
                    // A type other than 1, 2 or 3 leaves the layout's visibility unchanged.
                    1->{
                        requireView().findViewById<RelativeLayout>(R.id.assist_set_layout)!!.visibility = View.GONE
                    }
                    2->{
                        requireView().findViewById<RelativeLayout>(R.id.assist_set_layout)!!.visibility = View.GONE
                    }
                    3->{
                        requireView().findViewById<RelativeLayout>(R.id.assist_set_layout)!!.visibility = View.VISIBLE
                    }
                }
            }
            "applyList"->{
                val bean = GsonUtil.GsonToBean<ApplyBean>(value.get("data"), ApplyBean::class.java)
                // setNewData replaces the whole list with this page of applications.
                adapter.setNewData(bean.getData())
            }

            "invite"->{
                // The list is loaded again so it reflects the server state after the invite.
                applyList()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.assistant_family_activity;
    }

    @OnClick(R.id.activity_title_include_left_tv, R.id.activity_title_include_right_tv, R.id.assist_set_layout)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Takes the user back to the previous fragment.
            R.id.activity_title_include_left_tv -> pop()
            R.id.activity_title_include_right_tv -> {

            }
            R.id.assist_set_layout->{
                var params = HashMap<String,Any>()
                // The JSON uses the same "groupid" key that init reads. For example, a groupid of
                // "12" becomes {"groupid":"12"}.
                params.put("groupid",groupid)
                val fragment:SupportFragment = ARouter.getInstance()
                    .build("/mm/myfamily/setmanager")
                    .withString("params", Gson().toJson(params))
                    .navigation() as SupportFragment
                // Pushes the settings fragment onto this fragment's stack.
                start(fragment)
            }
        }
    }
}
