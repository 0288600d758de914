/*
 * Shows a three-page ranking screen with a tab strip above it and an image banner filled from the
 * view model. initViewModel gets HomeViewModel and subscribes to its live data. initDatas then
 * builds the pages through ARouter, attaches them to the ViewPager, binds the tabs and asks for
 * the banner. The banner reply comes back through dataCallBack under the key "getBanner", where
 * the banner pages and their click handling are set.
 */
package com.quaberio.mengmi.ui.main

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.ui.main.bean.BannerEntity
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.view.NetWorkImageHolderView

import kotlinx.android.synthetic.main.fragment_lineup.*

import me.yokeyword.fragmentation.SupportFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class LineUpFragment : BaseFragment() {
    private lateinit var homeViewModel: HomeViewModel
    private var adapter: ViewPagerAdapter? = null
    private val fragments = java.util.ArrayList<SupportFragment>()
    /**
     * The tab strip takes its count and titles from mDataList, a list copy of this array, so
     * adding a tab means changing both this array and the pages added in initDatas.
     */
    private val CHANNELS = arrayOf("明星榜", "富豪榜", "人气榜")
    val mDataList = CHANNELS.toList()
    override fun init() {

    }

    override fun initViewModel() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)

    }

    /**
     * Needs initViewModel to have run first, because getBanner reads the lateinit homeViewModel
     * and would throw otherwise. Each route result is cast to SupportFragment, so a route that
     * resolves to anything else, or to nothing, fails here.
     */
    override fun initDatas() {
        val starFragment = ARouter.getInstance().build("/Mmiyo/rank/start").navigation() as SupportFragment
        fragments.add(starFragment)
        val richFragment = ARouter.getInstance().build("/Mmiyo/rank/rich").navigation() as SupportFragment
        fragments.add(richFragment)
        val hotFragment = ARouter.getInstance().build("/Mmiyo/rank/hot").navigation() as SupportFragment
        fragments.add(hotFragment)
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(starFragment, "明星榜")
        adapter!!.addFrag(richFragment, "富豪榜")
        adapter!!.addFrag(hotFragment, "人气帮")
        view_pager.adapter = adapter
        // With three pages, a limit of 3 keeps every page alive while swiping instead of
        // recreating them.
        view_pager.offscreenPageLimit = 3
        initMagicIndicator3()
        getBanner()
    }


    /**
     * Asks the view model for banners with cid 1; the tag "getBanner" is the key dataCallBack
     * matches to handle the reply.
     */
    private fun getBanner() {
        val map = HashMap<String, Any>()
        map["cid"] = 1
        homeViewModel.getBanner(map, "getBanner")
    }

    private fun initMagicIndicator3() {
        magic_indicator3.setBackgroundResource(R.drawable.boder_all_circular_msg_18)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 16f
                // Each title is a fixed 120 dp wide, so the three tabs together take 360 dp.
                simplePagerTitleView.width = SizeUtil.dp2px(120f)
                simplePagerTitleView.normalColor = ContextCompat.getColor(_mActivity, R.color.color_333333)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(_mActivity, R.color.color_1677FF)
                // Tapping a title only switches the ViewPager page; ViewPagerHelper.bind below
                // makes the indicator follow page changes, including swipes.
                simplePagerTitleView.setOnClickListener {
                    view_pager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 20 dp under the selected
                // title rather than sizing it to the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#0F7FFF"))
                return indicator
            }
        }
        magic_indicator3.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator3, view_pager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_lineup
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getBanner" -> {
                val data = value["data"]
                // Expects a JSON array under "data", parsed into BannerEntity items that back both
                // the banner pages and the click lookup below.
                val bannerList = GsonUtil.GsonToList(data, BannerEntity::class.java)
                convenientBanner.setPages(object : CBViewHolderCreator {
                    override fun createHolder(itemView: View): NetWorkImageHolderView {
                        return NetWorkImageHolderView(itemView)
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.home_banner
                    }
                }, bannerList)

                convenientBanner.setOnItemClickListener { position ->
                    val bannerEntity = bannerList[position]
                    val hashMap = HashMap<String, String>()
                    hashMap["title"] = bannerEntity.title
                    hashMap["url"] = bannerEntity.url
                    // The web fragment gets one string extra, params, holding a JSON object with
                    // the tapped banner's title and url. It is started on the grandparent
                    // fragment, so this fragment must sit two fragment levels deep; with no parent
                    // or grandparent the !! throws.
                    val fragment = ARouter.getInstance().build("/yuewan/web")
                        .withString("params", Gson().toJson(hashMap))
                        .navigation() as SupportFragment
                    ((parentFragment!!.parentFragment) as SupportFragment).start(fragment)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Tapping iv_finish pops this fragment off the stack.
     */
    @OnClick(R.id.iv_finish)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_finish -> pop()
        }
    }
}
