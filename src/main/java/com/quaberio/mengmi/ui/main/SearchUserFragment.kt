/*
 * Searches users by nickname and keeps a local history of past search terms. A query from the
 * keyboard's search action or the search button goes to HomeViewModel with the key "apiSearch", is
 * stored as a "user" history row and closes the keyboard. The answer arrives in dataCallBack,
 * which fills the result list and hides the history panel, while erroCallBack clears the results
 * and shows the history again. The history grid is reloaded from the DAO each time the fragment
 * becomes visible. The current user's profile is fetched through the activity-scoped AppViewModel
 * so that result taps can tell the user's own entry from others.
 */
package com.quaberio.mengmi.ui.main

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.HisEntity
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.main.adapter.HisAdapter
import com.quaberio.mengmi.ui.main.adapter.SearchUserAdapter
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.SpaceItemDecoration
import com.vslimit.kotlindemo.dao.HisEntityDao

import me.yokeyword.fragmentation.SupportFragment

class SearchUserFragment : BaseFragment() {


    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appViewModel: AppViewModel
    internal lateinit var adapter: SearchUserAdapter
    /**
     * HomeViewModel is scoped to this fragment, but AppViewModel comes from the host activity, so
     * its instance is shared with other fragments of that activity. Both liveData streams feed
     * dataCallBack, but only HomeViewModel errors reach erroCallBack.
     */
    override fun initViewModel() {

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
        subscribeErroUi(homeViewModel.erroLiveData)

        appViewModel = ViewModelProviders.of(this.activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    /**
     * The request key "apiSearch" is the tag that dataCallBack and erroCallBack match on, so it
     * must stay in step with both.
     */
    private fun getData(string: String) {
        val map = HashMap<String, Any>()
        map["nick_name"] = string
        homeViewModel.apiSearch(map, "apiSearch")
    }

    private lateinit var hisAdapter: HisAdapter
    /**
     * onSupportVisible reads hisEntityDao and hisAdapter, and both are assigned here, so this
     * setup has to run before the fragment is first shown.
     */
    override fun initDatas() {


        requireView().findViewById<RecyclerView>(R.id.mlist).also {
            // History terms are laid out as a grid with four per row.
            it.layoutManager = GridLayoutManager(context, 4)
        }

        hisAdapter = HisAdapter(ArrayList())
        hisAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = hisAdapter.getItem(position)
                item?.let {
                    // A history tap searches again but skips saveHis, because the term is already
                    // stored. A null hisName throws here.
                    getData(it.hisName!!)
                }

            }

        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = hisAdapter
        // The history DAO comes from the application object, so history rows outlive this
        // fragment.
        val app = (MainApp.getContext() as MainApp?)!!
        hisEntityDao = app.dao!!.hisEntityDao
        adapter = SearchUserAdapter(ArrayList())
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as AttentionListBean.DataBean
                // userInfo is filled only by the "getUserInfo" response; until it has arrived,
                // every result opens "/mm/otherinfo". Tapping your own entry opens "/mm/userinfo"; any
                // other user opens "/mm/otherinfo" with that user_id.
                if (userInfo?.user_id != item.user_id) {
                    val map = HashMap<String, String>()
                    map["user_id"] = item.user_id

                    val fragment = ARouter.getInstance()
                        .build("/mm/otherinfo")
                        .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment as SupportFragment).also {
                        it.start(fragment)
                    }
                } else {
                    val map = HashMap<String, String>()
                    val fragment = ARouter.getInstance().build("/mm/userinfo")
                        .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment as SupportFragment).also {
                        it.start(fragment)
                    }
                }

            }
        requireView().findViewById<RecyclerView>(R.id.msg_rv).also {
            it.layoutManager = LinearLayoutManager(app)
        }

        requireView().findViewById<RecyclerView>(R.id.msg_rv).adapter = adapter

        // The history panel starts visible. A successful "apiSearch" hides it and a failed one
        // shows it again.
        requireView().findViewById<LinearLayout>(R.id.search_layout).also {
            it.visibility = View.VISIBLE
        }


        requireView().findViewById<RecyclerView>(R.id.msg_rv).addItemDecoration(
            SpaceItemDecoration(SizeUtil.dp2px(5f))
        )

        requireView().findViewById<EditText>(R.id.msg_seaech_edt)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search action triggers a query. Empty text is ignored, so no
                    // request or history row is made for it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val string = v!!.text.toString()
                        if (!TextUtils.isEmpty(string)) {

                            getData(string)
                            saveHis(string)
                            hideSoftInput()

                        }
                    }
                    // Returning false leaves the editor's default handling of the action in place,
                    // even after a search has run.
                    return false
                }

            })

        // The profile request runs once per setup. Until its response lands, userInfo stays null.
        getUserInfo()
    }

    /**
     * Saving removes duplicates by type and name. For example, searching "abc" twice leaves one
     * "user" row for "abc". The grid is not refreshed here, so a new term appears only at the next
     * onSupportVisible.
     */
    private fun saveHis(string: String) {
        val hisEntities = hisEntityDao!!.queryBuilder().where(
            HisEntityDao.Properties.Type.eq("user"),
            HisEntityDao.Properties.HisName.eq(string)
        ).list()
        if (hisEntities == null || hisEntities.size == 0) {
            val hisEntity = HisEntity()
            hisEntity.type = "user"
            hisEntity.hisName = string
            hisEntityDao!!.save(hisEntity)
        }

    }

    private var hisEntityDao: HisEntityDao? = null
    private var userInfo: UserInfoModel? = null

    private fun getUserInfo() {
        val map = HashMap<String, Any>()

        appViewModel.getUserInfo(map, "getUserInfo")

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_room
    }

    override fun init() {
    }


    /**
     * The grid shows every stored "user" history row in the order the query returns them.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        val hisEntities = hisEntityDao!!.queryBuilder()
            .where(HisEntityDao.Properties.Type.eq("user")).list()
        hisAdapter.setNewData(hisEntities)
    }

    /**
     * On a failed search, the old results are cleared so that stale matches are not shown beside
     * the history panel.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        when (key) {
            "apiSearch" -> {
                requireView().findViewById<LinearLayout>(R.id.search_layout).also {
                    it.visibility = View.VISIBLE
                }
                adapter.setNewData(null)


            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                // The stored profile is only used to compare user_id when a result is tapped.
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)

            }
            "apiSearch" -> {
                // The "data" object is parsed as AttentionListBean, and its own data list becomes
                // the adapter's contents.
                val attentionListBean = GsonUtil.GsonToBean(value.get("data"), AttentionListBean::class.java)
                adapter.setNewData(attentionListBean.data)
                requireView().findViewById<LinearLayout>(R.id.search_layout).also {
                    it.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The button runs the same three steps as the keyboard search action: query, save history,
     * then hide the keyboard.
     */
    @OnClick(R.id.tv_search)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_search -> {
                val search = requireView().findViewById<EditText>(R.id.msg_seaech_edt).text
                val string = search.toString()
                if (!TextUtils.isEmpty(string)) {
                    getData(string)

                    saveHis(string)
                    hideSoftInput()
                }


            }
        }
    }

}
