/*
 * Hosts a two-page pager of nearby people, with a list page at index 0 and a map page at index 1,
 * each fetched by route lookup. Two header text views act as tabs. Tapping either one restyles
 * both headers and sets the pager's current item. Page changes apply the same styling, so the
 * header and the pager stay in step. Before building the pages, it reads the coordinates held by
 * the hosting RootMainActivity and calls pop() when both are exactly 0.0. The view model's results
 * come back through dataCallBack, whose "apiNearBy" branch does nothing.
 */
package com.quaberio.mengmi.ui.find

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import kotlinx.android.synthetic.main.nearpersionactivity.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * Its layout must contain viewpager, hot_tv, wenxi_tv and title_iv, which are reached through
 * synthetic view accessors.
 */
class NearPersionFragment : BaseFragment() {
    private lateinit var findViewModel: FindViewModel

    private val fragments = mutableListOf<SupportFragment>()
    private var adapter: ViewPagerAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.nearpersionactivity
    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
    }

    override fun initDatas() {

        // The cast assumes the host activity is RootMainActivity; any other host throws
        // ClassCastException here.
        var latitude = (activity as RootMainActivity).latitude
        var longitude =  (activity as RootMainActivity).longitude
        // No location fix yet
        if(latitude == 0.0 && longitude ==0.0){
            ToastUtil.showSnack("请开启定位权限！")
           pop()
        }
        // ARouter returns the fragment instances, and the order they are added fixes the indices,
        // with the list at 0 and the map at 1.
        var listFragment=  ARouter.getInstance().build("/find/nearby/list").navigation() as SupportFragment
        var mapFragment=  ARouter.getInstance().build("/find/map").navigation() as SupportFragment
        fragments.add(listFragment)
        fragments.add(mapFragment)
        // childFragmentManager is used because the pages are nested inside this fragment rather
        // than in the activity.
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(listFragment, "列表")
        adapter!!.addFrag(mapFragment, "推荐")
        viewpager.adapter = adapter
        viewpager.offscreenPageLimit = 3
        viewpager.setNoScroll(true)
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Position 1 gives wenxi_tv the boder_all_home background and color_333333 text, while
            // hot_tv gets no background and white text. Position 0 is the mirror image. The same
            // styling appears in onViewClicked, so the header stays consistent however the page
            // changes.
            override fun onPageSelected(position: Int) {
                when (position) {
                    1 -> {
                        hot_tv!!.background = null
                        wenxi_tv!!.background = resources.getDrawable(R.drawable.boder_all_home)
                        wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))


                    }
                    0 -> {

                        hot_tv!!.background = resources.getDrawable(R.drawable.boder_all_home)

                        wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                        hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        wenxi_tv!!.background = null

                    }
                }

            }

        })
    }

    /**
     * Results for "apiNearBy" are accepted but ignored here; the list page makes and handles its
     * own request.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "apiNearBy" -> {


            }
        }

    }


    override fun init() {
    }

    /**
     * ButterKnife routes clicks on these three view ids to this method.
     */
    @OnClick(R.id.title_iv, R.id.wenxi_tv, R.id.hot_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.title_iv -> {
                pop()
            }
            // hot_tv maps to page 0 (the list), and wenxi_tv maps to page 1 (the map).
            R.id.hot_tv -> {
                wenxi_tv!!.background = null

                hot_tv!!.background = resources.getDrawable(R.drawable.boder_all_home)
                hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                // When this changes the page, onPageSelected runs as well and applies the same
                // styling again.
                viewpager.currentItem = 0
            }
            R.id.wenxi_tv -> {


                hot_tv!!.background = null

                wenxi_tv!!.background = resources.getDrawable(R.drawable.boder_all_home)
                wenxi_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                hot_tv!!.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                viewpager.currentItem = 1

            }
        }
    }

}
