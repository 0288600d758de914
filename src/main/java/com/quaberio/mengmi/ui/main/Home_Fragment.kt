/*
 * Runs the home screen: a two-page ViewPager whose pages come from ARouter routes, and a header
 * whose two tab labels, hot_tv and wenxi_tv, track the selected page. User info is requested
 * through the activity-scoped AppViewModel when data is first loaded and again each time the
 * fragment becomes visible. The reply comes back through dataCallBack under the key "getUserInfo",
 * which stores userInfo and loads the avatar. getUserInfo reads the lateinit appViewModel, so
 * initViewModel must have run before initDatas or onSupportVisible call it. Header clicks open the
 * drawer, open search, create or enter the user's own room, or switch pages.
 */
package com.quaberio.mengmi.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import me.yokeyword.fragmentation.SupportFragment

class Home_Fragment : BaseFragment() {

    /**
     * Stays null until the first "getUserInfo" reply is handled, and an add_iv click does nothing
     * while it is null.
     */
    private var userInfo: UserInfoModel? = null
    private lateinit var adapter: ViewPagerAdapter
    private lateinit var appViewModel: AppViewModel
    private val fragments = ArrayList<Fragment>()


    override fun getLayoutResId(): Int {
        return R.layout.home_fragment
    }

    override fun init() {

    }

    override fun  initViewModel() {
        // Scoped to the host activity, so this fragment shares one AppViewModel instance with
        // other users of the same activity; activity!! throws if the fragment is detached.
        appViewModel =  ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }
    private fun getUserInfo() {
        val empty = HashMap<String, Any>()
        // The tag "getUserInfo" must match the branch in dataCallBack that handles the reply.
        appViewModel.getUserInfo(empty, "getUserInfo", true)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Refreshes user info on every return to visibility, so checks such as selfRoom in
        // onViewClicked see recent data.
        getUserInfo()
    }

    override fun initDatas() {
        getUserInfo()

        // The cast throws if the route does not resolve to a SupportFragment.
        val hotHomeFragment: Fragment = ARouter.getInstance().build("/mm/home/hot")
                .navigation() as SupportFragment
        val dataMap = HashMap<String, Any>()
        dataMap["type"] = "wenxing"
        // The second page receives the params JSON {"type":"wenxing"}.
        val hotchildHomeFragment: Fragment = ARouter.getInstance().build("/mm/home/hotchild").withString("params", Gson().toJson(dataMap)).navigation() as SupportFragment
        fragments.add(hotHomeFragment)
        fragments.add(hotchildHomeFragment)
        adapter = ViewPagerAdapter(childFragmentManager)
        // The order of addFrag sets the page indices: 0 is the list page and 1 the recommended
        // page, and both onPageSelected and the tab clicks depend on them.
        adapter.addFrag(hotHomeFragment, "列表")
        adapter.addFrag(hotchildHomeFragment, "推荐")
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // A limit of 3 is above the two pages, so neither page is destroyed when it goes off
        // screen.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3

        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The selected label gets the border drawable and dark text, and the other gets no
            // background and white text. Swiping changes only this styling; TabLayout and banner
            // visibility keep whatever the last tab click set.
            override fun onPageSelected(position: Int) {

                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                        requireView().findViewById<TextView>(R.id.hot_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                        requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.white))

                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.hot_tv).background = null
                        requireView().findViewById<TextView>(R.id.wenxi_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                        requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                        requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.white))


                    }

                }
            }

        })
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.left_rv, R.id.search_iv, R.id.add_iv,R.id.hot_tv,R.id.wenxi_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Posts the JSON {"type":"opean"} on the "AppRootFragment" channel for whoever listens
            // there.
            R.id.left_rv -> {
                val dataJson = JsonObject()
                dataJson.addProperty("type", "opean")
                LiveEventBus.get().with("AppRootFragment").post(GsonUtil.GsonString(dataJson))
            }
            R.id.search_iv -> {
                val dataMap = HashMap<String, Any>()
                // Started on the parent SupportFragment so search opens in the parent's stack; the
                // cast throws if the parent is not a SupportFragment.
                val Fragments = ARouter.getInstance().build("/mm/search").withString("params", Gson().toJson(dataMap)).navigation() as SupportFragment
                (parentFragment as SupportFragment).start(Fragments)

            }
            R.id.add_iv -> {
                if (userInfo == null) return
                // An empty selfRoom or "0" means the user has no room, which opens create room;
                // any other value enters that room.
                if (TextUtils.isEmpty(userInfo!!.selfRoom) || userInfo!!.selfRoom == "0") {
                    //创建房间
                    val dataMap = HashMap<String, Any>()
                    val Fragments = ARouter.getInstance().build("/mm/createroom").withString("params", Gson().toJson(dataMap)).navigation() as SupportFragment
                    (parentFragment as SupportFragment).start(Fragments)
                } else {
                    val dataMap = HashMap<String, Any>()
                    dataMap["roomid"] = userInfo!!.selfRoom.toString()
                    // The stored roomId defaults to "". If it differs from selfRoom (for example
                    // "" against "123"), any open ChatRoomRootActivity is finished before the own
                    // room is opened.
                    if (SPUtils.get(context, "roomId", "") as String != userInfo!!.selfRoom.toString()) {
                        if (null != ChatRoomRootActivity.mInstance) {
                            ChatRoomRootActivity.mInstance.finish()
                        }
                    }
                    ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", Gson().toJson(dataMap)).navigation()
                }

            }
            // Selecting page 0 also shows the TabLayout and the banner.
            R.id.hot_tv -> {
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                requireView().findViewById<TextView>(R.id.hot_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                requireView().findViewById<RelativeLayout>(R.id.TabLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.home_banner_layout).visibility = View.VISIBLE
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0

            }
            // Selecting page 1 hides the TabLayout and the banner.
            R.id.wenxi_tv -> {
                requireView().findViewById<TextView>(R.id.hot_tv).background = null
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                requireView().findViewById<RelativeLayout>(R.id.TabLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.home_banner_layout).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.white))
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {

                // The "data" member of the reply is parsed into UserInfoModel, and header_img is
                // then loaded into left_rv, the same view that opens the drawer.
                userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
                requireView().findViewById<SimpleDraweeView>(R.id.left_rv).setImageURI(userInfo!!.header_img)

            }
        }
    }

    companion object {
        /**
         * Puts the given value under "from" in the fragment arguments.
         */
        fun newInstance(from: String): Home_Fragment {
            val fragment = Home_Fragment()
            val arguments = Bundle()
            arguments.putString("from", from)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Copies the list in order into an array of nullable strings of the same size, so an empty
         * list gives an empty array.
         */
        fun getArr(list: List<String>): Array<String?> {
            val arr = arrayOfNulls<String>(list.size)
            for (i in list.indices) {
                arr[i] = list[i]
            }
            return arr
        }



    }
}
