/*
 * Shows a grid of cars with the user's wallet total, and buys the tapped car either for the
 * current user or, when `params` carries a user_id, as a gift to that user. `init` pulls user_id
 * out of the routed params. `initViewModel` binds both view models, and `initDatas` then fires the
 * car-list and wallet requests; both need those view models already set. Every reply comes back
 * through `dataCallBack` or `erroCallBack`, keyed by the tag string given with the request. A grid
 * tap goes through `ItemClickListener` and a popup callback back into `buyCar`.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserWalletBean
import com.quaberio.mengmi.ui.mine.adapter.CarListAdapter
import com.quaberio.mengmi.ui.mine.bean.CarItem
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.popwindows.Buy_Windows
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.buy_activity.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * The request tags ("carsList", "userWallet", "buyCar", "getUserInfo") are the keys that
 * `dataCallBack` and `erroCallBack` switch on, so renaming one means renaming both sides.
 */
class Buy_Fragment:BaseFragment() {

    private lateinit var mineViewModel: MineViewModel
    lateinit var carListAdapter: CarListAdapter
    override fun getLayoutResId(): Int = R.layout.buy_activity

    /**
     * This may never be set, which is why `init` checks `isInitialized` before reading it.
     */
    @Autowired
    lateinit var params: String
    /**
     * An empty value means buying for oneself. A non-empty value switches the title and toast to
     * gifting, makes `ItemClickListener` open the gift popup, and is sent as user_id in `buyCar`.
     */
    var user_id = ""

    override fun init() {

        if(this::params.isInitialized){
            // A null map or a missing key leaves user_id empty, so the screen falls back to buying
            // for oneself.
            val hashMap = getHashMapByParams(params)
            if(hashMap!=null){
                if(hashMap.containsKey("user_id")){
                    user_id = hashMap["user_id"].toString()
                }
            }
        }

    }

    private lateinit var appViewModel: AppViewModel

    override fun initViewModel() {
        // Scoping to the activity shares this AppViewModel with other fragments of the same
        // activity; `activity!!` throws if the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        // Only mineViewModel errors are routed here, so a failed userWallet or getUserInfo call on
        // appViewModel never reaches `erroCallBack`.
        subscribeErroUi(mineViewModel.erroLiveData)
        subscribeUi(appViewModel.liveData)
    }

    override fun initDatas() {


        carsList()
        userWallet()

        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        if (!TextUtils.isEmpty(user_id)) {
            activity_title_include_center_tv!!.text = "赠送座驾"
        }else{
            activity_title_include_center_tv!!.text = "购买座驾"
        }
        activity_title_include_right_tv!!.text = "记录"
        activity_title_include_right_tv!!.setTextColor(Color.parseColor("#ffffff"))
        mlist.layoutManager = GridLayoutManager(context,3)
        carListAdapter = CarListAdapter(ArrayList())
        // The listener keeps this fragment so it can read user_id, the adapter and buy_layout, and
        // later call `buyCar`.
        carListAdapter.setOnItemClickListener(ItemClickListener(this))
        mlist.adapter = carListAdapter


    }


    private fun userWallet() {
        val map = HashMap<String, Any>()
        appViewModel.userWallet(map, "userWallet")
    }


    private fun carsList() {
        val map = HashMap<String, Any>()
        mineViewModel.carsList(map, "carsList")
    }

    /**
     * Both popup callbacks call this with day 1. When buying for oneself, user_id is sent as an
     * empty string rather than left out.
     */
    fun buyCar(car_id:Int,day:Int) {
        val map = HashMap<String, Any>()
        map["car_id"] = car_id
        map["day"] = day
        map["user_id"] = user_id
        mineViewModel.buyCar(map, "buyCar")
    }


    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", true)
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "carsList" -> {
                // The "data" array replaces the whole grid content; nothing is appended.
                val currentList = GsonUtil.GsonToList(value["data"], CarItem::class.java)
                carListAdapter.setNewData(currentList)
            }
            "buyCar" -> {
                if (!TextUtils.isEmpty(user_id)) {
                    ToastUtil.showSnack("赠送成功！")
                }else{
                    ToastUtil.showSnack("购买成功！")
                }
                // After a successful purchase, the user info and wallet are fetched again, so
                // tv_total shows the balance after spending.
                getUserInfo()
                userWallet()

            }
            "userWallet" -> {
                val userWalletBean = GsonUtil.GsonToBean(value["data"], UserWalletBean::class.java)
                val total = userWalletBean.total
                // The "###" pattern drops decimals with DecimalFormat's default half-even
                // rounding, and grouping is off, so a total of 1234.56 shows as "1235".
                val df = DecimalFormat("###")
                df.isGroupingUsed = false
                tv_total.text = "" + df.format(total.toDouble())
            }
        }
    }

    /**
     * Only a failed buyCar is handled. It shows the server "msg", opens a Buy_Windows popup whose
     * callback navigates to "/mm/recgarage" and dismisses itself, then refreshes user info.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        if (key == "buyCar") {
            ToastUtil.showSnack(value["msg"].asString)
            val buyWindows = Buy_Windows(activity,buy_layout)
            buyWindows.setMoreInterface(object : Buy_Windows.MoreInterface {
                override fun Onclick(s: String) {
                    val params = HashMap<String,Any>()
                    start(
                        ARouter.getInstance()
                            .build("/mm/recgarage")
                            .withString("params", Gson().toJson(params))
                            .navigation() as SupportFragment
                    )
                    buyWindows.dismiss()
                }
            })
            getUserInfo()
        }

    }

    /**
     * The back icon pops this fragment. The right title opens "/mm/buycarrecord", and buy_cz_tv
     * opens "/mm/recgarage". Each route gets an empty map, serialized by Gson as "{}".
     */
    @OnClick(R.id.activity_title_include_left_iv, R.id.activity_title_include_right_tv, R.id.buy_cz_tv)
    fun onViewClicked(view: View) {
        val params = HashMap<String,Any>()
        when(view.id){
            R.id.activity_title_include_left_iv -> pop()
            R.id.activity_title_include_right_tv -> {
                start(
                        ARouter.getInstance()
                                .build("/mm/buycarrecord")
                                .withString("params", Gson().toJson(params))
                                .navigation() as SupportFragment
                )
            }

            R.id.buy_cz_tv -> {
                start(
                        ARouter.getInstance()
                                .build("/mm/recgarage")
                                .withString("params", Gson().toJson(params))
                                .navigation() as SupportFragment
                )
            }

        }
    }

}
