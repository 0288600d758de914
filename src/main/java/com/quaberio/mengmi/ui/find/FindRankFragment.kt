/*
 * Shows the ranking screen as a two-page ViewPager, with the week route at position 0 and the
 * month route at position 1, and two tab labels above it. Swiping to a page restyles the tabs
 * through onPageSelected. Tapping a tab restyles them directly and also moves the pager. The
 * screen loads no data of its own: init, initViewModel and dataCallBack are empty.
 */
package com.quaberio.mengmi.ui.find

import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter

import kotlinx.android.synthetic.main.fragment_find_rank.*

import me.yokeyword.fragmentation.SupportFragment

/**
 * 排行榜
 */
class FindRankFragment : BaseFragment() {
    override fun init() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_find_rank

    }

    override fun initViewModel() {

    }

    private val fragments = ArrayList<androidx.fragment.app.Fragment>()
    private lateinit var adapter: ViewPagerAdapter
    override fun initDatas() {
        val rank_week_Fragment = ARouter.getInstance().build("/Mmiyo/rank/week").navigation() as SupportFragment
        val rank_mouth_Fragment = ARouter.getInstance().build("/Mmiyo/rank/mouth").navigation() as SupportFragment
        fragments.add(rank_week_Fragment)
        fragments.add(rank_mouth_Fragment)
        // childFragmentManager nests the pages inside this fragment's own lifecycle.
        adapter = ViewPagerAdapter(childFragmentManager)//初始化适配器
        // The order of the addFrag calls fixes the positions: the week page is 0 and the month
        // page is 1, matching tv_week and tv_mouth.
        adapter.addFrag(rank_week_Fragment, "列表")
        adapter.addFrag(rank_mouth_Fragment, "推荐")

        view_pager!!.adapter = adapter
        // The limit of 3 is more than the two pages, so both stay created while you swipe.
        view_pager!!.offscreenPageLimit=3
        view_pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The selected tab gets the boder_all_home background and 333333 text, and the other
            // loses its background and turns white. Positions other than 0 and 1 change nothing.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        tv_mouth!!.background=null
                        tv_week!!.background=resources.getDrawable(R.drawable.boder_all_home)
                        tv_week!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_333333))
                        tv_mouth!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.white))
                    }
                    1->{
                        tv_week!!.background=null
                        tv_mouth!!.background=resources.getDrawable(R.drawable.boder_all_home)
                        tv_mouth!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_333333))
                        tv_week!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.white))
                    }
                }
            }

            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }

    /**
     * Tapping a tab applies the same styling as onPageSelected, so the tabs are correct even when
     * the page does not change.
     */
    @OnClick(R.id.activity_title_include_back_rl, R.id.tv_week, R.id.tv_mouth)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_rl -> {
                pop()
            }
            R.id.tv_week -> {
                tv_mouth!!.background=null
                tv_week!!.background=resources.getDrawable(R.drawable.boder_all_home)
                tv_week!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_333333))
                tv_mouth!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.white))
                // Setting currentItem to a different page also fires onPageSelected, which repeats
                // the styling above.
                view_pager!!.currentItem = 0
            }
            R.id.tv_mouth -> {
                tv_week!!.background=null
                tv_mouth!!.background=resources.getDrawable(R.drawable.boder_all_home)
                tv_mouth!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_333333))
                tv_week!!.setTextColor(ContextCompat.getColor(_mActivity,R.color.white))
                // As with the week tab, a real page change here also runs the position 1 branch of
                // onPageSelected.
                view_pager!!.currentItem = 1
            }
        }
    }
}
