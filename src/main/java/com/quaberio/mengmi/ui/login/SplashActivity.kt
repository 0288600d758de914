/*
 * Start screen that runs in full screen, sends two requests on creation and routes onward once the
 * "init" reply arrives. The reply's audio_profile is saved to SPUtils. LoginViewModel's auto-login
 * LiveData then picks the target: true opens /main/main, while false or null opens /login/login,
 * and either way this activity finishes. The view models must be created in initViewModel before
 * initDatas sends its requests.
 */
package com.quaberio.mengmi.ui.login

import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseActivity
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.InitBean
import com.quaberio.mengmi.ui.login.viewmodel.LoginViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import java.util.HashMap

class SplashActivity : BaseActivity() {


    private val delayMillis: Long = 3000

    private lateinit var appViewModel: AppViewModel
    private lateinit var loginViewModel: LoginViewModel

    override fun init(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    /**
     * Sends "cancelFollow" with empty params through AppViewModel, then sends the init request.
     * Only the "init" reply is handled in dataCallBack.
     */
    override fun initDatas() {
        val params: HashMap<String, Any> = HashMap()

        appViewModel.userCancelFollow(params, "cancelFollow")
        getInit()
    }

    /**
     * Shows the msg field of an error reply; a reply without msg throws at asString.
     */
    override fun erroCallBack(myProducts: String, value: JsonObject) {
        val msg = value.get("msg")
        ToastUtil.showSnack(msg.asString)

    }

    private fun getInit() {
        val params: HashMap<String, Any> = HashMap()

        loginViewModel.getInit(params, "init")
    }

    override fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        subscribeUi(loginViewModel.getLiveData())
        subscribeErroUi(loginViewModel.getErroLiveData())

        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "init" -> {

                var iniData = GsonUtil.GsonToBean(value.get("data"), InitBean::class.java)
                Log.e("cmy:", "cmy:audio_profile:" + iniData.audio_profile)

                // Stored under the application context, so the value is independent of this
                // short-lived activity.
                SPUtils.put(applicationContext, "audio_profile", iniData.audio_profile)

                // The observer is tied to this activity's lifecycle and is registered each time an
                // "init" reply arrives. A null value fails the == true check and leads to the
                // login screen.
                loginViewModel.getAutoLoginResult().observe(this, object : Observer<Boolean> {
                    override fun onChanged(aBoolean: Boolean?) {
                        if(aBoolean==true){
                            ARouter.getInstance().build("/main/main").navigation()
                        }else
                        {
                            ARouter.getInstance().build("/login/login").navigation()
                        }
                        finish()
                    }

                })
            }
        }

    }


    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun getThemeResId(): Int = R.style.BlueTheme

}
