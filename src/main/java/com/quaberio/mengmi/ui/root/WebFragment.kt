/*
 * Shows a web page in a fragment. init reads the title and url from the "params" argument.
 * initDatas then puts the title in the title bar, makes the left icon pop this fragment and loads
 * the url. It calls requireView, so it must run after the view exists.
 */
package com.quaberio.mengmi.ui.root

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R

/**
 * 网页: the "params" argument {title, url} gives the title bar text and the page the WebView loads.
 * Back pops the page.
 */
class WebFragment : BaseFragment() {
    private var title: String? = null
    private var url: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_web

    override fun init() {
        // If the argument is missing or params comes back null, title and url stay null, the title
        // bar is blank and no page loads.
        val params = getHashMapByParams(arguments?.getString("params"))
        if (params != null) {
            title = params["title"]?.toString()
            url = params["url"]?.toString()
        }
    }

    override fun initViewModel() {
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = title
        requireView().findViewById<View>(R.id.activity_title_include_left_iv).setOnClickListener { pop() }
        // A null or empty url skips loadUrl, so url!! below can't throw.
        if (!TextUtils.isEmpty(url)) {
            requireView().findViewById<WebView>(R.id.web).loadUrl(url!!)
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
    }
}
