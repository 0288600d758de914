/*
 * Shows a ranking list. Each time the fragment becomes visible it requests the list from the
 * fragment-scoped HomeViewModel, and during view setup it requests the current user from the
 * activity-scoped AppViewModel. Responses come back through dataCallBack under the tag strings
 * sent with each request. Ranks one to three fill fixed podium views through setOne, setTwo and
 * setThree, and the remaining ranks fill the RecyclerView adapter. Tapping a podium slot or a list
 * row compares user ids to pick the own-profile or the other-user route, and the grandparent
 * fragment starts the new page.
 */
package com.quaberio.mengmi.ui.rank

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.rank.adapter.RankAdapter
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import me.yokeyword.fragmentation.SupportFragment

class StartWeekRankFragment : BaseFragment() {


    /**
     * Set by the ARouter injector from the "params" argument. init parses it with
     * getHashMapByParams, so it must be assigned before init runs, or the lateinit read throws.
     */
    lateinit var params: String
    /**
     * Stays null unless params contains a "type" key. getData only checks for the value "1", which
     * adds a weekly filter to the request.
     */
    private var type: String? = null

    /**
     * Filled only by the getUserInfo response. Every click handler compares its user_id with the
     * tapped entry's id to choose the profile route.
     */
    private var userInfo: UserInfoModel? = null

    private lateinit var rankAdapter: RankAdapter
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appViewModel: AppViewModel



    override fun init() {
        // A null map, or a map without "type", leaves type null, so getData sends no type field.
        val hashMapByParams = getHashMapByParams(params)
        if (hashMapByParams != null) {
            if (hashMapByParams.containsKey("type")) {
                type = hashMapByParams["type"].toString()

            }

        }
    }

    /**
     * homeViewModel belongs to this fragment. appViewModel belongs to the activity, so that
     * instance is shared by every fragment in the same activity.
     */
    override fun initViewModel() {

        //ViewModel请求数据
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)



        // activity!! throws if the fragment is not attached when this runs.
        appViewModel =
            ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)

    }

    override fun initDatas() {


        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager = LinearLayoutManager(context)

        // Starts empty. Each givingList response replaces its contents.
        rankAdapter = RankAdapter(arrayListOf())
        rankAdapter.setOnItemClickListener { adapter, _, i ->

            val item = adapter.getItem(i) as RankBean.DataBean
            // userInfo is set only by the "getUserInfo" response. A tap before that response
            // arrives opens the other-user route. A matching id opens the own-profile route, and any other id
            // opens the other-user route. Both get {"user_id": id} as JSON.
            if (userInfo?.user_id != item.user_id) {
                val map = hashMapOf<String, Any>()
                map["user_id"] = item.user_id
                // Both routes are resolved to fragment instances and cast to SupportFragment. A
                // route that yields anything else fails the cast.
                val otherinfo = ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", Gson().toJson(map)).navigation().let {
                        it as me.yokeyword.fragmentation.SupportFragment
                    }
                // The page is started from the grandparent fragment. This fragment must therefore
                // be nested two levels under a SupportFragment, or the !! or the cast throws.
                parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                    .start(
                        otherinfo
                    )
            } else {
                val map = hashMapOf<String, Any>()
                map["user_id"] = item.user_id
                val userinfo = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", Gson().toJson(map)).navigation().let {
                        it as me.yokeyword.fragmentation.SupportFragment
                    }
                parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                    .start(
                        userinfo
                    )
            }

        }
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = rankAdapter
        // The user info is fetched once here. The ranking is refetched separately in
        // onSupportVisible.
        getUserInfo()


    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // Refetches on every return to visibility, so the podium, the list and the own-rank row
        // are rebuilt from the latest response each time.
        getData()
    }

    private fun getUserInfo() {

        val map = hashMapOf<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        // Example: with type "1" the request is {"type":"week","field":"get"}. With any other
        // type, or a null type, it is {"field":"get"}.
        val map = hashMapOf<String, Any>()
        if (type == "1") {
            map["type"] = "week"
        }
        map["field"] = "get"
        // The response comes back to dataCallBack under the key "givingList".
        homeViewModel.givingList(map, "givingList")

    }


    override fun getLayoutResId(): Int {

        return R.layout.fragment_week_rank
    }


    @SuppressLint("SetTextI18n")
    fun setOne(item: RankBean.DataBean) {
        // Fills the first-place podium: avatar, nickname and the entry's total as text.
        requireView().findViewById<SimpleDraweeView>(R.id.one_head)
            .setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name)
            .setText(item.userInfo.nick_name)
        requireView().findViewById<TextView>(R.id.tv_price)
            .setText(item.total.toString())
        // Each call replaces the previous listener, so the slot always opens the profile of the
        // item last bound to it.
        requireView().findViewById<LinearLayout>(R.id.re_one)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // If userInfo is still null, the comparison is null against a non-null id, so
                    // the other-user page opens.
                    if (userInfo?.user_id != item.user_id) {
                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val otherinfo =
                            ARouter.getInstance().build("/mm/otherinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                otherinfo
                            )
                    } else {

                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val userinfo =
                            ARouter.getInstance().build("/mm/userinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                userinfo
                            )
                    }
                }
            })

    }

    @SuppressLint("SetTextI18n")
    fun setTwo(item: RankBean.DataBean) {
        // Same binding and route choice as setOne, applied to the second-place views.
        requireView().findViewById<SimpleDraweeView>(R.id.one_two)
            .setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name_two)
            .setText(item.userInfo.nick_name)
        requireView().findViewById<TextView>(R.id.tv_price_two)
            .setText(item.total.toString())
        requireView().findViewById<LinearLayout>(R.id.re_two)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (userInfo?.user_id != item.user_id) {
                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val otherinfo =
                            ARouter.getInstance().build("/mm/otherinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                otherinfo
                            )
                    } else {


                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val userinfo =
                            ARouter.getInstance().build("/mm/userinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                userinfo
                            )
                    }
                }
            })

    }

    @SuppressLint("SetTextI18n")
    fun setThree(item: RankBean.DataBean) {
        // Same binding and route choice as setOne, applied to the third-place views.
        requireView().findViewById<SimpleDraweeView>(R.id.one_three)
            .setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name_three)
            .setText(item.userInfo.nick_name)
        requireView().findViewById<TextView>(R.id.tv_price_three)
            .setText(item.total.toString())
        requireView().findViewById<LinearLayout>(R.id.re_three)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (userInfo?.user_id != item.user_id) {
                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val otherinfo =
                            ARouter.getInstance().build("/mm/otherinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                otherinfo
                            )
                    } else {

                        val map = hashMapOf<String, Any>()
                        map["user_id"] = item.user_id
                        val userinfo =
                            ARouter.getInstance().build("/mm/userinfo")
                                .withString("params", Gson().toJson(map)).navigation().let {
                                    it as me.yokeyword.fragmentation.SupportFragment
                                }
                        parentFragment!!.parentFragment.let { it as me.yokeyword.fragmentation.SupportFragment }
                            .start(
                                userinfo
                            )
                    }
                }
            })

    }


    @SuppressLint("SetTextI18n")
    override fun dataCallBack(key: String, value: JsonObject) {
        // Keys match the tags passed in getUserInfo and getData. Any other key is ignored.
        when (key) {
            "getUserInfo" -> {
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
            }
            "givingList" -> {
                // The "data" field is decoded into RankBean. rankBean.data!! throws if the decoded
                // list is null.
                val rankBean = GsonUtil.GsonToBean(value.get("data"), RankBean::class.java)
                val arrayList = arrayListOf<RankBean.DataBean>()
                // The first three entries fill the podium views
                rankBean.data!!.forEachIndexed { index, dataBean ->
                    when (index) {
                        // Example: with five entries, indices 0 to 2 go to the podium, and indices
                        // 3 and 4 (ranks four and five) go to the adapter. An empty list touches
                        // no podium view and leaves the adapter empty.
                        0 -> {
                            val item = rankBean.data!!.get(index)
                            setOne(item)

                        }
                        1 -> {
                            val item = rankBean.data!!.get(index)
                            setTwo(item)

                        }
                        2 -> {
                            val item = rankBean.data!!.get(index)
                            setThree(item)

                        }

                        else -> {
                            arrayList.add(dataBean)
                        }
                    }
                }
                // The adapter gets the entries after the podium.
                rankAdapter.setNewData(arrayList)
                // A non-empty my_ranking is shown with a fixed prefix. A null or empty value hides
                // the whole row.
                val text = rankBean.my_ranking
                if (!TextUtils.isEmpty(text)) {

                    requireView().findViewById<RelativeLayout>(R.id.re_rank)
                        .visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_rank)
                        .setText("我目前排名" + text)

                } else {
                    requireView().findViewById<RelativeLayout>(R.id.re_rank)
                        .visibility = View.GONE
                }
            }

        }

    }

}
