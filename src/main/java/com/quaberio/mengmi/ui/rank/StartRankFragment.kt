/*
 * Builds a two-tab ranking screen that matches the rich ranking screen but uses the route
 * "/Mmiyo/rank/startweek". initDatas creates a weekly page and a monthly page that differ only in
 * the "type" value ("1" or "2") inside their "params" JSON string. It registers both pages in a
 * ViewPagerAdapter on view_pager, then initMagicIndicator1 builds a tab strip from mDataList and
 * binds it to that pager. Because view!! is dereferenced, initDatas needs the inflated layout.
 * CHANNELS and the pages must stay aligned by index.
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

class StartRankFragment : BaseFragment() {
    override fun init() {

    }

    private var adapter: ViewPagerAdapter? = null
    override fun initDatas() {
        // weekly ranking
        val map1 = HashMap<String, String>()
        // Serialized by Gson to {"type":"1"} and handed to the routed page as the "params" string.
        map1["type"] = "1"
        // A null result or a non-SupportFragment result makes this cast throw.
        val fragment1 = ARouter.getInstance()
            .build("/Mmiyo/rank/startweek")
            .withString("params", Gson().toJson(map1))
            .navigation() as SupportFragment
        fragments.add(fragment1)

        // monthly ranking
        val map2 = HashMap<String, String>()
        // The only difference from the weekly page is the value "2".
        map2["type"] = "2"
        val fragment2 = ARouter.getInstance()
            .build("/Mmiyo/rank/startweek")
            .withString("params", Gson().toJson(map2))
            .navigation() as SupportFragment
        fragments.add(fragment2)

        // The pages are registered with childFragmentManager, so this fragment owns them.
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(fragment1, "本周")
        adapter!!.addFrag(fragment2, "月榜")

        // Throws if called before onCreateView has produced a view.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = adapter
        // With only two pages, a limit of 3 keeps both pages alive at all times.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.offscreenPageLimit = 3

        initMagicIndicator1()
    }

    private fun initMagicIndicator1() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Counted from mDataList; if a page is added to the adapter without a CHANNELS entry,
            // the extra page gets no tab.
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#A0CACA")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF47FF")
                // Maps a tab tap at index i to pager page i.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#FF47FF"))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // Sets a 20 dp by 1 dp line, converted to pixels by two separate helpers.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = SizeUtil.dp2px(1f).toFloat()
                return indicator
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator1)!!.navigator = commonNavigator
        // Keeps the indicator in step with the pager's swipes and page selections.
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
     * Titles by page index: entry 0 is the weekly page and entry 1 is the monthly page.
     */
    val mDataList = CHANNELS.toList()

    companion object {
        private val CHANNELS = arrayOf(
            "本周",
            "月榜"
        )
    }
}
