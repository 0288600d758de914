/*
 * Shows an agreement page. It sets up a LoginViewModel, sends an indexText request with an empty
 * parameter map, and loads the "data" string of the matching reply into a WebView as HTML. The
 * tapped left icon closes the page. The class is open so that a subclass can change the layout and
 * title.
 */
package com.quaberio.mengmi.ui.login

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseActivity
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.login.viewmodel.LoginViewModel

import java.util.HashMap

/**
 * 用户协议 (from the privacy dialog): the agreement HTML the server gives for index/text.
 */
open class YHXyActivity : BaseActivity() {
    @BindView(R.id.detail_web)
    lateinit var web: WebView
    @BindView(R.id.activity_title_include_left_iv)
    lateinit var activity_title_include_left_iv: ImageView

    /**
     * Set in initViewModel and used in initDatas, so initViewModel must run first or the lateinit
     * access throws.
     */
    private lateinit var loginViewModel: LoginViewModel

    override fun getLayoutResId(): Int = R.layout.activity_yhxy
    override fun getThemeResId(): Int = R.style.BlueTheme

    /**
     * Nothing is read from savedInstanceState; the page content comes only from the indexText
     * reply.
     */
    override fun init(savedInstanceState: Bundle?) {
    }

    override fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        subscribeData(loginViewModel)
    }

    override fun initDatas() {
        activity_title_include_left_iv.setOnClickListener { finish() }
        val params: HashMap<String, Any> = HashMap()
        // The key "indexText" must match the when branch in dataCallBack. Replies with any other
        // key are ignored.
        loginViewModel.indexText(params, "indexText")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "indexText" -> {
                // A missing "data" member gives null and so a NullPointerException. A null base
                // URL means relative links and images in the HTML do not resolve.
                web.loadDataWithBaseURL(null, value.get("data").asString, "text/html", "utf-8", null)
            }
        }
    }
}
