/*
 * Shows two routed child pages in a ViewPager, with hot_tv and wenxi_tv as the tab labels above
 * them. initDatas gets both pages from ARouter and registers them with a ViewPagerAdapter. It also
 * listens for page changes so it can restyle the labels. Tapping a label applies the same styling
 * and moves the pager, so swipes and taps end in the same look: page 0 goes with hot_tv and page 1
 * with wenxi_tv. newInstance builds the fragment with a "from" string in its arguments.
 */
package com.quaberio.mengmi.ui.main

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.msg_fragment.*
import me.yokeyword.fragmentation.SupportFragment

class Msg_Fragment : BaseFragment() {

    private var adapter: ViewPagerAdapter? = null;
    private val CHANNELS = arrayOf("消息", "关注")
    private val mDataList = listOf(*CHANNELS)

    // 各个页面的集合
    private val fragments = ArrayList<SupportFragment>()
    override fun initDatas() {
        // Both routes must resolve to SupportFragment instances, because the casts throw if
        // navigation returns anything else, null included.
        val me = ARouter.getInstance().build("/mm/msg").navigation() as SupportFragment
        val he = ARouter.getInstance().build("/mm/msg/attention").navigation() as SupportFragment

        // 把各个页面添加到集合
        fragments.add(me)
        fragments.add(he)
        // childFragmentManager nests the pages under this fragment, so their lifecycle follows it.
        adapter = ViewPagerAdapter(childFragmentManager)
        // The order of the addFrag calls sets the page indices: me becomes page 0 and he becomes
        // page 1, which the when branches below and in onViewClicked rely on.
        adapter!!.addFrag(me, "列表")
        adapter!!.addFrag(he, "推荐")
        viewpager.adapter = adapter
        // There are only two pages, so a limit of 3 keeps both created while either one is on
        // screen.
        viewpager.offscreenPageLimit = 3
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageScrollStateChanged(i: Int) {}

            // The label for the selected page gets the bordered drawable and dark text, and the
            // other label loses its background and turns white.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        wenxi_tv.background = null
                        hot_tv.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                        hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))

                    }

                    1 -> {

                        hot_tv.setBackground(null)
                        wenxi_tv.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                        wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                    }
                }

            }
        })
    }

    override fun init() {}

    override fun initViewModel() {}
    override fun getLayoutResId(): Int = R.layout.msg_fragment
    override fun dataCallBack(key: String, value: JsonObject) {

    }

    @OnClick(R.id.hot_tv, R.id.wenxi_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.hot_tv -> {
                wenxi_tv.setBackground(null)
                hot_tv.setBackground(resources.getDrawable(R.drawable.boder_all_home))
                hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                // When the page actually changes, setting currentItem also fires onPageSelected,
                // which applies the same styling again.
                viewpager!!.currentItem = 0
            }
            R.id.wenxi_tv -> {
                hot_tv.background = null
                wenxi_tv.background = resources.getDrawable(R.drawable.boder_all_home)
                wenxi_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                hot_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                viewpager!!.currentItem = 1
            }
        }
    }

    companion object {
        /**
         * The "from" value travels in the arguments Bundle under that key.
         */
        fun newInstance(from: String): Msg_Fragment {
            val args = Bundle()
            args.putString("from", from)
            val fragment = Msg_Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
