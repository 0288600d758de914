/*
 * Shows two user lists and routes a tapped row to a profile page. initViewModel binds a
 * fragment-scoped FindViewModel and an activity-scoped AppViewModel. initDatas wires both
 * RecyclerViews, then sends the "sList" and "getUserInfo" requests. Their replies come back
 * through dataCallBack under those same keys. The "sList" reply fills both adapters and the rating
 * label. The "getUserInfo" reply sets userInfo, which the click handlers need before they can tell
 * the viewer's own row from anyone else's.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.adapter.SListAdapter
import com.quaberio.mengmi.ui.find.bean.NextBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import me.yokeyword.fragmentation.SupportFragment

class Next_Fragment : BaseFragment() {

    private lateinit var findViewModel: FindViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var sListAdapter: SListAdapter
    private lateinit var nextAdapter: SListAdapter
    override fun getLayoutResId(): Int {
        return R.layout.next_activity
    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.getLiveData())

        // Scoped to the hosting activity, so this fragment gets the same AppViewModel instance as
        // anything else that asks that activity for it; activity!! throws if the fragment is not
        // attached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())
    }
    /**
     * Stays null until the "getUserInfo" reply arrives. Until then both click handlers ignore
     * taps and ask for the user info again.
     */
    private var userInfo:UserInfoModel? = null
    override fun initDatas() {
        // The title bar's center text is recolored to white and given this screen's title.
        val title = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        title.setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = "我要上推荐"

        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager = LinearLayoutManager(context)
        sListAdapter = SListAdapter(ArrayList())
        // A tap compares the row's hash with the viewer's user_id. If they are equal, the row is
        // the viewer's own entry and /mm/userinfo opens with empty params. Otherwise /mm/otherinfo
        // receives {"user_id": hash} as JSON; for example, user_id "7" and hash "9" open the
        // other-user page for "9".
        sListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = sListAdapter.getItem(position) as NextBean.ListBean?
            if (userInfo == null) {
                getUserInfo()
                return@setOnItemClickListener
            }

            if (userInfo!!.user_id != bean!!.hash){
                val map = hashMapOf<String,String>()
                map["user_id"] = bean.hash
                start(ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment)
            }else{
                start(ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(hashMapOf<String,String>())).navigation() as SupportFragment)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = sListAdapter

        requireView().findViewById<RecyclerView>(R.id.mlist_next).layoutManager = LinearLayoutManager(context)
        nextAdapter = SListAdapter(ArrayList())
        // Same routing as the first list, reading the row from nextAdapter instead.
        nextAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = nextAdapter.getItem(position) as NextBean.ListBean?
            if (userInfo == null) {
                getUserInfo()
                return@setOnItemClickListener
            }

            if (userInfo!!.user_id != bean!!.hash){
                val map = hashMapOf<String,String>()
                map["user_id"] = bean.hash
                start(ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment)
            }else{
                start(ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(hashMapOf<String,String>())).navigation() as SupportFragment)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mlist_next).adapter = nextAdapter

        // Both requests go out together, and nothing orders their replies, so the lists may appear
        // before or after userInfo is set.
        getData()
        getUserInfo()
    }

    private fun getUserInfo() {
        val map = hashMapOf<String, Any>()
        // The key "getUserInfo" is what dataCallBack matches to store the reply. A tap made while
        // userInfo is still null calls this again to re-request it.
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    private fun getData() {
        val map = hashMapOf<String, Any>()
        // Sent under the key "sList"; that single reply fills both lists.
        findViewModel.sList(map, "sList")
    }

    private fun getDataNext() {
        val map = hashMapOf<String, Any>()
        findViewModel.sList(map, "nextList")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "sList" -> {
                // Both lists come from one reply: bean.last goes to the first list (mlist) and
                // bean.list to the second (mlist_next). bean.next is appended to the fixed label
                // text.
                val bean = GsonUtil.GsonToBean(value["data"], NextBean::class.java)
                requireView().findViewById<TextView>(R.id.tv_next).text = "下周评级："+bean.next
                val nextArray = bean.list
                val sListArray = bean.last
                sListAdapter.setNewData(sListArray)
                nextAdapter.setNewData(nextArray)
            }
            "nextList" -> {
                // Replaces only the second list; the first list and the label keep their current
                // contents.
                val bean = GsonUtil.GsonToBean(value["data"], NextBean::class.java)
                val list = bean.list

                nextAdapter.setNewData(list)
            }
            "getUserInfo"->{
                // Once this is set, later taps route at once; a newer reply overwrites the
                // previous value.
                userInfo = GsonUtil.GsonToBean(value["data"],UserInfoModel::class.java)
            }
        }
    }

    @OnClick(
        R.id.back
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            // Pops this fragment off the fragment stack.
            R.id.back -> { pop() }
        }
    }

    override fun init() {

    }
}
