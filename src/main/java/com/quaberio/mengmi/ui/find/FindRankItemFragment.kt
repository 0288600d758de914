/*
 * Shows one ranking list and, when known, the viewer's own rank. Its JSON params set a flag that
 * picks either the giving-list or the fans-list request. Both view models answer through
 * dataCallBack, and the key string passed with each request selects the branch there. The fetched
 * user info decides whether tapping a row opens the viewer's own profile or another user's page.
 * init must set flag before initDatas reads it.
 */
package com.quaberio.mengmi.ui.find

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.adapter.FindRankAdapter
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import kotlinx.android.synthetic.main.fragment_find_rank_item.*
import me.yokeyword.fragmentation.SupportFragment

class FindRankItemFragment : BaseFragment() {

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var rankAdapter: FindRankAdapter
    private var userInfo: UserInfoModel? = null

    // "1" and "2" load the giving list, "3" loads the fans list
    lateinit var flag: String

    /**
     * JSON string injected by ARouter, parsed into a map both for reading flag and as the request
     * parameters.
     */
    @Autowired
    lateinit var params: String

    lateinit var type: String

    lateinit var field: String

    override fun getLayoutResId(): Int {
        return R.layout.fragment_find_rank_item
    }

    override fun init() {
        // Checking isInitialized avoids an exception when the fragment was opened without params;
        // flag then stays unassigned.
        if (this::params.isInitialized) {
            getHashMapByParams(params)?.let {
                // A missing "flag" key yields the text "null", which matches no branch in
                // initDatas, so no list is requested.
                flag = it["flag"].toString()
            }
        }
    }

    override fun initViewModel() {
        // homeViewModel is scoped to this fragment, while appViewModel is scoped to the activity
        // and so shared with other fragments of that activity.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    override fun initDatas() {
        val hashMapByParams = getHashMapByParams(params)
        // Flags "1" and "2" send the same request with the whole params map, so any difference
        // between them lies in the other params.
        if (flag == "1") {
            homeViewModel.givingList(hashMapByParams, "givingList")
        } else if (flag == "2") {
            homeViewModel.givingList(hashMapByParams, "givingList")
        } else if (flag == "3") {
            homeViewModel.fansList(hashMapByParams, "fansList")
        }
        rv_rank.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and is filled only by setNewData in dataCallBack.
        rankAdapter = FindRankAdapter(arrayListOf())
        rankAdapter.setOnItemClickListener { adapter, view, position ->
            val rankBean = adapter.getItem(position) as RankBean.DataBean
            // userInfo is set only by the "getUserInfo" callback; until that response arrives every
            // entry opens "/mm/otherinfo". Tapping your own entry opens "/mm/userinfo", and any
            // other entry opens "/mm/otherinfo".
            if (userInfo?.user_id == rankBean.user_id) {
                // The target page receives user_id in the same JSON "params" form this fragment
                // reads.
                val map = HashMap<String, String>()
                map["user_id"] = rankBean.user_id
                (ARouter.getInstance().build("/mm/userinfo")
                        .withString("params", Gson().toJson(map)).navigation() as SupportFragment)
                        .let {
                            (this@FindRankItemFragment.parentFragment!!.parentFragment as SupportFragment).start(
                                it
                            )
                        }
            } else {
                val map = HashMap<String, String>()
                map["user_id"] = rankBean.user_id
                (ARouter.getInstance().build("/mm/otherinfo")
                        .withString("params", Gson().toJson(map)).navigation() as SupportFragment)
                        .let {
                            (this@FindRankItemFragment.parentFragment!!.parentFragment as SupportFragment).start(
                                it
                            )
                        }
            }

        }
        rv_rank.adapter = rankAdapter
        getUserInfo()
    }

    private fun getUserInfo() {
        // The request carries no parameters.
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "givingList" -> {
                // The parsed list replaces the adapter's contents, and the rank label is hidden
                // when my_ranking is null or "".
                val bean = GsonUtil.GsonToBean(value["data"], RankBean::class.java)
                rankAdapter.setNewData(bean.data)
                if (!TextUtils.isEmpty(bean.my_ranking)) {
                    tv_rank_num.visibility = View.VISIBLE
                    tv_rank_num.text = bean.my_ranking
                } else {
                    tv_rank_num.visibility = View.GONE
                }
            }
            "getUserInfo" -> {
                // Kept only for comparing user_id when a row is tapped.
                userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
            }
            "fansList" -> {
                // Fans responses are handled exactly like giving responses.
                val bean = GsonUtil.GsonToBean(value["data"], RankBean::class.java)
                rankAdapter.setNewData(bean.data)
                if (!TextUtils.isEmpty(bean.my_ranking)) {
                    tv_rank_num.visibility = View.VISIBLE
                    tv_rank_num.text = bean.my_ranking
                } else {
                    tv_rank_num.visibility = View.GONE
                }
            }
        }
    }
}
