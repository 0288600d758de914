/*
 * Shows an income statement page: initDatas sets the title and requests incomeStatement, and
 * dataCallBack loads the HTML it returns into a WebView. The reply is matched by its
 * "incomeStatement" tag, and only the data LiveData is subscribed here.
 */
package com.quaberio.mengmi.ui.mine

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

class ShouYSMFragment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel

    override fun initViewModel() {
        mineViewModel= ViewModelProviders.of(this)
                .get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    override fun init() { }
    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text ="收益说明"
        incomeStatement()
    }
    @OnClick(R.id.activity_title_include_leftback_iv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_include_leftback_iv -> {
                pop()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.chouj_activity
    }

    private fun incomeStatement() {
        val hashMap = HashMap<String, Any>()
        // The map is left empty, so the request carries no parameters.
        mineViewModel.incomeStatement(hashMap,"incomeStatement")
    }
    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "incomeStatement"->{
                // "data" must be a JSON primitive; asString fails on an object, an array or JSON
                // null.
                val html =value.get("data").asString
                // With a null base URL the page loads as about:blank, so relative links and
                // resources in the HTML have nothing to resolve against.
                requireView().findViewById<WebView>(R.id.web).loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
            }
        }
    }


}
