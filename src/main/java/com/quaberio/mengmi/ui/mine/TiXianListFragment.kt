/*
 * Withdrawal history screen: on setup it requests the cash-filtered money detail list and the
 * wallet, then fills the list and the total from the responses. Both view models deliver into
 * dataCallBack, where the key passed with each request picks the branch. The adapter starts empty,
 * and the detail response replaces its contents wholesale.
 */
package com.quaberio.mengmi.ui.mine

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserWalletBean
import com.quaberio.mengmi.ui.mine.adapter.AccountListAdapter
import com.quaberio.mengmi.ui.mine.bean.MoneyDetail
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_tixianlist.*

@Route(path = "/mm/tixian/list")//提现明细
class TiXianListFragment : BaseFragment() {
    private lateinit var appViewModel: AppViewModel
    private lateinit var mineViewModel: MineViewModel

    private lateinit var accountListAdapter: AccountListAdapter

    override fun initViewModel() {
        // The wallet view model comes from the host activity and is shared with its other
        // fragments; the detail view model belongs to this fragment alone.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)

        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
        activity_title_include_center_tv.text = "提现明细"

        activity_title_include_left_iv.setOnClickListener {
            pop()
        }


        mlist.layoutManager = LinearLayoutManager(context)
        // Created empty so the list can be shown before any data arrives.
        accountListAdapter = AccountListAdapter(ArrayList())
        mlist.adapter = accountListAdapter

        getData()
        userWallet()
    }

    override fun init() {
    }

    /**
     * 请求收益情况
     */
    private fun userWallet() {
        val params = HashMap<String, Any>()
        appViewModel.userWallet(params, "userWallet")
    }


    private fun getData() {
        val params = HashMap<String, Any>()
        // The detail request is sent with screen set to cash.
        params["screen"] = "cash"
        mineViewModel.moneyDetail(params, "moneyDetail")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        if (key == "moneyDetail") {
            val data = GsonUtil.GsonToBean(value["data"], MoneyDetail::class.java)
            // setNewData replaces the whole list, so each response shows only its own records; the
            // total is shown as the cash text exactly as received.
            accountListAdapter.setNewData(data.data)

            tv_total.text = data.cash
        } else if (key == "userWallet") {
            // The server message from the wallet response is shown to the user as a snack.
            val retInfo = value["msg"]
            ToastUtil.showSnack(retInfo.asString)
            val data = GsonUtil.GsonToBean(value["data"], UserWalletBean::class.java)
            val decimalFormat = DecimalFormat("###")
            decimalFormat.isGroupingUsed=false;
            var balance = data.cash
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tixianlist
    }
}
