/*
 * Shows groups matching a search keyword passed in through the routed params string, and opens a
 * group's detail page when a row is tapped. init pulls key out of params, initViewModel connects
 * the fragment to MineViewModel's live data, and initDatas starts the groupList request before
 * building the FamilyAdapter and attaching it to the family_rv list. Results come back through
 * dataCallBack under the tag groupList and replace the adapter's rows. Because initDatas reads key
 * and dataCallBack writes to adapter, init must have set key first, and the adapter must exist
 * before a groupList result is delivered.
 */
package com.quaberio.mengmi.ui.mine

import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.FamilyAdapter
import com.quaberio.mengmi.ui.mine.bean.FamilyHisBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import java.util.HashMap
import me.yokeyword.fragmentation.SupportFragment

/**
 * 家族搜索
 */
class Search_Family_Fragment : BaseFragment() {
    /**
     * Filled by the generated ARouter injector only when the fragment arguments hold a params
     * string; otherwise it stays uninitialized, which init checks for.
     */
    @Autowired(name = "params")
    lateinit var params: String

    private lateinit var mineViewModel: MineViewModel
    internal lateinit var adapter: FamilyAdapter
    private lateinit var key: String

    override fun init() {
        if (::params.isInitialized) {
            val paramsMap = getHashMapByParams(params)
            if (paramsMap != null && paramsMap.containsKey("key")) {
                key = paramsMap.get("key").toString()
            }
        }
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    private fun groupList(key: String) {
        val params = HashMap<String, Any>()
        params["keyword"] = key
        params["type"] = "week"
        // The tag groupList is the key dataCallBack matches on to recognise this reply.
        mineViewModel.groupList(params, "groupList")
    }

    override fun initDatas() {

        //收到模糊搜索的关键词
        groupList(key)

        adapter = FamilyAdapter(arrayListOf())

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            //点击家族头像，跳转到家族详情页
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // The cast assumes every row came from FamilyHisBean data set in dataCallBack; the
                // selected group's id is sent as JSON under params to the family detail route, and
                // the resulting fragment is pushed with start.
                var bean: FamilyHisBean.DataBean = adapter.getItem(i) as FamilyHisBean.DataBean
                val map = HashMap<String, Any>()
                map.put("group", bean.chatGroup.group_id)
                val family =
                    ARouter.getInstance().build("/mm/otherinfo/family")
                        .withString("params", Gson().toJson(map))
                        .navigation() as SupportFragment
                start(family)
            }

        }

        //此处为家族搜索列表
        requireView().findViewById<RecyclerView>(R.id.family_rv).layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.family_rv).adapter = adapter
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        if (key.equals("groupList")) {
            // Only the groupList tag is handled: its data element is parsed as FamilyHisBean, and
            // that bean's data list replaces whatever rows the adapter held.
            val year = GsonUtil.GsonToBean(value.get("data"), FamilyHisBean::class.java)
            adapter.setNewData(year.data)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.family_search_activity
    }


    @OnClick(
        R.id.back
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.back -> {
                pop()
            }
        }
    }

}
