/*
 * Shows the user's balance and a list of recharge options, and starts a WeChat or Alipay payment
 * for the option the user taps. The flow runs in order: initDatas requests the recharge config,
 * and dataCallBack fills the balance text and list from the response. Tapping a row stores it in
 * bean and opens Pay_change_Windows; the popup's choice comes back through Onclick, which calls
 * paySign. The paySign response is then sent to one of the two payment SDKs depending on the shape
 * of its data field. Responses from both requests arrive in dataCallBack, matched by the tag
 * string passed with each request.
 */
package com.quaberio.mengmi.ui.mine

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.RechargeAdapter
import com.quaberio.mengmi.ui.mine.bean.RecharageBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.view.popwindows.Pay_change_Windows
import com.tsy.sdk.pay.alipay.Alipay
import com.tsy.sdk.pay.weixin.WXPay

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * 描述：充值
 */
class Recharge_Fragment : BaseFragment(), Pay_change_Windows.MoreInterface {
    override fun init() {

    }
    private lateinit var mineViewModel: MineViewModel
    /**
     * Subscribes to the view model's liveData so that server replies reach dataCallBack; the tags
     * "rechargeConfig" and "paySign" used below must match the branches there.
     */
    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    private fun rechargeConfig() {
        // The config request needs no parameters, so an empty map is sent.
        val map = java.util.HashMap<String, Any>()
        mineViewModel.rechargeConfig(map, "rechargeConfig")
    }
    /**
     * The request carries the order type, the payment channel chosen in the popup and the id of
     * the recharge row stored in bean.
     */
    private fun paySign(id:String) {
        val map = java.util.HashMap<String, Any>()
        map["type"]="recharge"
        map["payType"]=id
        // bean is set only by the list's item click handler, so a payment request can only follow
        // a tap on a row.
        map["id"]=bean!!.r_id
        mineViewModel.paySign(map, "paySign")
    }

    override fun getLayoutResId(): Int {
        return R.layout.recharge_activity
    }

    override fun initDatas() {
        rechargeConfig()
        // The adapter starts empty and is filled when the rechargeConfig response reaches
        // dataCallBack.
        adapter = RechargeAdapter(java.util.ArrayList<RecharageBean.RowsBean>())
        requireView().findViewById<RecyclerView>(R.id.recharge_rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recharge_rv).adapter = adapter
        //设置点击充值的事件
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                bean = adapter.getItem(position) as RecharageBean.RowsBean
                // The popup gets this fragment as its MoreInterface, so the user's channel choice
                // comes back through Onclick.
                Pay_change_Windows(activity, requireView().findViewById<RelativeLayout>(R.id.rechage_layout)).setMoreInterface(this)
            }
    }
    /**
     * Holds the recharge row last tapped; paySign reads its r_id.
     */
    private var bean : RecharageBean.RowsBean?=null

    internal lateinit var adapter: RechargeAdapter


    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "rechargeConfig" -> {
                // This local bean shadows the field, so parsing the config does not change the
                // selected row.
                val bean = GsonUtil.GsonToBean(value.get("data"), RecharageBean::class.java)
                val balance =bean.balance
                val total =balance.total
                // Grouping is turned off so the balance shows without separators; in a dot-decimal
                // locale a total of 12345.6789 prints as "12345.679", because the default format
                // keeps at most three fraction digits.
                val tz=NumberFormat.getInstance() as DecimalFormat
                tz.isGroupingUsed=false
                requireView().findViewById<TextView>(R.id.tv_zs).text=tz.format(total.toDouble())
                adapter.setNewData(bean.rows)
            }
            "paySign" -> {
                val element = value.get("data")
                Log.e("dev:http:","dev:"+element)
                // A JSON object in data is treated as WeChat pay parameters and serialized back to
                // a string for WXPay; any other value is read as the Alipay order string.
                if(element.isJsonObject){
                    val s=GsonUtil.GsonString(element)
                    doWXPay(s)
                }else{
                    val asString= element.asString
                    doAlipay(asString)
                }

            }
        }
    }

    private fun doWXPay(pay_param: String) {
        // 微信开放平台授权 appId
        val WX_APP_ID = "YOUR_WX_APP_ID"
        // WXPay is initialized with the application context and app id on every payment, before
        // doPay runs.
        WXPay.init(AppUtils.getApplicationContext(), WX_APP_ID)
        WXPay.getInstance().doPay(pay_param, object : WXPay.WXPayResultCallBack {
            override fun onSuccess() {
                // A successful WeChat payment closes this fragment before showing the toast.
                pop()
                Toast.makeText(
                    getContext(), "支付成功", Toast.LENGTH_SHORT

                ).show()
            }

            override fun onError(error_code: Int) {
                // Only error codes 1, 2 and 3 show a message; any other code ends without
                // feedback.
                when (error_code) {
                    1 -> Toast.makeText(
                        getContext(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT
                    ).show()
                    2 -> Toast.makeText(
                        getContext(), "参数错误", Toast.LENGTH_SHORT
                    ).show()
                    3 -> Toast.makeText(
                        getContext(), "支付失败", Toast.LENGTH_SHORT

                    ).show()
                }
            }

            override fun onCancel() {
                Toast.makeText(
                    getContext(), "支付取消", Toast.LENGTH_SHORT

                ).show()
            }
        })
    }

    private fun doAlipay(pay_param: String) {
        Alipay(context, pay_param, object : Alipay.AlipayResultCallBack {
            override fun onSuccess() {
                Toast.makeText(
                    context, "支付成功", Toast.LENGTH_SHORT
                ).show()
            }

            override fun onDealing() {
                Toast.makeText(
                    context, "支付处理中...", Toast.LENGTH_SHORT
                ).show()
            }

            override fun onError(error_code: Int) {
                // Codes 1, 2 and 3 get specific messages, and every other code falls to the
                // generic error toast.
                when (error_code) {
                    1 -> Toast.makeText(
                        context, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT
                    ).show()
                    3 -> Toast.makeText(
                        context, "支付失败:网络连接错误", Toast.LENGTH_SHORT
                    ).show()
                    2 -> Toast.makeText(
                        context, "支付错误:支付码支付失败", Toast.LENGTH_SHORT
                    ).show()
                    else -> Toast.makeText(
                        context, "支付错误", Toast.LENGTH_SHORT

                    ).show()
                }
            }

            override fun onCancel() {
                Toast.makeText(
                    context, "支付取消", Toast.LENGTH_SHORT

                ).show()
            }
        }).doPay()
    }

    @OnClick(R.id.leftBack)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.leftBack -> {
                pop()
            }
        }
    }

    override fun Onclick(position: Int) {
        //1:微信  2:支付宝
        when(position){
            1->{
                paySign("wechat")
            }
            2->{
                paySign("alipay")
            }
        }
    }


}
