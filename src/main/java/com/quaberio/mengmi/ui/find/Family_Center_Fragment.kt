/*
 * Shows a family data screen: initViewModel wires a fragment-scoped FindViewModel and an
 * activity-scoped AppViewModel, and initDatas then requests the group data, builds the list and
 * requests the current user. Every request carries a string key, and its answer comes back through
 * dataCallBack or erroCallBack under that same key, which picks the branch. "myGroup" fills the
 * rank, the totals and the list, "getUserInfo" stores userInfo, and "chatChange" fetches the group
 * again so the list shows the new join state. initViewModel must run before initDatas, because
 * getData reads the lateinit findViewModel and would throw otherwise.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.adapter.MyGroupListAdapter
import com.quaberio.mengmi.ui.find.bean.MyGroupBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.popwindows.Cancle_Windows

import me.yokeyword.fragmentation.SupportFragment

class Family_Center_Fragment : BaseFragment() {
    private lateinit var findViewModel: FindViewModel
    lateinit var myGroupListAdapter: MyGroupListAdapter
    private lateinit var appViewModel: AppViewModel
    var userInfo:UserInfoModel?=null
    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this)[FindViewModel::class.java]
        // 开始订阅数据变化。
        subscribeUi(findViewModel.liveData)
        subscribeErroUi(findViewModel.erroLiveData)

        // Scoped to the activity, so fragments in the same activity share this AppViewModel
        // instance; activity!! throws if the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!)[AppViewModel::class.java]
        subscribeUi(appViewModel.liveData)
    }

    /**
     * Only a failed "myGroup" request closes the screen; errors under any other key get just the
     * base handling.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        when (key) {
            "myGroup" -> {
                pop()
            }
        }
    }

    override fun init() {

    }

    /**
     * The request sends no parameters; its key "myGroup" routes the answer to the matching branch
     * of dataCallBack or erroCallBack.
     */
    private fun getData() {
        val map = HashMap<String, Any>()
        findViewModel.myGroup(map, "myGroup")
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_center_activity
    }

    @OnClick(R.id.activity_title_include_back_rl, R.id.family_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_rl -> {
                pop()
            }
            R.id.family_tv -> {
                var map = HashMap<String, Any>()
                // The empty map serialises to "{}". The cast throws if the route gives anything
                // other than a SupportFragment.
                val masterCardFragment = ARouter.getInstance().build("/find/week/center").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                start(masterCardFragment)
            }
        }
    }

    /**
     * Sends the target status and room id; the "chatChange" answer triggers getData, so the list
     * reloads after every change.
     */
    fun chatChange(status: Int, roomid: Int) {
        val map = HashMap<String, Any>()
        map["status"] = status
        map["id"] = roomid
        findViewModel.chatChange(map, "chatChange")
    }
    override fun initDatas() {
        getData()
        view!!.findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        view!!.findViewById<TextView>(R.id.activity_title_include_center_tv).text = ("家族数据中心")
        view!!.findViewById<RecyclerView>(R.id.mlist).layoutManager = LinearLayoutManager(context)
        // Starts empty; the "myGroup" answer fills it through setNewData.
        myGroupListAdapter = MyGroupListAdapter(ArrayList())
        myGroupListAdapter.setOnItemChildClickListener(
        object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Nullable cast: a position with no item gives null, which the cancel branch skips
                // through item?.let.
                val item = myGroupListAdapter.getItem(i) as MyGroupBean.ListBean?
                when(view.id) {
                    R.id.cancle_tv->{
                        // The popup is attached to family_center_layout and receives the tapped
                        // item.
                        val cancle_windows= Cancle_Windows(activity, this@Family_Center_Fragment.view!!.findViewById<LinearLayout>(R.id.family_center_layout),item)
                        cancle_windows.setMoreInterface(object :Cancle_Windows.MoreInterface{
                            override fun Onclick(status: Int) {
                                when(status){
                                    1->{
                                        item?.let {
                                            // Toggles membership: an is_join_count of 1 sends
                                            // status 0, while any other value, such as 0 or 2,
                                            // sends status 1.
                                            if(item.is_join_count==1) chatChange(0,item.room_id) else  chatChange(1,item.room_id)
                                        }
                                    }
                                }
                            }
                        })
                    }
                    R.id.iv ->{
                        // userInfo is set only by the "getUserInfo" callback; a tap before it
                        // arrives is ignored and requests it again. Your own avatar opens
                        // /mm/userinfo and anyone else's opens /mm/otherinfo.
                        val me = userInfo ?: run { getUserInfo(); return }
                        // item!! throws if the tapped position had no item.
                        if (me.user_id!=item!!.user_id){
                            val map = HashMap<String, Any>()
                            //跳转到其他用户个人页面
                            map["user_id"]=  item.user_id
                            val masterCardFragment = ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                            start(masterCardFragment)
                        }else{
                            val map = HashMap<String, Any>()
                            map["user_id"]=  item.user_id
                            //跳转到我的个人页面
                            val masterCardFragment = ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                            start(masterCardFragment)
                        }
                    }
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.mlist).adapter = myGroupListAdapter
        // Requested last, and again from the avatar branch when userInfo is still null.
        getUserInfo()

    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "myGroup" -> {
                val myGroupBean = GsonUtil.GsonToBean(value.get("data"), MyGroupBean::class.java)
                val info = myGroupBean.info
                // info!! throws if the response has no info. sort is shown as plain text, for
                // example 3 becomes "3".
                view!!.findViewById<TextView>(R.id.tv_level).text = info!!.sort.toString()
                // Builds one sentence from the values; for example, total 100 and last 20 give
                // "共计100砖距离" + tips + "还差20流水".
                view!!.findViewById<TextView>(R.id.tv_total).text = "共计" + info!!.total + "砖距离" + info.tips + "还差" + info.last + "流水"
                // Replaces the whole list rather than appending to it.
                myGroupListAdapter.setNewData(myGroupBean.list)
            }
            "getUserInfo" -> {
                var data = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                userInfo=  data
            }
            "chatChange" -> {
                getData()
            }
        }
    }
}
