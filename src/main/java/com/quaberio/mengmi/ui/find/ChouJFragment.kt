/*
 * Shows the lucky-draw page in a WebView, with a white title and a back button that pops the
 * fragment; it makes no data requests, so initViewModel and dataCallBack are empty.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View

import butterknife.OnClick

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R

import kotlinx.android.synthetic.main.chouj_activity.*

class ChouJFragment : BaseFragment() {

    override fun initViewModel() {

    }

    override fun initDatas() {
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "幸运抽奖"
        // The page address ends with mtoken, so the page receives it as a path segment; JavaScript
        // is switched on before loading so the page's scripts can run.
        val s = "https://wap.app.example/draw/web/token/" + mtoken
        val webSettings = web.settings
        webSettings.javaScriptEnabled = true
        web.loadUrl(s)
     }

    override fun dataCallBack(key: String, value: JsonObject) {
    }

    override fun getLayoutResId(): Int = R.layout.chouj_activity


    @OnClick(R.id.ivback)
    fun onClick(view: View) {
        when (view.getId()) {
            R.id.ivback -> pop()
        }
    }

    override fun init() {
    }
}
