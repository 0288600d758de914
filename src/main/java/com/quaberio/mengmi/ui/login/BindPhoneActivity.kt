/*
 * Runs the screen that binds a new phone number. On start it asks AppViewModel for the user's
 * info, and the reply decides whether the old-phone rows are shown. Each send-code tap calls
 * LoginViewModel.sendSms with a string key, and dataCallBack uses that key to start one of two
 * separate one-second countdowns, each with its own counter and text view. Submitting collects the
 * new phone, its code and, when a phone is on record, the old code, then calls changePhone, and a
 * successful reply closes the screen.
 */
package com.quaberio.mengmi.ui.login

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseActivity
import com.system.mylibrary.utils.CheckUtils
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.uilibrary.views.titlebar.utils.StatusBarUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.login.viewmodel.LoginViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

class BindPhoneActivity : BaseActivity(){

    /**
     * Seconds left on the new-phone countdown; it is set back to 60 at zero so the next run starts
     * from the full count.
     */
    private var time = 60
    private var timeold = 60
    private var userInfo: UserInfoModel? = null
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Each run first decrements, then, while the count is still above zero, schedules itself again
     * 1000 ms later and shows the remaining seconds. Starting from 60, the first run shows "59s",
     * and the run that reaches 0 restores the label and makes the view clickable again, so it is
     * 60 runs with 59 reschedules.
     */
    private val myRunnale: Runnable = object : Runnable {
        override fun run() {
            time--
            if (findViewById<View>(R.id.tv_yzm) == null) return
            if (time > 0) {
                HandlerUtil.runOnUiThreadDelay(this, 1000)
                findViewById<TextView>(R.id.tv_yzm)!!.text = time.toString() + "s"
            } else {
                time = 60
                findViewById<TextView>(R.id.tv_yzm)!!.text = "获取验证码"
                findViewById<TextView>(R.id.tv_yzm)!!.isClickable = true
            }
        }
    }
    /**
     * Same countdown for the old-phone code button. It has its own counter and runnable, so both
     * countdowns can run at the same time.
     */
    private val myRunnaleold: Runnable = object : Runnable {
        override fun run() {
            timeold--
            if (findViewById<View>(R.id.tv_old_yzm) == null) return
            if (timeold > 0) {
                HandlerUtil.runOnUiThreadDelay(this, 1000)
                findViewById<TextView>(R.id.tv_old_yzm)!!.text = timeold.toString() + "s"
            } else {
                timeold = 60
                findViewById<TextView>(R.id.tv_old_yzm)!!.text = "获取验证码"
                findViewById<TextView>(R.id.tv_old_yzm)!!.isClickable = true
            }
        }
    }
    private lateinit var appViewModel: AppViewModel

    /**
     * On API 21 and above the translucent flag is cleared again, the layout extends under the
     * status bar, and the window draws a transparent bar. KitKat only gets the translucent flag.
     */
    override fun init(savedInstanceState: Bundle?) {
        val window = window
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = decorView.systemUiVisibility or option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
        StatusBarUtil.setStatusBarLightMode(this)
    }

    override fun initDatas() {
        findViewById<TextView>(R.id.activity_title_include_center_tv)!!.setTextColor(Color.parseColor("#ffffff"))
        findViewById<TextView>(R.id.activity_title_include_center_tv)!!.text = "绑定手机号"
        getUserInfo()

    }

    private fun getUserInfo(){
        // The request carries no parameters, and its reply is routed back by the "getUserInfo"
        // key.
        val postdata: HashMap<String, Any> = HashMap()
        appViewModel.getUserInfo(postdata, "getUserInfo",true)
    }

    @OnClick(R.id.re_xy,R.id.iv_close,R.id.tv_yzm,R.id.tv_old_yzm,R.id.btn_next)
    fun onClick(view: View) {
        when(view.id){
            R.id.re_xy->{
                ARouter.getInstance().build("/login/xy").navigation()
            }
            R.id.iv_close->{
                finish()
            }
            R.id.tv_yzm->{
                sms()
            }
            R.id.tv_old_yzm->{
                smsold()
            }
            R.id.btn_next->{
                bindPhone()
            }
        }
    }

    private fun sms(){
        // A null result means the field was blank, so no code is requested. A reply under
        // "sendSms" starts the countdown.
        val phone = CheckUtils.checkBlank(findViewById<EditText>(R.id.ed_phone)!!, "手机号不能为空")
        if (phone!=null){
            val postdata: HashMap<String, Any> = HashMap()
            postdata["phone"] = phone
            loginViewModel.sendSms(postdata,"sendSms")
        }

    }

    private fun smsold(){
        val postdata: HashMap<String, Any> = HashMap()
        // The code goes to the phone on record; the "smsold" key starts the old-code countdown.
        postdata["phone"] = userInfo!!.phone
        loginViewModel.sendSms(postdata,"smsold")
    }

    /**
     * Checks run in this order: new phone, new code, loaded user info, then the old code only when
     * a phone is on record. Any failed check returns without sending a request.
     */
    private fun bindPhone(){
        val phone = CheckUtils.checkBlank(findViewById<EditText>(R.id.ed_phone)!!, "手机号不能为空")
        if (phone!=null){
            val yzm = CheckUtils.checkBlank(findViewById<EditText>(R.id.ed_yzm)!!, "验证码不能为空")
            if (yzm!=null){
                val postdata: HashMap<String, Any> = HashMap()
                postdata["newCode"] = yzm
                postdata["newPhone"] = phone
                // userInfo stays null until the getUserInfo reply arrives, so submitting before
                // then does nothing.
                if (userInfo == null) return
                if (!TextUtils.isEmpty(userInfo!!.phone)){
                    val oldyzm = CheckUtils.checkBlank(findViewById<EditText>(R.id.ed_old_yzm)!!, "验证码不能为空")
                    if (oldyzm!=null){
                        postdata["code"] = oldyzm
                    }else{
                        return
                    }
                }
                loginViewModel.changePhone(postdata,"changePhone")
            }
        }
    }

    override fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        subscribeData(loginViewModel)
        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }


    /**
     * Dispatches on the key that was passed with each request.
     */
    override fun dataCallBack(mapKey: String, response: JsonObject) {
        when(mapKey){
            "getUserInfo"->{
                userInfo= GsonUtil.GsonToBean(response["data"], UserInfoModel::class.java)
                // A non-empty phone shows the old phone and old-code rows, and bindPhone then
                // requires the old code as well.
                if (!TextUtils.isEmpty(userInfo!!.phone)){
                    findViewById<TextView>(R.id.tv_phone)!!.text = userInfo!!.phone
                    findViewById<RelativeLayout>(R.id.re_old_phone)!!.visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.re_old_code)!!.visibility = View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.re_old_phone)!!.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.re_old_code)!!.visibility = View.GONE
                }
            }
            "sendSms"->{
                // The clickable check keeps a second chain from starting, because the view stays
                // unclickable until its count reaches zero.
                if (findViewById<TextView>(R.id.tv_yzm)!!.isClickable) {
                    findViewById<TextView>(R.id.tv_yzm)!!.isClickable = false
                    HandlerUtil.runOnUiThreadDelay(myRunnale, 1000)
                }
            }
            "smsold"->{
                if (findViewById<TextView>(R.id.tv_old_yzm)!!.isClickable) {
                    findViewById<TextView>(R.id.tv_old_yzm)!!.isClickable = false
                    HandlerUtil.runOnUiThreadDelay(myRunnaleold, 1000)
                }
            }
            "changePhone"->{
                // A successful bind closes the screen.
                finish()
            }
        }
    }

    //uid
    @Autowired
    lateinit var uid: String
    //头像
    @Autowired
    lateinit var avatar: String
    //昵称
    @Autowired
    lateinit var nickname: String

    override fun getLayoutResId(): Int {
        return R.layout.activity_bindphone
    }

    override fun getThemeResId(): Int {
        return R.style.BlueTheme
    }


}
