/*
 * Lets the user give one ID to another user after confirming with an SMS code. init parses the
 * chosen ID (uuiditem) and the recipient (user) from the routed params, and initDatas shows them
 * and requests the current user's info, whose phone fills ed_phone. Tapping tv_yzm sends an SMS,
 * and once sendSms answers, the button locks and a one-second countdown runs; tapping send_tv
 * checks phone and code, then shows Send_popwindows, whose confirmation calls giveUuid. Every
 * server reply arrives in dataCallBack keyed by the tag passed with the request, and a giveUuid
 * reply closes the fragment.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.mine.bean.UuidBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.popwindows.Send_popwindows
import java.util.HashMap

/**
 * 转让ID
 */
class Send_Activity : BaseFragment() {
    @Autowired(name = "params")
    lateinit var params: String

    private var userBean: AttentionListBean.DataBean?=null
    private var uuidBean: UuidBean?=null

    private lateinit var mineViewModel: MineViewModel
    override fun init() {
        if (::params.isInitialized) {
            val paramsMap = getHashMapByParams(params)
            if (paramsMap != null && paramsMap.containsKey("uuiditem")) {
                // Both beans are parsed from JSON strings inside params; initDatas and giveUuid
                // dereference them with !!, so uuiditem and user must both be present.
                uuidBean =GsonUtil.GsonToBean(paramsMap.get("uuiditem").toString(),
                    UuidBean::class.java)
            }
            if (paramsMap != null && paramsMap.containsKey("user")) {
                userBean =GsonUtil.GsonToBean(paramsMap.get("user").toString(),
                    AttentionListBean.DataBean::class.java)
            }
        }
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        subscribeErroUi(mineViewModel.erroLiveData)
        // AppViewModel is scoped to the host activity rather than this fragment, so any fragment
        // that gets it from the same activity shares the instance; both view models feed the same
        // dataCallBack.
        appViewModel = ViewModelProviders.of(requireActivity()).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    private lateinit var appViewModel: AppViewModel
    private fun getUserInfo() {
        val params = HashMap<String, Any>()
        appViewModel.getUserInfo(params, "getUserInfo")
    }

    private fun sendSms() {
        val params = HashMap<String, Any>()
        mineViewModel.sendSms(params,"sendSms")
    }
    private fun giveUuid(phone:String,code:String) {
        val params = HashMap<String, Any>()
        params["id"] = uuidBean!!.id
        params["to_user"] = userBean!!.user_id
        params["phone"] = phone
        params["code"] = code
        mineViewModel.giveUuid(params,"giveUuid")
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text="赠送ID"

        requireView().findViewById<TextView>(R.id.tv_uuid).text= "${uuidBean!!.uuid}赠送给对方"
        requireView().findViewById<TextView>(R.id.tv_touser_id).text= userBean!!.uuid.toString()
        requireView().findViewById<TextView>(R.id.tv_touser_name).text= userBean!!.nick_name
        getUserInfo()
    }

    /**
     * Seconds left on the SMS resend countdown; 60 is both the starting value and the value it
     * resets to.
     */
    private var time=60
    /**
     * Each run decrements time first. Starting from 60, the first tick shows 59s and reschedules
     * itself a second later, until the tick that reaches 0 resets time to 60, restores the label
     * and makes tv_yzm clickable again. If the view is gone, the chain stops without rescheduling
     * and leaves time at its decremented value.
     */
    private val myRunnale: Runnable = object : Runnable {
        override fun run() {
            time--
            if (view?.findViewById<TextView>(R.id.tv_yzm) == null) {
                return
            }
            if (time>0) {
                HandlerUtil.runOnUiThreadDelay(this, 1000)
                requireView().findViewById<TextView>(R.id.tv_yzm).text ="${time.toString()}s"
            } else {
                time=60
                requireView().findViewById<TextView>(R.id.tv_yzm).text ="发送验证码"
                requireView().findViewById<TextView>(R.id.tv_yzm).isClickable =true
            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            ("giveUuid") -> {
                pop()
            }
            ("sendSms") -> {
                // A clickable tv_yzm means no countdown is running, so a repeated sendSms reply
                // does not start a second chain.
                if (requireView().findViewById<TextView>(R.id.tv_yzm).isClickable) {
                    requireView().findViewById<TextView>(R.id.tv_yzm).isClickable =false
                    HandlerUtil.runOnUiThreadDelay(myRunnale, 1000)
                }
            }
            ("getUserInfo")->{
                val bean = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                requireView().findViewById<TextView>(R.id.tv_usrname).text = bean.nick_name
                // The bound phone is shown in ed_phone, which the tv_yzm and send_tv handlers read
                // back; an empty value blocks both.
                requireView().findViewById<TextView>(R.id.ed_phone).text = bean.phone
            }
        }
    }
    @OnClick(
        R.id.back,
        R.id.send_tv,
        R.id.tv_yzm
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.back ->{
                pop()
            }
            R.id.tv_yzm ->{
                if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.ed_phone).text.toString())){
                    ToastUtil.showSnack("请绑定手机号")
                    return
                }
                sendSms()
            }
            R.id.send_tv ->{
                val phone = requireView().findViewById<TextView>(R.id.ed_phone).text.toString()
                val code = requireView().findViewById<EditText>(R.id.ed_yzm).text.toString()
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.showSnack("手机号不能为空")
                    return
                }
                if (TextUtils.isEmpty(code)){
                    ToastUtil.showSnack("验证码不能为空")
                    return
                }

                // The gift is sent only from the popup's confirmation callback, using the phone
                // and code captured at the moment of this tap.
                Send_popwindows(context,requireView().findViewById<LinearLayout>(R.id.send_layout),uuidBean,userBean)
                    .setMoreInterface(object : Send_popwindows.MoreInterface {
                        override fun Onclick(data: String?) {
                            giveUuid(phone,code)
                        }
                    })
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.send_activity
    }


}
