/*
 * Shows a paged gift list in one of two modes, chosen by the get_tv and send_gift_tv tabs and held
 * in type (1 or 2). type and the inherited mPageIndex are shared state read by every request, by
 * the error rollback and by the reply filter. Because the request key embeds type, dataCallBack
 * accepts only replies for the tab currently selected. Switching tabs resets to page 1, so the
 * next accepted reply replaces the list. Tapping a row opens another user's profile fragment
 * through a route.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.GiftAdapter
import com.quaberio.mengmi.ui.mine.bean.GiftListBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel

import kotlinx.android.synthetic.main.giftactivity.*

import me.yokeyword.fragmentation.SupportFragment

class GiftFragment() : BaseFragment() {
    private lateinit var mineViewModel: MineViewModel
    internal lateinit var giftAdapter: GiftAdapter
    /**
     * 1 is the get_tv tab and 2 the send_gift_tv tab; the same value drives the request, the reply
     * key and the adapter via setType.
     */
    var type = 1;
    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this)[MineViewModel::class.java]
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
    }

    override fun getLayoutResId(): Int = R.layout.giftactivity

    override fun init() {

    }

    /**
     * Sends the current type and page. The reply arrives in dataCallBack under "giftDetail" followed by the type.
     */
    private fun giftDetail(type: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["type"] = type
        map["page"] = mPageIndex
        mineViewModel.giftDetail(map, "giftDetail$type")
    }

    override fun initDatas() {
        giftDetail(type)
        giftAdapter = GiftAdapter(ArrayList())
        // If the row has no item, the map stays empty and the profile route is opened with params
        // "{}".
        giftAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean: GiftListBean.DataBean? =
                giftAdapter.getItem(position) as GiftListBean.DataBean?
            val map: MutableMap<String, Any> = HashMap()
            if (dataBean != null) {
                map["user_id"] = dataBean.user_id
            }
            // The routed object is cast to SupportFragment and pushed onto this fragment's stack.
            start(
                ARouter.getInstance()
                    .build("/mm/otherinfo")
                    .withString("params", Gson().toJson(map))
                    .navigation() as SupportFragment
            )
        }
        gift_rv.layoutManager = LinearLayoutManager(context)
        gift_rv.adapter = giftAdapter
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv.text = "礼物"
        refresh_find.setOnRefreshListener {
            mPageIndex = 1
            giftDetail(type)
        }
        refresh_find.setOnLoadMoreListener {
            mPageIndex += 1
            giftDetail(type)
        }
        // Keeps the adapter's display mode in step with the type used for the first request.
        giftAdapter.setType(type)
    }

    @OnClick(R.id.activity_title_include_back_img, R.id.get_tv, R.id.send_gift_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_img -> {
                pop()
            }
            R.id.get_tv -> {
                // Resetting to page 1 makes the reply for the new tab replace the rows rather than
                // append to the other tab's list.
                type = 1
                mPageIndex = 1
                giftDetail(type)
                giftAdapter.setType(type)
                get_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_1677FF))
                send_gift_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))

            }
            R.id.send_gift_tv -> {
                type = 2
                mPageIndex = 1
                giftAdapter.setType(type)
                giftDetail(type)
                send_gift_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_1677FF))
                get_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
            }
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // Compared against the current type, so a failure for a tab already switched away from
        // does not roll the page back; e.g. a failed load-more of page 2 on the current tab
        // returns it to 1.
        if (key == "giftDetail$type" && mPageIndex > 1) {
            mPageIndex--
        }
        refresh_find.finishLoadMore()
        refresh_find.finishRefresh()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "giftDetail$type" -> {
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                val historyBean: GiftListBean =
                    GsonUtil.GsonToBean(value.get("data"), GiftListBean::class.java)
                // Page 1 replaces the rows; higher pages are appended.
                if (mPageIndex == 1) {
                    giftAdapter.setNewData(historyBean.data)
                } else {
                    giftAdapter.addData(historyBean.data)
                }
            }
        }
    }
}
