/*
 * Shows a fans ranking: the top three entries fill fixed podium views and the rest go into a
 * RecyclerView. Each time the fragment becomes visible it asks HomeViewModel for "fansList". It
 * also asks the activity-scoped AppViewModel once for the current user. dataCallBack receives both
 * results by the same key strings and stores the user in userInfo. Every podium or list tap
 * compares that user with the tapped entry and starts /mm/userinfo or /mm/otherinfo on the
 * grandparent SupportFragment. initViewModel must run before initDatas, because getUserInfo uses
 * appViewModel.
 */
package com.quaberio.mengmi.ui.rank

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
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
import kotlinx.android.synthetic.main.fragment_week_rank.view.*
import me.yokeyword.fragmentation.SupportFragment

class HotWeekRankFragment : BaseFragment() {
    private lateinit var appViewModel: AppViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var rankAdapter : RankAdapter
    private var userInfo: UserInfoModel? = null

    // Filled in by HotWeekRankFragment$$ARouter$$Autowired from the "params" argument
    lateinit var params: String

    /**
     * Only the value "1" changes the request; null or any other value sends an empty map.
     */
    private var type : String? = null
    override fun getLayoutResId(): Int = R.layout.fragment_week_rank
    override fun init() {
        // params must already be injected, or reading the lateinit field throws.
        val map = getHashMapByParams(params)

        if (map != null) {
            if (map.containsKey("type")) {
                // A null value would become the string "null", which getData treats as no filter.
                type = map["type"].toString()
            }
        }
    }

    override fun initDatas() {
        // view!! requires the layout to be inflated by the time initDatas runs.
        view!!.mlist.layoutManager = LinearLayoutManager(context)
        // Starts empty and is filled later by setNewData in the "fansList" callback.
        rankAdapter = RankAdapter(ArrayList())
        rankAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter.getItem(position) as RankBean.DataBean


            // Needs userInfo from the "getUserInfo" callback; before it arrives every entry opens
            // /mm/otherinfo. Your own entry opens /mm/userinfo, anyone else opens /mm/otherinfo.
            if (userInfo?.user_id != dataBean.user_id){
                // The target fragment gets the user id as a JSON string under the "params" key,
                // for example {"user_id":…}.
                val map = HashMap<String,Any?>()
                map["user_id"] = dataBean.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }else{
                val map = HashMap<String,Any?>()
                map["user_id"] = dataBean.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }
        }
        view!!.mlist.adapter = rankAdapter
        // Its result comes back in dataCallBack under "getUserInfo".
        getUserInfo()
    }


   /**
    * The empty map sends the request with no parameters.
    */
   private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloading on every visibility change refreshes the ranking when the user returns to this
        // fragment.
        getData()
    }

    private fun getData() {
        val map = HashMap<String,Any>()

        // equals on a null String? returns false, so a null type gives an empty map; with type "1"
        // the map is {type=week}.
        if (type.equals("1")){// 本周排行榜
            map["type"] = "week"
        }

        homeViewModel.fansList(map, "fansList")
    }

    /**
     * Binds the first podium slot. The click listener is set again on every refresh so that it
     * routes to the current entry.
     */
    fun setOne(item: RankBean.DataBean) {
        view!!.one_head.setImageURI(item.userInfo.header_img)
        view!!.tv_name.text = item.userInfo.nick_name
        view!!.re_one.setOnClickListener {
           // userInfo is read when the tap happens, so a user that arrives after binding is still
           // used.
           if (userInfo?.user_id != item.user_id){
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }else{
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }

        }
    }

    /**
     * Second podium slot; it uses the same self/other routing as setOne.
     */
    fun setTwo(item: RankBean.DataBean) {
        view!!.one_two.setImageURI(item.userInfo.header_img)
        view!!.tv_name_two.text = item.userInfo.nick_name
        view!!.re_two.setOnClickListener {
            if (userInfo?.user_id != item.user_id){
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }else{
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }
        }
    }

    /**
     * Third podium slot; it uses the same self/other routing as setOne.
     */
    fun setThree(item: RankBean.DataBean) {
        view!!.one_three.setImageURI(item.userInfo.header_img)
        view!!.tv_name_three.text = item.userInfo.nick_name
        view!!.re_three.setOnClickListener {
            if (userInfo?.user_id != item.user_id){
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/otherinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }else{
                val map = HashMap<String,Any?>()
                map["user_id"] = item.user_id
                val json = Gson().toJson(map)
                val  fragment = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", json).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(fragment)
            }
        }
    }

    override fun initViewModel() {
        // Scoped to this fragment, so each HotWeekRankFragment has its own HomeViewModel.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
        // Scoped to the host activity, so this instance is shared with the activity's other
        // fragments; activity!! throws if the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "fansList" -> {
                // Parses the "data" object into a RankBean that holds the entry list and
                // my_ranking.
                val bean = GsonUtil.GsonToBean(value["data"], RankBean::class.java)
                var list = ArrayList<RankBean.DataBean>()
                val dataList = bean.data

                // The first three entries fill the podium views, the rest go to the list
                dataList.forEachIndexed { index, it ->
                    when (index) {
                        0 -> {
                            setOne(it)
                        }
                        1 -> {
                            setTwo(it)
                        }
                        2 -> {
                            setThree(it)
                        }
                        else->{
                            list.add(it)
                        }
                    }

                }

                // Replaces the list contents rather than appending to them, so a refresh never
                // duplicates rows.
                rankAdapter.setNewData(list)
                // A null or empty my_ranking hides the rank bar. Otherwise the label shows the
                // fixed prefix followed by the ranking value.
                if (!TextUtils.isEmpty(bean.my_ranking)) {
                    view!!.re_rank.visibility = View.VISIBLE
                    view!!.tv_rank.text = "我目前排名"+bean.my_ranking
                } else {
                    view!!.re_rank.visibility = View.GONE
                }

            }
            "getUserInfo" -> {
                // Replaces the stored user. The existing click handlers read this field at tap
                // time, so they do not need to be bound again.
                userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
            }
        }
    }


}
