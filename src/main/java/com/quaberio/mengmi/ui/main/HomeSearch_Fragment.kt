/*
 * Shows a two-page search screen: it gets two pages from router paths, puts them in a ViewPager
 * and keeps two header tabs styled to match the current page. Swiping restyles the tabs through
 * the page listener, while tapping a tab restyles it and moves the pager, so both places must stay
 * in step. The back image pops this fragment off the stack.
 */
package com.quaberio.mengmi.ui.main

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.homesearch_activity.*
import me.yokeyword.fragmentation.SupportFragment

class HomeSearch_Fragment : BaseFragment() {
    /**
     * Holds the two pages in the same order they are added to the adapter.
     */
    private val fragments = ArrayList<SupportFragment>()
    private var adapter: ViewPagerAdapter? = null
    override fun init() {

    }

    override fun initViewModel() {

    }

    override fun initDatas() {
        //座驾
        val fragmentSeat = ARouter.getInstance().build("/mm/searchroom").navigation() as SupportFragment
        fragments.add(fragmentSeat)
        //我的车库
        val fragmentMine = ARouter.getInstance().build("/mm/searchuser").navigation() as SupportFragment
        fragments.add(fragmentMine)
        // 适配器
        adapter = ViewPagerAdapter(childFragmentManager)
        // Adding order sets the page index: this page is 0 and maps to hot_tv, the next is 1 and
        // maps to wenxi_tv.
        adapter!!.addFrag(fragmentSeat, "座驾")
        adapter!!.addFrag(fragmentMine, "我的车库")

        viewpager.adapter = adapter
        // A limit of 3 is above the two pages, so neither page is destroyed when off screen.
        viewpager.offscreenPageLimit = 3
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 0 gives hot_tv the bordered background and dark text while wenxi_tv goes plain
            // and white, and page 1 does the reverse; any other index changes nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        wenxi_tv!!.background = null
                        hot_tv!!.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                        hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                    }

                    1 -> {
                        hot_tv!!.background = null
                        wenxi_tv!!.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                        wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.homesearch_activity
    }

    @OnClick(R.id.hot_tv, R.id.wenxi_tv,R.id.fanhui_img)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.fanhui_img -> {
                pop()
            }
            // Applies the same styling as page 0 in onPageSelected before switching pages.
            R.id.hot_tv -> {
                wenxi_tv!!.background = null
                hot_tv!!.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                viewpager.currentItem = 0
            }

            R.id.wenxi_tv -> {
                hot_tv!!.background = null
                wenxi_tv!!.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                viewpager.currentItem = 1
            }

            else -> {
            }
        }
    }
}
