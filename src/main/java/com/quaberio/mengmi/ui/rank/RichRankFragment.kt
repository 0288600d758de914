/*
 * Builds a two-tab ranking screen. initDatas creates two child pages through the ARouter route
 * "/Mmiyo/rank/richweek", giving each a "params" JSON string whose "type" is "1" or "2". It adds
 * them to a ViewPagerAdapter on the view_pager, then initMagicIndicator1 builds a tab strip from
 * mDataList and binds it to the same pager. Because initDatas dereferences view!!, it must run
 * after the layout from getLayoutResId is inflated. The titles in CHANNELS and the pages added to
 * the adapter must keep the same count and order.
 */
package com.quaberio.mengmi.ui.rank

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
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

class RichRankFragment : BaseFragment() {

    override fun init() {

    }

    private var adapter: ViewPagerAdapter? = null
    override fun initDatas() {
        // weekly ranking
        val map1 = HashMap<String, String>()
        // Gson turns this map into the string {"type":"1"}, which is passed under the key
        // "params".
        map1["type"] = "1"
        // The cast throws if navigation() returns null or anything that is not a SupportFragment.
        val fragment1 = ARouter.getInstance()
            .build("/Mmiyo/rank/richweek")
            .withString("params", Gson().toJson(map1))
            .navigation() as SupportFragment
        fragments.add(fragment1)

        // monthly ranking
        val map2 = HashMap<String, String>()
        // Same route as the weekly page; only the value "2" tells the two pages apart.
        map2["type"] = "2"
        val fragment2 = ARouter.getInstance()
            .build("/Mmiyo/rank/richweek")
            .withString("params", Gson().toJson(map2))
            .navigation() as SupportFragment
        fragments.add(fragment2)


        // childFragmentManager makes the two pages children of this fragment rather than of the
        // activity.
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(fragment1, "本周")
        adapter!!.addFrag(fragment2, "月榜")

        // view!! throws if this runs before the fragment's view exists.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter
        // The limit of 3 is above the page count of 2, so neither page is torn down when the user
        // switches tabs.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.offscreenPageLimit = 3

        initMagicIndicator1()


    }

    private fun initMagicIndicator1() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from mDataList, not from the adapter; with two CHANNELS entries
            // it matches the two pages added in initDatas.
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#A0CACA")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF47FF")
                // Tapping tab index i sets the pager to page i, and the binding below then moves
                // the indicator.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#FF47FF"))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // The line is 20 dp wide and 1 dp high, with each value converted to pixels by a
                // different helper.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = SizeUtil.dp2px(1f).toFloat()
                return indicator
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator1)!!.navigator = commonNavigator
        // bind forwards the pager's scroll and selection events to the indicator, so the line and
        // the title colours follow swipes.
        ViewPagerHelper.bind(
            view!!.findViewById(R.id.magic_indicator1),
            view!!.findViewById<ViewPager>(R.id.view_pager)!!
        )
    }

    override fun initViewModel() {

    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }

    override fun getLayoutResId(): Int = R.layout.fragment_rank_hot

    private val fragments = ArrayList<SupportFragment>()

    /**
     * Tab titles; entry i is shown above page i of the pager.
     */
    val mDataList = CHANNELS.toList()

    companion object {
        private val CHANNELS = arrayOf(
            "本周",
            "月榜"
        )
    }
}
