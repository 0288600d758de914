/*
 * Builds a two-tab ranking screen. initDatas creates two child fragments through one ARouter
 * route, passing each a JSON "params" string whose "type" is "1" or "2". It adds them to a
 * ViewPagerAdapter attached to view_pager, then calls initMagicIndicator1, which draws a tab strip
 * from CHANNELS and binds it to the same pager so that tab clicks and swipes stay in step. The
 * init, initViewModel and dataCallBack hooks are left empty.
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HotRankFragment : BaseFragment() {

    private var adapter: ViewPagerAdapter? = null
    private val fragments = ArrayList<SupportFragment>()

    override fun getLayoutResId() = R.layout.fragment_rank_hot

    override fun init() {

    }

    override fun initDatas() {

        // One map is reused for both fragments, so it is serialized before "type" changes: the
        // first fragment gets {"type":"1"} and the second gets {"type":"2"}.
        var map =  HashMap<String,String>()
        map["type"] = "1"
        val fragment1  = ARouter.getInstance().build("/Mmiyo/rank/hotweek").withString( "params" , Gson().toJson(map)).navigation() as SupportFragment
        fragments.add(fragment1)
        map["type"] = "2"
        val fragment2  = ARouter.getInstance().build("/Mmiyo/rank/hotweek").withString( "params" , Gson().toJson(map)).navigation() as SupportFragment
        fragments.add(fragment2)
        adapter = ViewPagerAdapter(childFragmentManager)
        // Adapter order must match CHANNELS order, because tab index i selects page i.
        adapter!!.addFrag(fragment1, "本周")
        adapter!!.addFrag(fragment2, "月榜")
        // view!! needs the layout to be inflated already, so this runs only after onCreateView has
        // returned a view.
        view!!.findViewById<ViewPager>(R.id.view_pager).setAdapter(adapter)
        // A limit of 3 is larger than the two pages, so neither page is destroyed when switching
        // tabs.
        view!!.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3

        initMagicIndicator1()
    }

    companion object {
        private val CHANNELS = arrayOf("本周","月榜")
    }

    /**
     * Drives both the tab count and the tab titles, so it must keep one entry per fragment added
     * in initDatas.
     */
    internal val mDataList: List<String> = CHANNELS.toList()

    private fun initMagicIndicator1() {


        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]

                    simplePagerTitleView.normalColor = Color.parseColor("#A0CACA")
                    simplePagerTitleView.selectedColor = Color.parseColor("#FF47FF")


                // Only moves the pager, and the binding below then updates the selected title and
                // the indicator line.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#FF47FF"))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                // The indicator line is 1dp thick and drawn in the same colour as the selected
                // title.
                indicator.lineHeight = SizeUtil.dp2px(1f).toFloat()
                return indicator
            }
        })

        view!!.findViewById<MagicIndicator>(R.id.magic_indicator1).setNavigator(commonNavigator)

        // Forwards the pager's scroll and selection events to the indicator so it follows swipes
        // as well as clicks.
        ViewPagerHelper.bind(view!!.findViewById<MagicIndicator>(R.id.magic_indicator1), view!!.findViewById<ViewPager>(R.id.view_pager))

    }

    override fun initViewModel() {

    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }

}
