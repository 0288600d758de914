/*
 * Customer-service page titled "客服". On load it asks MineViewModel for profit data with gift_type
 * 1 and the current page index. When the reply tagged "profit" reaches dataCallBack, it shows the
 * reply's tips text in server_tv. The tag passed in getProfit must match the string checked in
 * dataCallBack, or the text is never shown.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.bean.UserProfitBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.service_activity.*

class Service_Fragment: BaseFragment(){
    override fun getLayoutResId(): Int = R.layout.service_activity


    private  lateinit var mineViewModel: MineViewModel
    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get<MineViewModel>(MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())
    }

    override fun init() {

    }

    override fun initDatas() {
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "客服"
        getProfit()
    }
    @OnClick(R.id.activity_title_back_and_right2_back_iv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_back_and_right2_back_iv -> {
                //返回
                pop();
            }
        }
    }
    private  fun getProfit() {
        val map :HashMap<String,Any> =HashMap()
        map["gift_type"] =1
        // mPageIndex comes from BaseFragment and is not changed in this class.
        map["page"] =mPageIndex
        mineViewModel.profit(map, "profit");

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        // Only the "profit" reply is handled; replies under any other key are ignored.
        if (key==("profit")){
            var mPay_amount_record_bean = GsonUtil.GsonToBean(value.get("data"), UserProfitBean::class.java);
            server_tv.text = mPay_amount_record_bean.tips;

        }

    }
}
