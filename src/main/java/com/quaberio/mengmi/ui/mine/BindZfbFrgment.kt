/*
 * Form for binding an Alipay account with an SMS verification code. On start it loads the user's
 * phone number and any existing Alipay account, and keeps that account's id in account_id.
 * Submitting checks four fields and sends them, including the id when an account already exists,
 * so the server can update it instead of creating a new one. A successful code request starts a
 * one-second countdown on the code button through myRunnale and time. All responses from both view
 * models arrive in dataCallBack by key.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.CheckUtils
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.mine.bean.MoneyCashViewBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import android.view.View

class BindZfbFrgment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel

    /**
     * Seconds left before the code button works again. It is set back to 60 when the countdown
     * ends.
     */
    private var time = 60
    /**
     * Stays 0 when no Alipay account exists, which makes editAccount create one.
     */
    private var account_id:Int = 0
    override fun init() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bindzfb
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(
            MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())
        subscribeErroUi(mineViewModel.getErroLiveData())

        // AppViewModel is scoped to the host activity, so its instance is shared with other
        // fragments of that activity. Its results also reach this fragment's dataCallBack.
        appViewModel =
            ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())
        subscribeErroUi(appViewModel.getErroLiveData())
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)!!.setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)!!.text = "绑定支付宝"

        getUserInfo()
        getData()
    }


    @OnClick(R.id.tv_yzm, R.id.btn_next, R.id.activity_title_include_left_tv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_yzm->{
                // The countdown starts only when the "sendSms" response arrives, not when the
                // button is tapped.
                sendSms()
            }
            R.id.btn_next->{
                // A null result stops the submit at the first blank field. Fields are checked in
                // this order: account, name, ID number, code.
                var zfb = CheckUtils.checkBlank(requireView().findViewById<EditText>(R.id.tv_zfb)!!,"支付宝账户不能为空！")
                if(zfb == null){
                    return;
                }

                var name = CheckUtils.checkBlank(requireView().findViewById<EditText>(R.id.ed_name)!!,"名称不能为空！")
                if(name == null){
                    return;
                }

                var username = CheckUtils.checkBlank(requireView().findViewById<EditText>(R.id.ed_username)!!,"身份证不能为空！")
                if(username == null){
                    return;
                }
                var yzm = CheckUtils.checkBlank(requireView().findViewById<EditText>(R.id.ed_yzm)!!,"验证码不能为空！")
                if(yzm == null){
                    return;
                }
                editAccount(zfb,name,username,yzm)
            }
            R.id.activity_title_include_left_tv->{
                pop()
            }
        }
    }

    /**
     * Each tick lowers time by one and schedules the next tick while time is above 0. Starting
     * from 60, the first tick shows "59s", the 59th shows "1s", and the 60th resets the label and
     * makes the button clickable again. If the view is gone, the chain ends without scheduling
     * another tick.
     */
    private val myRunnale: Runnable = object : Runnable {
        override fun run() {
            time--
            if (view?.findViewById<TextView>(R.id.tv_yzm) != null) {
                if (time > 0) {
                    HandlerUtil.runOnUiThreadDelay(this, 1000)
                    requireView().findViewById<TextView>(R.id.tv_yzm)!!.setText("$time" + "s");
                } else {
                    time = 60
                    requireView().findViewById<TextView>(R.id.tv_yzm)!!.setText("发送验证码");
                    requireView().findViewById<TextView>(R.id.tv_yzm)!!.isClickable = true
                }
            }
        }
    }


    private fun sendSms(){
        var params = HashMap<String,Any>()
        // The request sends no parameters.
        mineViewModel.sendSms(params, "sendSms")
    }

    private fun getData(){
        var params = HashMap<String,Any>()
        mineViewModel.moneyCashView(params, "moneyCashView")
    }

    private fun editAccount(zfb:String,name:String,username:String,yzm:String){
        var params = HashMap<String,Any>()
        params.put("real_name",name)
        params.put("account",zfb)
        params.put("type",2)//账户类型
        // The ID number field's value is sent as "remark".
        params.put("remark",username)
        params.put("code",yzm)

        // An id is sent only for an existing account, which turns the request into an update.
        if(account_id != 0){
            params.put("id",account_id)
        }

        mineViewModel.editAccount(params, "editAccount")
    }


    private fun getUserInfo(){
        var params = HashMap<String,Any>()
        appViewModel.getUserInfo(params, "getUserInfo")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "moneyCashView"->{
                val moneyCashViewBean = GsonUtil.GsonToBean(value.get("data").asJsonObject, MoneyCashViewBean::class.java)

                var alipayaccount_id = moneyCashViewBean.alipay.account_id

                // An empty account_id leaves account_id at 0. A value of "0" also leaves the
                // fields blank.
                if (!TextUtils.isEmpty(alipayaccount_id)) {
                    account_id = alipayaccount_id.toInt()
                    if(account_id != 0){
                        requireView().findViewById<EditText>(R.id.tv_zfb)!!.setText(moneyCashViewBean.alipay.account)
                        requireView().findViewById<EditText>(R.id.ed_name)!!.setText(moneyCashViewBean.alipay.real_name)
                    }
                }

            }

            "sendSms"->{
                // While the countdown runs the button is not clickable, so a repeated response
                // cannot start a second tick chain.
                if (requireView().findViewById<TextView>(R.id.tv_yzm)!!.isClickable) {
                    requireView().findViewById<TextView>(R.id.tv_yzm)!!.isClickable = false
                    HandlerUtil.runOnUiThreadDelay(myRunnale, 1000)
                }
            }

            "editAccount"->{
                // Once the account is saved, the screen closes.
                pop()
            }

            "getUserInfo"->{
                val model = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                var phone = model.getPhone()
                // The phone number comes from the user info and is only displayed.
                requireView().findViewById<TextView>(R.id.ed_phone)!!.setText(phone)
            }
        }
    }

}
