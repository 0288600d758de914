package com.quaberio.mengmi.ui.login

import android.widget.TextView

import butterknife.BindView

import com.quaberio.mengmi.R

/**
 * 隐私政策: the agreement page of YHXyActivity, in its own layout under the title 隐私政策.
 */
class YSXyActivity : YHXyActivity() {
    @BindView(R.id.activity_title_include_center_tv)
    lateinit var titleTv: TextView

    override fun getLayoutResId(): Int = R.layout.activity_ysxy

    override fun initDatas() {
        titleTv.text = "隐私政策"
        super.initDatas()
    }
}
