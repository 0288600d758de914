/*
 * Shows three weekly ranking tabs, built the same way as the monthly-style page. initDatas routes
 * three rank-list fragments, each given a JSON "params" string with type "week" and flag 1, 2 or
 * 3. It adds them to a ViewPagerAdapter on vp_custom and then calls initMagicIndicator. That
 * method draws titles from mDataList and binds them to the pager, so tab index i shows the
 * fragment added i-th.
 */
package com.quaberio.mengmi.ui.find

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.view.widget.CustomViewPager
import me.yokeyword.fragmentation.SupportFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class FindRankWeekFragment : BaseFragment() {
    /**
     * Indicator titles. Index i must correspond to the i-th page added in initDatas.
     */
    private val CHANNELS = arrayOf("明星榜", "富豪榜", "人气榜")
    private val mDataList = listOf(*CHANNELS)
    /**
     * Filled in the order flag 1, 2, 3 as each routed fragment arrives.
     */
    private val fragments = ArrayList<SupportFragment>()
    private var adapter: ViewPagerAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_rank_week

    override fun init() {

    }

    /**
     * Reads vp_custom through view!!, so it requires the fragment's view to be inflated first.
     */
    override fun initDatas() {
        val astroParam: MutableMap<String, String> = HashMap()
        astroParam["flag"] = "1"
        astroParam["field"] = "get"
        astroParam["page"] = "1"
        astroParam["type"] = "week"
        // The serialized map yields a JSON string such as one with "flag":"1", "field":"get",
        // "page":"1" and "type":"week", in HashMap key order. The target fragment reads it from
        // the "params" extra.
        val find = ARouter.getInstance().build("/Mmiyo/rank/item")
            .withString(
                "params", Gson().toJson(astroParam)
            ).navigation()
        // The cast throws if navigation() returns null or an object that is not a SupportFragment.
        find.let {
            fragments.add(it as SupportFragment)
        }


        // This page is built like the first but without a "field" key, carrying only flag, page
        // and type.
        val astroMa: MutableMap<String, String> = HashMap()
        astroMa["flag"] = "2"
        astroMa["page"] = "1"
        astroMa["type"] = "week"
        val interest = ARouter.getInstance().build("/Mmiyo/rank/item")
            .withString(
                "params", Gson().toJson(astroMa)
            ).navigation()
        interest.let {
            fragments.add(it as SupportFragment)
        }

        val astroPeo: MutableMap<String, String> = HashMap()
        astroPeo["flag"] = "3"
        astroPeo["page"] = "1"
        astroPeo["type"] = "week"
        val nearby = ARouter.getInstance().build("/Mmiyo/rank/item")
            .withString(
                "params", Gson().toJson(astroPeo)
            ).navigation()
        nearby.let {
            fragments.add(it as SupportFragment)
        }


        // Child fragment manager, so these pages live and die with this fragment.
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(find as SupportFragment, "明星榜")
        adapter!!.addFrag(interest as SupportFragment, "富豪榜")
        adapter!!.addFrag(nearby as SupportFragment, "人气帮")
        view!!.findViewById<CustomViewPager>(R.id.vp_custom).adapter = adapter
        // With exactly three pages, a limit of 3 keeps each one in memory after its first
        // creation.
        view!!.findViewById<CustomViewPager>(R.id.vp_custom).offscreenPageLimit = 3

        // Called after the adapter is set, so the binding below sees a populated pager.
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        val magicIndicator = view!!.findViewById<MagicIndicator>(R.id.magic_indicator3)
        magicIndicator.setBackgroundResource(R.drawable.boder_all_circular_msg_18)
        // The navigator's count is mDataList.size, which is three titles.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: ColorTransitionPagerTitleView =
                    ColorTransitionPagerTitleView(context)
                // Labels are taken from mDataList, not from the titles given to addFrag.
                simplePagerTitleView.setText(mDataList[index])
                simplePagerTitleView.textSize = 16f
                // Fixed 120dp per title gives a 360dp-wide row for three tabs.
                simplePagerTitleView.width = SizeUtil.dp2px(120f)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(_mActivity, R.color.color_333333)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(_mActivity, R.color.color_1677FF)
                // A tap selects the page at the same index. For example, index 1 shows the flag
                // "2" fragment.
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        view!!.findViewById<CustomViewPager>(R.id.vp_custom).currentItem =
                            index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                // Mode 2 is the library's exact-width mode, so the line is drawn at the 20dp
                // lineWidth, 1dp tall, with 2dp rounded ends.
                indicator.mode = 2
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#0F7FFF"))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Links the indicator to the pager so that page scrolling drives the colour transition and
        // underline position.
        ViewPagerHelper.bind(
            view!!.findViewById<MagicIndicator>(R.id.magic_indicator3),
            view!!.findViewById(R.id.vp_custom)
        )

    }

    override fun initViewModel() {

    }

    /**
     * No handling here, so incoming callback data is dropped.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
    }


}
