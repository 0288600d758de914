/*
 * Shows gift earnings with a paged history and lets the user exchange earnings or open related
 * pages. initViewModel wires an activity-scoped AppViewModel and a fragment-scoped MineViewModel.
 * initDatas sets up the list and requests page mPageIndex of gift_type 1 profit; refresh and
 * load-more adjust mPageIndex before asking again. dataCallBack applies each "profit" reply to the
 * totals, mini and the list, and erroCallBack undoes a failed page advance. The exchange dialog
 * checks input against mini before duihuan sends a "giftChange" request.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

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
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.EarnAdapter
import com.quaberio.mengmi.ui.mine.bean.UserProfitBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_earn_gift.*

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

class EarnGiftFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_earn_gift
    }

    internal lateinit var earnAdapter: EarnAdapter

    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel
    /**
     * Minimum exchange amount, refreshed from each "profit" reply; until the first reply it stays
     * 0.0, so the dialog then refuses only negative amounts.
     */
    private var mini = 0.0

    override  fun initViewModel() {
        // Scoped to the host activity, so this instance is shared with other fragments of that
        // activity; activity!! throws if the fragment is not attached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)

    }

    private fun getProfit() {
        var map = hashMapOf<String, Any>()
        map["gift_type"] = 1
        map["page"] = mPageIndex
        mineViewModel.profit(map, "profit")
    }

    override  fun initDatas() {
        earnAdapter = EarnAdapter(arrayListOf())

        earnAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var item = earnAdapter.getItem(position)
                var map = HashMap<String, Any>()

                // A null item leaves the map empty, so navigation still happens with "{}" as
                // params.
                if (item != null) {
                    map["user_id"] = item.user_id
                }
                // Both casts need the route target and parentFragment to be SupportFragment,
                // otherwise a ClassCastException is thrown; the page is pushed through the parent,
                // not this fragment.
                val newKtor = ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment


                (parentFragment as SupportFragment).start(newKtor as ISupportFragment)
            }
        })
        ear_rv.layoutManager = LinearLayoutManager(context)
        ear_rv.adapter = earnAdapter

        getProfit()

        refresh_find.setOnRefreshListener {
            // Resetting to page 1 makes dataCallBack replace the list instead of appending to it.
            mPageIndex = 1
                // 下拉刷新
                getProfit()
            }
        // The index is advanced before the request; if the request fails, erroCallBack steps it
        // back.
        refresh_find.setOnLoadMoreListener { mPageIndex++
            getProfit()   }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "profit" -> {

                // Both indicators are stopped on every reply, whichever gesture started the
                // request.
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                var userProfitBean = GsonUtil.GsonToBean(value["data"], UserProfitBean::class.java)
                mini = userProfitBean.mini
                var total = userProfitBean.total
                // With grouping off, 1234.5 formats as "1234.50": two fixed decimals and no
                // separators.
                var df = DecimalFormat("###.00")
                df.isGroupingUsed = false
                tv_total.text = "总收益：" + df.format(total.toDouble())
                var usable = userProfitBean.usable
                var df2 = DecimalFormat("###.00")
                df2.isGroupingUsed = false
                tv_cash.text = "可使用收益: " + df2.format(usable.toDouble())
                var data = userProfitBean.data
                // Page 1 always goes to setNewData and clears old rows; later pages append only
                // non-empty results, so an empty last page leaves the list unchanged.
                if (mPageIndex == 1) {
                    earnAdapter.setNewData(data)
                } else {
                    if (data != null && data.size != 0)
                        earnAdapter.addData(data)
                }
                server_tv.text = userProfitBean.tips

            }
            "giftChange"->{
                var message = value["msg"]
                ToastUtil.showSnack(message.asString)
            }
        }

    }

    /**
     * Sends the raw text the user typed, not the parsed number, as the money value, tagged
     * "giftChange" so dataCallBack shows the returned msg.
     */
    private fun duihuan(message: String) {
        var map = HashMap<String, Any>()
        map["money"] = message
        mineViewModel.giftChange(map, "giftChange")

    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // Example: a failed load of page 3 returns mPageIndex to 2, so the next load-more asks for
        // page 3 again; page 1 and other keys are left alone.
        if (key == "profit" && mPageIndex > 1) {
            mPageIndex--
        }
        refresh_find.finishLoadMore()
        refresh_find.finishRefresh()
    }


    @OnClick(R.id.tixian_tv,R.id.re_sysm,R.id.tv_duihuan)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tixian_tv -> {
                var map = HashMap<String, Any>()
                // Opens the /mm/tixian route with "{}" params, pushed through the parent fragment
                // as in the item click.
                val newKtor = ARouter.getInstance().build("/mm/tixian").withString("params", Gson().toJson(map)).navigation() as SupportFragment


                (parentFragment as SupportFragment).start(newKtor as ISupportFragment)
            }
            R.id.re_sysm -> {
                var map = HashMap<String, Any>()
                val newKtor = ARouter.getInstance().build("/mm/shouyi/xy").withString("params", Gson().toJson(map)).navigation() as SupportFragment


                (parentFragment as SupportFragment).start(newKtor as ISupportFragment)
            }
            R.id.tv_duihuan -> {
                val editText = RadiusEditText(context)
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                editText.delegate.setTextColor(Color.GRAY).setRadius(6.toFloat())
                    .setBackgroundColor(Color.WHITE).setStrokeColor(Color.GRAY)
                    .setStrokeWidth(SizeUtil.dp2px(0.5f))
                editText.minHeight = SizeUtil.dp2px(40.toFloat())
                editText.gravity = Gravity.CENTER_VERTICAL
                editText.setPadding(SizeUtil.dp2px(12.toFloat()),0,SizeUtil.dp2px(12.toFloat()),0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.toFloat())
                editText.hint = "请输入兑换金额"
                editText.layoutParams = params
                val uiAlertDialog = UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle("兑换")
                    .setTitleTextColorResource(R.color.black)
                    .setView(editText)
                    .setPositiveButtonTextColorResource(R.color.black)
                    .setPositiveButton("确定",
                        DialogInterface.OnClickListener { di, i ->
                            val chageMoney = editText.text.toString()
                            if (!TextUtils.isEmpty(chageMoney)){
                                // Text that does not parse as a number, such as "abc", is dropped
                                // with no request and no message.
                                val amount = chageMoney.toDoubleOrNull() ?: return@OnClickListener
                                // Example: with mini 10.0, entering 9.5 shows the minimum message
                                // and sends nothing, while 10 passes, since only amounts strictly
                                // below mini are refused.
                                if (amount < mini) {
                                    ToastUtil.showSnack("最低兑换金额为"+mini)
                                    return@OnClickListener
                                }
                                duihuan(chageMoney)
                            }
                        }).create()
                uiAlertDialog.show()

            }

        }
    }

    override fun init() {
    }
}
