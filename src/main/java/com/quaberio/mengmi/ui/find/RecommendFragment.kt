/*
 * Shows the top_num count, the next rating and the rule text, and lets the user pick an hourly
 * slot. initDatas asks FindViewModel for "topView", and dataCallBack fills three text views from
 * the reply's data object. Tapping the time row checks the displayed count. It then offers the
 * remaining hours of the current GMT+8 day in a picker and opens /find/topview with the chosen
 * hour and slot label. The other buttons pop back or open /find/next or /find/bill with empty
 * params.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import cn.qqtheme.framework.picker.OptionPicker
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import me.yokeyword.fragmentation.SupportFragment
import java.util.Calendar
import java.util.TimeZone

class RecommendFragment : BaseFragment() {

    private lateinit var findViewModel: FindViewModel
    override fun getLayoutResId(): Int {
        return R.layout.recommendactivity
    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.getLiveData())

    }
    private var next: String? = null
    private fun getData() {
        val map = hashMapOf<String,Any>()
        findViewModel.topView(map,"topView")
    }

    override fun initDatas() {
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "topView"->{
                // asString throws if the data object lacks a field or holds a non-primitive value
                // there. next is kept in a field as well as being displayed.
                val jobj = value.get("data").asJsonObject
                val topName = jobj.get("top_num").asString
                val rule = jobj.get("rule").asString
                next = jobj.get("next").asString
                requireView().findViewById<TextView>(R.id.tv_top).text = topName
                requireView().findViewById<TextView>(R.id.next_level).text = next
                requireView().findViewById<TextView>(R.id.tv_rule).text = rule
            }
        }
    }

    @OnClick(
        R.id.back,
        R.id.time_layout,
        R.id.next_tv,
        R.id.add_money
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.back -> { pop() }
            R.id.time_layout ->{
                // The gate reads the displayed text, so it depends on tv_top already holding
                // top_num from the topView reply. Only the exact text "0" blocks the picker,
                // showing a snackbar instead.
                if (requireView().findViewById<TextView>(R.id.tv_top).text.toString() == "0"){
                    ToastUtil.showSnack("您没有推荐次数！")
                    return
                }

                // Slot i covers hour i to i+1, so each list index equals the slot's starting hour;
                // the sublist below relies on this to start at the current hour.
                val hours = ArrayList<String>()
                hours.add("00:00_01:00")
                hours.add("01:00_02:00")
                hours.add("02:00_03:00")
                hours.add("03:00_04:00")
                hours.add("04:00_05:00")
                hours.add("05:00_06:00")
                hours.add("06:00_07:00")
                hours.add("07:00_08:00")
                hours.add("08:00_09:00")
                hours.add("09:00_10:00")
                hours.add("10:00_11:00")
                hours.add("11:00_12:00")
                hours.add("12:00_13:00")
                hours.add("13:00_14:00")
                hours.add("14:00_15:00")
                hours.add("15:00_16:00")
                hours.add("16:00_17:00")
                hours.add("17:00_18:00")
                hours.add("18:00_19:00")
                hours.add("19:00_20:00")
                hours.add("20:00_21:00")
                hours.add("21:00_22:00")
                hours.add("22:00_23:00")
                hours.add("23:00_24:00")

                val ca:Calendar  = Calendar.getInstance();//得到一个Calendar的实例
                // Fixed to GMT+8 whatever the device's zone, so hour is the GMT+8 hour of day,
                // from 0 to 23.
                ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                val hour:Int  = ca.get(Calendar.HOUR_OF_DAY);
                // Drops slots that have already ended but keeps the current one. At 14:30 GMT+8,
                // hour is 14 and the picker lists 10 slots, from "14:00_15:00" to "23:00_24:00".
                val newHours = hours.subList(hour,hours.size)
                val picker = OptionPicker(activity,newHours)
                picker.setCanceledOnTouchOutside(false)
                picker.setDividerRatio(0f) //去掉分隔线
                picker.setShadowColor(Color.RED, 40)
                // Preselects the second offered entry, which is the slot after the current hour.
                picker.setSelectedIndex(1)
                picker.setCycleDisable(true)
                picker.setTextSize(14)
                picker.setOnOptionPickListener {
                        index, item ->
                    val map = hashMapOf<String,String>()
                    // Adding hour back turns the picker index into the full-day hour. In the 14:30
                    // example, index 2 is "16:00_17:00", so time becomes "16".
                    map["time"] = (hour + index).toString()
                    map["str"] = item
                    start(ARouter.getInstance().build("/find/topview").withString("params", Gson().toJson(map)).navigation() as SupportFragment)
                }
                picker.show()
            }
            // Both remaining buttons navigate with an empty JSON object as params.
            R.id.next_tv ->{ start(ARouter.getInstance().build("/find/next").withString("params", Gson().toJson(hashMapOf<String,Any>())).navigation() as SupportFragment) }
            R.id.add_money ->{start(ARouter.getInstance().build("/find/bill").withString("params", Gson().toJson(hashMapOf<String,Any>())).navigation() as SupportFragment) }
        }
    }

    override fun init() {

    }
}
