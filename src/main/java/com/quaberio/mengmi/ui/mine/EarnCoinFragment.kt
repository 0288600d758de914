/*
 * Shows a list of coin profit entries. initViewModel gets a fragment-scoped MineViewModel and
 * subscribes to its live data. initDatas attaches an EarnCoinAdapter to mlist and requests coin
 * profit with gift_type 2. dataCallBack, matching the same "coin_profit" tag, then fills the list.
 */
package com.quaberio.mengmi.ui.mine

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.EarnCoinAdapter
import com.quaberio.mengmi.ui.mine.bean.CoinProfitBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import kotlinx.android.synthetic.main.fragment_earn_coin.*

class EarnCoinFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_earn_coin
    }

    private lateinit var earnAdapter: EarnCoinAdapter

    private lateinit var mineViewModel: MineViewModel

    override  fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)

    }

    override fun init() {

    }

    // Requires initViewModel to have run first, because getProfit uses the lateinit mineViewModel.
    override fun initDatas() {
        earnAdapter = EarnCoinAdapter(arrayListOf())
        mlist.layoutManager = LinearLayoutManager(context)
        mlist.adapter = earnAdapter
        getProfit()

    }

    private fun getProfit() {
        var map = hashMapOf<String, Any>()
        map["gift_type"] = 2
        mineViewModel.coin_profit(map, "coin_profit")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "coin_profit" -> {
                // Only the "data" member of the reply is parsed, and its own data list replaces
                // the adapter contents wholesale, with no paging.
                var userProfitBean = GsonUtil.GsonToBean(value["data"], CoinProfitBean::class.java)
                var data = userProfitBean.data
                earnAdapter.setNewData(data)

            }
            "giftChange"->{
                var message = value["msg"]
                ToastUtil.showSnack(message.asString)
            }
        }
    }

}
