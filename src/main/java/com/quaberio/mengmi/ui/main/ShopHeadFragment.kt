/*
 * Shows a grid of heads the user can buy, along with the user's diamond balance and current head,
 * and lets the user buy a head through a popup. Each request goes out through one of two view
 * models with a string key, and its reply comes back into dataCallBack under that same key, which
 * decides how to parse and display it. The user info stored by the "getUserInfo" reply is shared
 * state: item taps and the top-right button do nothing until it exists, and a successful purchase
 * requests fresh user info and wallet data.
 */
package com.quaberio.mengmi.ui.main

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.model.UserWalletBean
import com.quaberio.mengmi.ui.main.adapter.ShopHeadAdapter
import com.quaberio.mengmi.ui.main.bean.HeadsEntity
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.SpaceItemDecoration
import com.quaberio.mengmi.view.popwindows.BuyShopHeadWindows

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_shop_head.*

import me.yokeyword.fragmentation.SupportFragment

/**
 * Requests and their replies are matched only by the key strings passed to the view models, so a
 * key used in a request must also appear in dataCallBack.
 */
class ShopHeadFragment : BaseFragment() {

    private lateinit var appViewModel: AppViewModel
    private lateinit var mineViewModel: MineViewModel

    private lateinit var shopHeadAdapter: ShopHeadAdapter
    private lateinit var userInfo: UserInfoModel

    override fun initViewModel() {
        // This view model is scoped to the activity, so other fragments of the same activity share
        // it; mineViewModel is scoped to this fragment alone.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
        subscribeUi(appViewModel.liveData)
    }

    override fun init() {}

    override fun getLayoutResId(): Int {
        return R.layout.fragment_shop_head
    }

    /**
     * Runs each time the screen returns to the foreground, so the balance and current head reload
     * every time, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        userWallet()
        getUserInfo()
    }

    override fun initDatas() {
        // The adapter starts empty; the "headsList" reply fills it later through setNewData.
        rv_head.layoutManager = GridLayoutManager(context, 3)
        rv_head.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))
        shopHeadAdapter = ShopHeadAdapter(ArrayList<HeadsEntity>())
        rv_head.adapter = shopHeadAdapter
        // Tapping a head opens the purchase popup for that item
        shopHeadAdapter.setOnItemClickListener { adapter, view, position ->
            var model = shopHeadAdapter.getItem(position) as HeadsEntity
            // Taps are ignored until a getUserInfo response has set userInfo.
            if (!::userInfo.isInitialized) return@setOnItemClickListener
            // The popup gets the user's current header image and the tapped entry; confirming in
            // it calls buyHead with that entry's id and name.
            val buyShopHeadWindows = BuyShopHeadWindows(activity, shop_layout, userInfo.header_img, model)
            buyShopHeadWindows.setMoreInterface(object : BuyShopHeadWindows.MoreInterface {
                override fun Onclick(s: String) {

                    buyHead(model.head_id, model.head_name)
                }
            })
        }
        headsList()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "headsList" -> {
                val headsList = GsonUtil.GsonToList<HeadsEntity>(value.get("data"), HeadsEntity::class.java)
                shopHeadAdapter.setNewData(headsList)
            }
            "userWallet" -> {
                val userWalletBean: UserWalletBean = GsonUtil.GsonToBean(value.get("data"), UserWalletBean::class.java)
                val useDiamond = userWalletBean.total
                // The pattern "###" has no fraction digits and grouping is off, so the total
                // prints as a bare integer; for example, 12345.0 becomes "12345" rather than
                // "12,345".
                val format = DecimalFormat("###")
                format.isGroupingUsed = (false)
                tv_total.text = format.format(useDiamond.toDouble())
            }
            "getUserInfo"->{
                // Setting userInfo here is what enables item taps and the top-right button.
                userInfo = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                iv_head.setImageURI(userInfo.header_img)
                // The background frame image loads only when the user has a head in use; otherwise
                // iv_head_bg is left as it was.
                if (userInfo.useHead != null) {
                    Glide.with(_mActivity as FragmentActivity).load(userInfo.useHead.thumbnail).into((iv_head_bg))
                }
            }
            "buyHead" -> {
                ToastUtil.showSnack("购买成功！")
                // Both refreshes follow a purchase so that the new head and the updated balance
                // appear.
                getUserInfo()
                userWallet()
            }
        }
    }


    fun headsList() {
        val map = HashMap<String, Any>()
        mineViewModel.headList(map, "headsList")
    }

    fun userWallet() {
        val map = HashMap<String, Any>()
        appViewModel.userWallet(map, "userWallet")
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", true)
    }

    internal fun buyHead(headid: String, head_name: String) {
        val map = HashMap<String, Any>()
        map.put("head_id", headid)
        map.put("head_name", head_name)
        // Reads userInfo without an initialization check; this is reached only from the popup,
        // which is created only after userInfo is set.
        val user_id = userInfo.user_id
        map.put("user_id", user_id)
        mineViewModel.buyHead(map, "buyHead")
    }

    @OnClick(R.id.iv_back, R.id.tv_right)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> pop()
            R.id.tv_right -> {
                if (!::userInfo.isInitialized) return
                val map = HashMap<String, Any>()
                val user_id = userInfo.user_id
                map["user_id"] = user_id
                // Passes the user id to the routed fragment as a JSON string under "params", such
                // as {"user_id":...}, and starts that fragment on this fragment's stack.
                start(ARouter.getInstance().build("/Mmiyo/shopmy").withString("params", Gson().toJson(map)).navigation() as SupportFragment)
            }
        }
    }
}
