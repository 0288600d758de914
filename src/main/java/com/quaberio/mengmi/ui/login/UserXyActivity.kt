/*
 * Screen that shows agreement text fetched from the server. initDatas sets the header title and
 * requests "indexText" through LoginViewModel, and dataCallBack renders the returned HTML string
 * in the WebView.
 */
package com.quaberio.mengmi.ui.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseActivity
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.login.viewmodel.LoginViewModel

import java.util.HashMap

class UserXyActivity : BaseActivity() {
    private lateinit var loginViewModel: LoginViewModel

    override fun init(savedInstanceState: Bundle?) {
    }

    override fun initDatas() {
        val titleTv = findViewById<TextView>(R.id.activity_title_include_center_tv)
        titleTv.setTextColor(Color.parseColor("#ffffff"))
        titleTv.setText("用户协议")

        getData()
    }

    private fun getData(){
        val params: HashMap<String, Any> = HashMap()
        loginViewModel.indexText(params, "indexText")

    }

    override fun getLayoutResId(): Int = R.layout.activity_userxy
    override fun getThemeResId(): Int = R.style.BlueTheme
    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "indexText"->{
                // data must be a JSON string. It is rendered as text/html with a null base URL, so
                // the page gets the WebView's default about:blank base and relative links have
                // nothing to resolve against.
                val data = value.get("data").asString
                val mWebview = findViewById<WebView>(R.id.web)
                mWebview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
            }
        }
    }


    /**
     * The left_img header view closes this screen.
     */
    @OnClick(R.id.left_img)
    fun onClick(v: View) {
        when (v.id) {
            R.id.left_img -> {
                finish()
            }
        }
    }

    /**
     * Subscribes to the view model's data and error LiveData, which carry the "indexText" reply.
     */
    override fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java!!)
        subscribeUi(loginViewModel.getLiveData())
        subscribeErroUi(loginViewModel.getErroLiveData())
    }
}
