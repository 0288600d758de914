/*
 * Handles sign-in through QQ or WeChat and shows a consent dialog on first entry. A tap on either
 * login button asks the UMShare SDK for the user's profile. LoginThree turns that profile into
 * request parameters for LoginViewModel, and the server reply is handled in dataCallBack under the
 * "loginThree" key. dataCallBack stores the tokens, connects IM with r_token and only then opens
 * the main screen. onActivityResult must keep forwarding to UMShareAPI so the SDK sees the results
 * of the authorization screens it launches.
 */
package com.quaberio.mengmi.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.BaseConfig
import com.system.mylibrary.base.BaseActivity
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.AppConfig
import com.quaberio.mengmi.R
import com.quaberio.mengmi.common.ResultCallback
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.ui.login.viewmodel.LoginViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

class Login_Activity : BaseActivity() {

    /**
     * Assigned in initViewModel; LoginThree reads it, so a login request can only be made after
     * that call has run.
     */
    private lateinit var loginViewModel: LoginViewModel

    override fun getLayoutResId(): Int = R.layout.login_activity
    override fun getThemeResId(): Int = R.style.BlueTheme
    override fun init(savedInstanceState: Bundle?) {

    }

    /**
     * Reads the stored "isYs" flag, which defaults to false when nothing is stored. The listener
     * set here receives both dialog buttons: btn_next stores true, and any other id (the cancel
     * button) stores false. Both dismiss the dialog, so after a cancel the dialog appears again
     * the next time this runs.
     */
    override fun initDatas() {
        val ysDialogFragment = YsDialogFragment()
        val isYs = SPUtils.get(this, "isYs", false) as Boolean
        ysDialogFragment.onClickListener=object : View.OnClickListener {
            override fun onClick(v: View?) {
                when(v?.id){
                    R.id.btn_next->{
                        SPUtils.put(this@Login_Activity, "isYs", true)
                        ysDialogFragment.dismiss()
                    }else->{
                    SPUtils.put(this@Login_Activity, "isYs", false)
                    ysDialogFragment.dismiss()
                }
                }

            }

        }
        // Show the privacy dialog until the user has agreed once
        if (!isYs){
            ysDialogFragment.show(supportFragmentManager, "")
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons do.
            ysDialogFragment.setCancelable(false)
        }
    }

    /**
     * Bound by ButterKnife to the four listed views. The two login branches differ only in the
     * SHARE_MEDIA value and in the type string passed to LoginThree ("qq" or "wx").
     */
    @OnClick(R.id.iv_qq, R.id.tv_wx,R.id.tv_xy,R.id.tv_yinsi)
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_qq -> {
                val authConfig = UMShareConfig()
                // Asks the SDK to authorize on every profile fetch instead of reusing an earlier
                // authorization.
                authConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(getThisContext()).setShareConfig(authConfig)
                UMShareAPI.get(getThisContext()).getPlatformInfo(
                    this,
                    SHARE_MEDIA.QQ,
                    object : UMAuthListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                            println()
                        }

                        // Runs when the profile arrives. uid, name and iconurl must be present,
                        // because a missing one throws at !!. gender may be absent and is passed
                        // on as null.
                        override fun onComplete(
                            share_media: SHARE_MEDIA,
                            i: Int,
                            map: Map<String, String>
                        ) {

                            var uid =  map["uid"]!!
                            var name = map["name"]!!
                            var gender = map["gender"]
                            var iconurl = map["iconurl"]!!

                            LoginThree("qq",uid,name,iconurl,gender);

                        }

                        override fun onError(
                            share_media: SHARE_MEDIA,
                            i: Int,
                            throwable: Throwable
                        ) {
                            println()
                        }

                        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                            println()
                        }
                    })
            }
            R.id.tv_wx -> {
                val authConfig = UMShareConfig()
                authConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(getThisContext()).setShareConfig(authConfig)
                UMShareAPI.get(getThisContext()).getPlatformInfo(
                    this,
                    SHARE_MEDIA.WEIXIN,
                    object : UMAuthListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                            println()
                        }

                        // Same handling as the QQ branch, with "wx" as the type.
                        override fun onComplete(
                            share_media: SHARE_MEDIA,
                            i: Int,
                            map: Map<String, String>
                        ) {


                            var uid =  map["uid"]!!
                            var name = map["name"]!!
                            var gender = map["gender"]
                            var iconurl = map["iconurl"]!!

                            LoginThree("wx",uid,name,iconurl,gender);
                        }

                        override fun onError(
                            share_media: SHARE_MEDIA,
                            i: Int,
                            throwable: Throwable
                        ) {
                            println()
                        }

                        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                            println()
                        }
                    })
            }

            R.id.tv_xy->{
                // These two entries only open other screens by ARouter path and leave login state
                // untouched.
                ARouter.getInstance().build("/login/xy").navigation()
            }
            R.id.tv_yinsi->{
                ARouter.getInstance().build("/login/otherys").navigation()
            }
        }
    }

    /**
     * Builds the parameter map for the server login. sex is 1 only when gender equals "男"; any
     * other value gives 2. For example, gender "女" gives 2 and a null gender also gives 2. The tag
     * "loginThree" is the key that dataCallBack matches on.
     */
    private fun LoginThree(type:String, open_id:String, nick_name:String, header_img:String, gender:String?) {
        val map: HashMap<String, Any> = HashMap()
        map["type"] = type;
        map["open_id"] = open_id;
        map["nick_name"] = nick_name;
        map["header_img"] = header_img;
        if (!"男".equals(gender)) {
            map["sex"] = 2;
        } else {
            map["sex"] = 1;
        }

        loginViewModel.loginThree(map,"loginThree")
    }

    /**
     * Creates the activity-scoped LoginViewModel and subscribes this screen to its data and error
     * LiveData.
     */
    override fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java!!)
        subscribeUi(loginViewModel.getLiveData())
        subscribeErroUi(loginViewModel.getErroLiveData())
    }

    /**
     * Handles the login reply: data.token goes to BaseConfig, and data.r_token is saved in SPUtils
     * and then used to connect IM. token, r_token and is_register must all be present, because
     * reading a missing field throws.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "loginThree"->{
                val data: JsonObject = GsonUtil.GsonToBean(value.get("data"),JsonObject::class.java)
                val token = data.get("token").asString
                BaseConfig.setToken(getThisContext(),token)
                val r_token = data.get("r_token").asString
                val is_register = data.get("is_register").asInt

                SPUtils.put(this@Login_Activity, "r_token", r_token)

                val imManager = IMManager.getInstance()
                // The auto-login flag is set, and the screen left, only after IM connects. On
                // failure a message is shown and the user stays on this screen.
                imManager!!.connectIM(r_token, true, object : ResultCallback<String> {
                    override fun onSuccess(t: String) {
                        // Posts "initInfo" on the "base_fragment" channel before navigating, so
                        // any subscriber there hears it before the main screen opens.
                        LiveEventBus.get()
                            .with("base_fragment").post("initInfo")

                        AppConfig.setAutoLogin(getThisContext(),true)
                        ARouter.getInstance().build("/main/main").navigation()
                        finish()
                    }

                    override fun onFail(errorCode: Int) {
                        // Shown through runOnUiThread, so the snack bar does not depend on which
                        // thread onFail is called from; onSuccess makes no such switch.
                        runOnUiThread {
                            ToastUtil.showSnack("登录失败，请重试")
                        }
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
