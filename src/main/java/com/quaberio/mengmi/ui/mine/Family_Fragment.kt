/*
 * Shows a paged list of family groups in one of two list types, with pull-to-refresh, load-more, a
 * tap to open a group, and a search dialog. Each request goes through groupList, which sends the
 * current type and mPageIndex to MineViewModel under the key "groupList". The reply comes back
 * through the live data subscribed in initViewModel and lands in dataCallBack or erroCallBack,
 * matched by that key. mPageIndex is shared state: refresh and tab switches reset it to 1,
 * load-more raises it, and a failure lowers it again. initViewModel must run before any request,
 * since mineViewModel is lateinit.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.widget.alert.UIAlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.FamilyAdapter
import com.quaberio.mengmi.ui.mine.bean.FamilyHisBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import kotlinx.android.synthetic.main.family_activity.view.*

import me.yokeyword.fragmentation.SupportFragment

class Family_Fragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.family_activity
    }

    /**
     * Current list filter, either "week" or "lw", set by the tab clicks and reused by refresh and
     * load-more so paging stays within the selected list.
     */
    private var type = "week"
    override fun init() {
    }

    private lateinit var mineViewModel: MineViewModel

    /**
     * Subscribing both streams here is what routes replies for "groupList" into dataCallBack and
     * erroCallBack.
     */
    override fun initViewModel() {
        mineViewModel =
            ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
    }

    /**
     * The key "groupList" given to the view model is the same key that dataCallBack and
     * erroCallBack switch on, so changing one requires changing the others.
     */
    private fun groupList(type: String = "week") {
        var map = HashMap<String, Any>()
        map.put("type", type)
        map.put("page", mPageIndex)
        mineViewModel.groupList(map, "groupList")
    }
    override fun initDatas() {
        // The first load uses the default "week", which matches the initial value of type.
        groupList()
        adapter = FamilyAdapter(ArrayList())
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Only the group_id of the tapped item is forwarded, serialized as JSON into the
                // "params" string of the routed fragment.
                val familyHisBean = adapter.getItem(i) as FamilyHisBean.DataBean
                val map = java.util.HashMap<String, Any>()
                map["group"] = familyHisBean.chatGroup.group_id
                val parcelable = ARouter.getInstance()
                        .build("/mm/otherinfo/family")
                        .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                start(parcelable)
            }
        })
        requireView().family_rv.layoutManager = LinearLayoutManager(context)
        requireView().family_rv.adapter = adapter
        // Resetting to page 1 makes dataCallBack replace the list instead of appending to it.
        requireView().refresh_find.setOnRefreshListener {
            mPageIndex = 1
            groupList(type)
        }
        // The page is raised before the request is sent; if the request fails, erroCallBack lowers
        // it back.
        requireView().refresh_find.setOnLoadMoreListener {
            mPageIndex++
            groupList(type)
        }
    }

    internal lateinit var adapter: FamilyAdapter

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "groupList" -> {
                // Both finish calls run, so whichever indicator started the request stops, whether
                // it was refresh or load-more.
                requireView().refresh_find.finishLoadMore()
                requireView().refresh_find.finishRefresh()
                val familyHisBean =
                    GsonUtil.GsonToBean(value.get("data"), FamilyHisBean::class.java)
                // Page 1 replaces the adapter contents and any later page appends. For example,
                // after a refresh the page is 1 and the list is replaced, while two load-mores
                // bring the page to 3 and its items are added after those from page 2.
                if (mPageIndex == 1) {
                    adapter.setNewData(familyHisBean.data)
                } else {
                    adapter.addData(familyHisBean.data)
                }
            }
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        when (key) {
            "groupList" -> {
                requireView().refresh_find.finishLoadMore()
                requireView().refresh_find.finishRefresh()
                // A failed load-more steps the counter back, so the same page is requested again.
                if (mPageIndex > 1) {
                    mPageIndex--
                }
            }
        }
    }


    /**
     * Four views share this handler, and the branch is chosen by the clicked view's id.
     */
    @OnClick(R.id.back_iv, R.id.hot_tv, R.id.wenxi_tv, R.id.right_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.wenxi_tv -> {
                // Switching to "lw" resets paging so the old list is replaced. The selected tab
                // gets the bordered drawable and dark text, and the other tab loses its background
                // and turns white.
                type = "lw"
                mPageIndex = 1
                groupList(type)
                requireView().hot_tv.background = null
                requireView().wenxi_tv.background =
                    resources.getDrawable(R.drawable.boder_all_home)
                requireView().wenxi_tv.setTextColor(
                    ContextCompat.getColor(
                        _mActivity,
                        R.color.color_333333
                    )
                )
                requireView().hot_tv.setTextColor(
                    ContextCompat.getColor(
                        _mActivity,
                        R.color.color_white
                    )
                )
            }
            R.id.hot_tv -> {
                // Mirror of the "lw" branch: it restores the "week" list from page 1 and swaps the
                // highlighted tab back.
                type = "week"
                mPageIndex = 1
                groupList(type)
                requireView().wenxi_tv.background = null
                requireView().hot_tv.background = resources.getDrawable(R.drawable.boder_all_home)
                requireView().hot_tv.setTextColor(
                    ContextCompat.getColor(
                        _mActivity,
                        R.color.color_333333
                    )
                )
                requireView().wenxi_tv.setTextColor(
                    ContextCompat.getColor(
                        _mActivity,
                        R.color.color_white
                    )
                )
            }

            R.id.right_tv -> {
                // The search input is built in code rather than inflated, with a rounded white
                // background, a gray stroke and 12dp horizontal padding.
                val editText = RadiusEditText(context)
                val layoutParams = ViewGroup.MarginLayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                editText.delegate
                    .setTextColor(Color.GRAY)
                    .setRadius(6f)
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(Color.GRAY)
                    .setStrokeWidth(SizeUtil.dp2px(.5f).toFloat())
                editText.minHeight = SizeUtil.dp2px(40f)
                editText.gravity = Gravity.CENTER_VERTICAL
                editText.setPadding(SizeUtil.dp2px(12f), 0, SizeUtil.dp2px(12f), 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                editText.hint = "请输入家族名称"
                editText.layoutParams = layoutParams

                UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle("家族搜索")
                    .setView(
                        editText
                    )
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ensure, DialogInterface.OnClickListener { dialog, index ->
                        val searchText = editText.text.toString()
                        // Input that is empty after trimming stops the handler before any
                        // navigation happens. The trim removes every character up to and including
                        // space, so "  abc " is sent as "abc".
                        if (TextUtils.isEmpty(searchText.trim { it <= ' ' })) {
                            return@OnClickListener
                        }
                        // The trimmed text travels as the "key" field of the JSON "params" string
                        // to the search fragment.
                        val map = java.util.HashMap<String, Any>()
                        map["key"] = searchText.trim { it <= ' ' }
                        val parcelable =
                            ARouter.getInstance().build("/mm/family/search")
                                .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                        start(parcelable)
                    })
                    .create().show()
            }
            R.id.back_iv -> {
                // Leaves this fragment by popping it off the stack.
                pop()
            }
        }
    }
}
