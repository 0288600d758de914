/*
 * Withdrawal screen: it loads the user's Alipay binding and withdrawable balance, lets the user
 * fill in account, name and amount, and submits a cash-out request. Requests go out through
 * MineViewModel and the activity-wide AppViewModel, each tagged with a key, and the results come
 * back into dataCallBack, where that key picks the branch. Two fields carry state between
 * responses and clicks: cash holds the formatted usable balance for the "all" button, and userInfo
 * holds the profile used to check for a bound phone before the Alipay change screen opens. The
 * balance and Alipay data are requested each time the screen becomes visible, but the profile is
 * requested only once.
 */
package com.quaberio.mengmi.ui.mine

import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.mine.bean.MoneyCashViewBean
import com.quaberio.mengmi.ui.mine.bean.UserProfitBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.CheckUtils

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.tidianactivity.*

import me.yokeyword.fragmentation.SupportFragment

@Route(path = "/mm/tixian/xz")//提现
class TiXianFragment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel
    /**
     * Usable balance as formatted by the profit branch; it stays null until that response arrives,
     * and until then the "all" button does nothing.
     */
    private var cash:String? = null
    /**
     * Profile from the getUserInfo response; while it is null, the phone check treats the phone as
     * unbound.
     */
    private var userInfo: UserInfoModel? = null
    private lateinit var appViewModel: AppViewModel

    override fun initViewModel() {
        // MineViewModel is scoped to this fragment, while AppViewModel is taken from the host
        // activity and so is shared with that activity's other fragments; activity!! requires the
        // fragment to be attached at this point.
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
        activity_title_include_center_tv.text = "提现"
        activity_title_include_right_tv.text = "明细"
        activity_title_include_right_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
        // The profile is fetched once here, unlike the balance and Alipay data, which
        // onSupportVisible fetches again on every visibility.
        getUserInfo()
    }

    override fun init() {
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs each time the fragment becomes visible, for example after returning from the Alipay
        // binding screen, so the account fields and usable balance are refreshed.
        moneyCashView()
        getProfit()
    }
    /**
     * 请求收益情况
     */
    private fun moneyCashView() {
        val params = HashMap<String, Any>()
        mineViewModel?.moneyCashView(params, "moneyCashView")
    }

    private fun getUserInfo() {
        val params = HashMap<String, Any>()
        appViewModel?.getUserInfo(params, "getUserInfo", true)
    }

    private fun getProfit() {
        val params = HashMap<String, Any>()
        // The profit request sends gift_type 1 and the base class's page index; only the usable
        // field of its result is read.
        params["gift_type"] = 1
        params["page"] = mPageIndex

        mineViewModel?.profit(params, "profit")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "profit" -> {
                val data = GsonUtil.GsonToBean(value["data"], UserProfitBean::class.java)
                var balance = data.usable
                // Two fixed decimals and no grouping: a usable value of 1234.5 becomes "1234.50",
                // and 3.456 rounds to "3.46".
                val decimalFormat = DecimalFormat("###.00")
                decimalFormat.isGroupingUsed=false;
                cash = decimalFormat.format(balance.toDouble())
            }
            "moneyCash" -> {
                // A successful withdrawal closes this screen.
                pop()
            }
            "moneyCashView" -> {
                val data = GsonUtil.GsonToBean(value["data"].asJsonObject, MoneyCashViewBean::class.java)

                val alipay = data.alipay
                val account_id = alipay.account_id
                val balance = data.balance

                // The fields are filled only when an account id is present and not zero, and the
                // id must be numeric text because toInt throws otherwise; with id "0", whatever
                // the user typed stays in place.
                if (!TextUtils.isEmpty(account_id) && account_id.toInt() != 0) {
                    //已经存在当前支付宝账号
                    tv_user.setText(alipay.account)
                    tv_name.setText(alipay.real_name)
                }
            }

            "getUserInfo" -> {
                val data = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
                userInfo = data
            }
        }
    }

    @OnClick(R.id.activity_title_include_left_iv, R.id.tv_all, R.id.tv_zfb_change, R.id.tv_xy, R.id.btnCommit, R.id.activity_title_include_right_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_zfb_change -> {
                //判断手机是否绑定
                if (!TextUtils.isEmpty(userInfo?.phone)) {
                    val params = HashMap<String, Any>()

                    // The target route receives an empty map, serialized as "{}", in the params
                    // extra; the cast requires the route to resolve to a SupportFragment.
                    var data = ARouter.getInstance().build("/mm/bindzfb").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                    start(data)
                } else {
                    ToastUtil.showSnack("未绑定手机号！")
                }

            }
            R.id.activity_title_include_left_iv -> {
                pop()
            }
            R.id.tv_all -> {
                // Copies the formatted usable balance into the amount field so that the whole
                // balance is withdrawn.
                if(!TextUtils.isEmpty(cash)){
                    tv_money.setText(cash)
                }
            }
            R.id.tv_xy -> {
                val params = HashMap<String, Any>()
                var data = ARouter.getInstance().build("/mm/tixian/xy").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                start(data)
            }
            R.id.activity_title_include_right_tv -> {
                //跳转提现明细
                val params = HashMap<String, Any>()

                var data = ARouter.getInstance().build("/mm/tixian/list").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                start(data)
            }
            R.id.btnCommit -> {
                // The checks run account, then name, then amount; a null from any step ends the
                // click without sending anything.
                val accountStr = CheckUtils.checkBlank(tv_user, "支付宝账户不能为空")
                if (accountStr != null) {
                    val nameStr = CheckUtils.checkBlank(tv_name, "姓名不能为空")
                    if (nameStr != null) {
                        val inputMoney = CheckUtils.checkBlank(tv_money, "提现金额不能为空")
                        if (inputMoney != null) {
                            // The amount must parse as a number: "12.5" passes, while "12a" shows
                            // the format message and returns. The request still sends the original
                            // text, not the parsed value.
                            val money = inputMoney.toDoubleOrNull() ?: run { ToastUtil.showSnack("提现金额格式不正确"); return }

                            //可以进行提现
                            val params = HashMap<String, Any>()
                            params["account"] = accountStr
                            params["real_name"] = nameStr
                            params["money"] = inputMoney

                            // The moneyCash tag selects the dataCallBack branch that pops this
                            // screen.
                            mineViewModel?.moneyCash(params, "moneyCash")
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.tidianactivity
    }
}
