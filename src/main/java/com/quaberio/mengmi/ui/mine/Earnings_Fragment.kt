/*
 * Shows an earnings screen titled "收益" with two swipeable pages, "礼物" and "金币", whose fragments
 * are built through ARouter routes and held by a ViewPager. The two indicator views hot_v and
 * wenxi_v mark the current page: swiping updates them through the page-change listener, and the
 * two buttons update them and move the pager. AppViewModel is shared across the host activity,
 * while MineViewModel belongs to this fragment alone.
 */
package com.quaberio.mengmi.ui.mine

import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import me.yokeyword.fragmentation.SupportFragment

/*
收益界面
* */
class Earnings_Fragment : BaseFragment() {

    private var adapter: ViewPagerAdapter? = null

    /**
     * Order matters: index 0 is the gift page and index 1 the coin page, matching the pager
     * positions used in both the listener and the click handler.
     */
    private val fragments = ArrayList<SupportFragment>()
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel

    override fun getLayoutResId(): Int {
        return R.layout.earnings_activity
    }

    override fun initViewModel() {

        // Scoping to the activity lets sibling fragments see the same AppViewModel; activity!!
        // throws if this runs while the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        subscribeUi(mineViewModel.liveData)

    }

    override fun init() {

    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = "收益"
        // The cast throws if the route yields null or a fragment that is not a SupportFragment.
        fragments.add(ARouter.getInstance().build("/mm/earn/gift").navigation() as SupportFragment)
        fragments.add(ARouter.getInstance().build("/mm/earn/coin").navigation() as SupportFragment)
        adapter = ViewPagerAdapter(childFragmentManager)
        adapter!!.addFrag(fragments[0], "礼物")
        adapter!!.addFrag(fragments[1], "金币")
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // With only two pages, a limit of 3 keeps both page fragments alive instead of rebuilding
        // them on every swipe.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 or 1 leaves the indicators unchanged.
                when (position) {
                    0 -> {
                        requireView().findViewById<View>(R.id.hot_v).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.wenxi_v).visibility = View.GONE
                    }
                    1 -> {
                        requireView().findViewById<View>(R.id.wenxi_v).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.hot_v).visibility = View.GONE
                    }

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    @OnClick(R.id.hot_btn, R.id.wenxi_btn, R.id.activity_title_include_left_ib)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_left_ib -> pop()
            R.id.hot_btn -> {
                requireView().findViewById<View>(R.id.hot_v).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.wenxi_v).visibility = View.GONE
                // Setting a different item also fires onPageSelected, which sets the same
                // visibility again, so the two paths stay consistent.
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0
            }
            R.id.wenxi_btn -> {
                requireView().findViewById<View>(R.id.wenxi_v).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.hot_v).visibility = View.GONE
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            }

        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }

}
