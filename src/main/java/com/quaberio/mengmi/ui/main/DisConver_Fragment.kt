/*
 * Shows the discovery tab: a two-column banner grid plus fixed entry tiles that open other pages.
 * Three view models serve it: banners come from homeViewModel, the user profile from the
 * activity-scoped appViewModel, and sign-in from mViewModel. Each request carries a key string
 * ("getBanner", "getUserInfo", "SignIn") that matches a branch in dataCallBack or erroCallBack,
 * where responses update the views. Every page is opened by building an ARouter route with a JSON
 * "params" string and pushing the resulting SupportFragment onto the parent fragment's stack, so
 * the parent must be a SupportFragment.
 */
package com.quaberio.mengmi.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.main.adapter.BannerAdapter
import com.quaberio.mengmi.ui.main.bean.BannerEntity
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import kotlinx.android.synthetic.main.disconver_fragment.*

import me.yokeyword.fragmentation.SupportFragment

class DisConver_Fragment : BaseFragment() {


    companion object {

        /**
         * Stores the caller's label in the arguments bundle under the key "from".
         */
        fun newInstance(from: String): DisConver_Fragment {
            val fragment=DisConver_Fragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            fragment.arguments=bundle
            return fragment
        }
    }

    private lateinit var mViewModel: FindViewModel

    private lateinit var appViewModel: AppViewModel

    private lateinit var homeViewModel: HomeViewModel

    override fun initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        // Scoped to the host activity rather than this fragment, so the same AppViewModel instance
        // is shared with the activity's other fragments.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        subscribeUi(homeViewModel.getLiveData())
        subscribeErroUi(homeViewModel.getErroLiveData())
        subscribeUi(appViewModel.getLiveData())
        subscribeUi(mViewModel.getLiveData())
        subscribeErroUi(mViewModel.getErroLiveData())
        // Pulling to refresh reloads only the banners. The user profile is fetched once, in
        // initDatas.
        refresh_find.setOnRefreshListener { v ->
            getBanner()
        }
        // Load-more is turned off because the banner request has no paging.
        refresh_find.isEnableLoadMore = false
    }

    private fun sign() {
        val map = HashMap<String, Any>()
        mViewModel.SignIn(map, "SignIn")
    }

    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv.text= "发现"
        // The adapter starts with an empty list. It is filled when the "getBanner" response
        // reaches dataCallBack.
        mlist_adver.setLayoutManager(GridLayoutManager(context, 2))
        bannerAdapter= BannerAdapter(ArrayList<BannerEntity>())
        // A banner's title and url go into a string map, which Gson serialises to one JSON object
        // and passes as "params" to the web route.
        bannerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean=bannerAdapter.getItem(position) as BannerEntity?
            val map =HashMap<String,String>()
            map.put("title", bean!!.title)
            map.put("url", bean.url)
            (ARouter.getInstance().build("/yuewan/web").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                        (parentFragment as SupportFragment).start(it)
            }
        }
        // Both banner loads start from here, and every later one from pull-to-refresh.
        mlist_adver.setAdapter(bannerAdapter)

        getBanner()

        getUserInfo()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", true)
    }

    private fun getBanner() {
        val map = HashMap<String, Any>()
        // The "cid" value is sent as the string "1", not as a number.
        map.put("cid","1")
        homeViewModel.getBanner(map,"getBanner")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "SignIn" -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/sign").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            "getUserInfo" -> {
                val bean = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                // Any non-zero isGroupMaster, not only 1, shows the center entry. Zero hides it
                // and removes it from layout.
                if (bean.isGroupMaster != 0) {
                    shuju_center_tv.visibility = View.VISIBLE
                } else {
                    shuju_center_tv.visibility = View.GONE
                }
            }
            "getBanner"->{
                // The refresh spinner is stopped before parsing. A parse failure therefore cannot
                // leave it spinning.
                refresh_find.finishRefresh()
               val beans=  GsonUtil.GsonToList(value.get("data"),BannerEntity::class.java)
                // setNewData replaces the whole list instead of appending, so repeated refreshes
                // do not duplicate banners.
                bannerAdapter.setNewData(beans)
            }

        }
    }

    /**
     * Only "getBanner" and "SignIn" failures are handled. A failed "getUserInfo" leaves
     * shuju_center_tv as the layout declares it.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        when (key) {
            "getBanner" -> {
                refresh_find.finishRefresh()
            }
            "SignIn" -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/sign").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
        }
    }

    /**
     * Most branches send an empty HashMap, so the route receives "{}" as its params string.
     */
    @OnClick(R.id.at_list_layout, R.id.near_relayout, R.id.re_chouj, R.id.recommend_layout, R.id.shuju_center_tv, R.id.sign_layout, R.id.ph_layout, R.id.naming_layout)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.at_list_layout -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/atlist").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            R.id.near_relayout -> {
                // The nearby page opens only when location is on. Otherwise a dialog offers to
                // open the system location settings.
                if (isLocationEnabled()) {
                    val map = HashMap<String, Any>()
                    (ARouter.getInstance().build("/find/nearby").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                        (parentFragment as SupportFragment).start(it)
                    }
                } else {
                    UIAlerDialogTools.getInstance().setDialogText("提示", "请开启定位服务", DialogInterface.OnClickListener { dialog, which ->

                        if (which == -2) {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            // Request code 887 is matched in onActivityResult to restart location
                            // after the user returns from settings.
                            this@DisConver_Fragment.startActivityForResult(intent, 887)
                        }
                    })
                            .tools.createIosDialog()
                }
            }
            R.id.naming_layout -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/naming").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }

            R.id.re_chouj -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/chouj").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            R.id.recommend_layout -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/recommend").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            R.id.shuju_center_tv -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/fanily/center").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            R.id.sign_layout -> {
                val map = HashMap<String, Any>()
                (ARouter.getInstance().build("/find/sign").withString("params", Gson().toJson(map)).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }

            R.id.ph_layout ->{

                (ARouter.getInstance().build("/Mmiyo/rank").withString("params", Gson().toJson(HashMap<String,Any>())).navigation() as SupportFragment).let {
                    (parentFragment as SupportFragment).start(it)
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers startLocation, because the settings screen returns no
        // meaningful result. The host activity must be a RootMainActivity or the cast throws.
        if (requestCode == 887) {
            (activity as RootMainActivity).startLocation()
        }
    }


    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    fun isLocationEnabled(): Boolean {
        // From KitKat on, the single LOCATION_MODE value decides, and any mode other than
        // LOCATION_MODE_OFF counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(activity!!.getContentResolver(), Settings.Secure.LOCATION_MODE)

            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                // A missing setting is treated the same as location switched off.
                return false
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            // Before KitKat the setting is a comma-separated list of allowed providers. Null or
            // empty means none are allowed.
            val locationProviders = Settings.Secure.getString(activity!!.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.disconver_fragment
    }

    override fun init() {
    }

    /**
     * Assigned in initDatas. If a callback ran before then, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerAdapter: BannerAdapter

}
