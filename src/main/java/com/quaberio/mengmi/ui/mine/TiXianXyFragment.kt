/*
 * Shows the withdrawal agreement: after setup it requests moneyCashView, and when the response
 * arrives it renders that response's cash_view text in the layout's WebView. The only interaction
 * is the back button, which pops this screen.
 */
package com.quaberio.mengmi.ui.mine

import android.view.View
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import kotlinx.android.synthetic.main.chouj_activity.*

/**
 * 收益提现协议详情
 */
@Route(path = "/mm/tixian/xy")
class TiXianXyFragment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel


    override fun initViewModel() {
        // The view model belongs to this fragment, so its responses come back only into this
        // fragment's dataCallBack.
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
        activity_title_include_center_tv.text = "收益提现协议"

        getData()
    }

    override fun init() {
    }

    @OnClick(R.id.activity_title_include_left_iv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.activity_title_include_left_iv -> {
                pop()
            }
        }
    }

    private fun getData(){
        val params = HashMap<String, Any>()
        mineViewModel.moneyCashView(params, "moneyCashView")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        if (key == "moneyCashView") {
            val data = value["data"]
            // cash_view is treated as HTML markup and rendered directly, not loaded as a web
            // address.
            val url = data.asJsonObject["cash_view"].asString

            // view!! requires the fragment's view to still exist when the response arrives.
            val benwebview = view!!.findViewById<WebView>(R.id.web)

            // With a null base URL, the markup is loaded as text/html in UTF-8.
            benwebview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.chouj_activity
    }
}
