/*
 * A settings screen that keeps six on/off preferences, lets the user clear the cache, opens
 * related screens and logs the user out. Switch states are read from SPUtils with a default of
 * true and written back by their listeners. The message and location switches also have side
 * effects: Rong notification quiet hours and a server call. Requests go through view models under
 * a string tag, and their responses come back to dataCallBack under that same tag. Each time the
 * fragment becomes visible, it refreshes the cache-size label and asks for the user info again.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import ch.ielse.view.SwitchView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.AppUtil
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.DialogsTools
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.login.Login_Activity
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.DataCleanManager
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.agora.rtc.RtcEngine
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.setting_activity.*

import me.yokeyword.fragmentation.SupportFragment

class Setting_Fragment : BaseFragment() {

    /**
     * Set only by dataCallBack for the "getUserInfo" tag, so it is null until the first response
     * has been parsed.
     */
    private var userInfo : UserInfoModel?=null
    /**
     * Assigned only in the logout branch, from the host RootMainActivity, so that the voice
     * channel can be left before the login screen opens.
     */
    private var mRtcEngine : RtcEngine?=null

    private lateinit var appViewModel : AppViewModel
    private lateinit var chatroomViewModel : ChatRoomViewModel

    override fun getLayoutResId(): Int = R.layout.setting_activity

    private lateinit var mineViewModel : MineViewModel

    override fun initViewModel() {
        // appViewModel is scoped to the host activity, while the other two view models belong to
        // this fragment; activity!! throws if this runs while the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!)[AppViewModel::class.java]
        subscribeUi(appViewModel.liveData)
        mineViewModel = ViewModelProviders.of(this)[MineViewModel::class.java]
        subscribeUi(mineViewModel.liveData)
        chatroomViewModel = ViewModelProviders.of(this)[ChatRoomViewModel::class.java]
        subscribeUi(chatroomViewModel.liveData)
    }

    /**
     * Sends an empty map; dataCallBack fills userInfo only when a response arrives under the
     * "getUserInfo" tag.
     */
    private fun getUserInfo(){
        var map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo",true)
    }

    /**
     * Sends is_show as 1 or 0 for the location switch; dataCallBack does nothing for the
     * "editExtra" tag, so the result is not checked here.
     */
    internal fun editExtra(isShow : Int){
        var map = HashMap<String, Any>()
        map["is_show"] = isShow
        mineViewModel.editExtra(map,"editExtra")
    }

    /**
     * Its response would reach the empty "indexVersion" branch of dataCallBack.
     */
    private fun indexVersion(){
        var map = HashMap<String, Any>()
        mineViewModel.indexVersion(map,"indexVersion")
    }

    override fun init() {}

    override fun initDatas() {
        var version = AppUtil.getAppVersionName(context)
        tv_version.text = "V"+ version
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "设置"

        // The preference is written before the null check, so the stored state changes even when
        // the listener gets no view.
        message_SwitchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view : SwitchView?) {
                SPUtils.put(context,"isMessageSw", true)
                if (view != null) {
                    view.isOpened = true
                    RongIM.getInstance().removeNotificationQuietHours(object : RongIMClient.OperationCallback(){
                        override fun onSuccess() {

                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {

                        }
                    })
                }
            }

            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isMessageSw", false)
                if (view != null) {
                    view.isOpened = false
                    // Quiet hours start at 00:00:00 and last 24*60-1 = 1439 minutes, which covers
                    // the whole day up to 23:59; the empty callbacks mean a failure leaves the
                    // switch and the preference showing off.
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 24*60-1,object : RongIMClient.OperationCallback(){
                        override fun onSuccess() {

                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {

                        }
                    })
                }
            }
        })

        // The voice, zd, gift and xxs switches only store their flag and mirror it on the switch;
        // they have no other effect in this fragment.
        is_voice.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view : SwitchView?) {
                SPUtils.put(context,"isVoiceSw", true)
                view?.isOpened = true
            }

            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isVoiceSw", false)
                view?.isOpened = false
            }
        })

        is_zd.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view : SwitchView?) {
                SPUtils.put(context,"isZdSw", true)
                view?.isOpened = true
            }

            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isZdSw", false)
                view?.isOpened = false
            }
        })

        is_location.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // The switch is not turned on right away. It turns on only if the user answers the
            // dialog with BUTTON_NEGATIVE, which also stores true and reports is_show=1. Any other
            // button sets it back to off without writing the preference.
            override fun toggleToOn(view : SwitchView?) {//确定用户位置信息，并设置开启状态
                if (view != null) {
                    var alert = UIAlerDialogTools.getInstance().setDialogText("提示", "请允许获取地理位置信息", DialogInterface.OnClickListener { dialogInterface, i ->
                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                            view.isOpened = true
                            SPUtils.put(context,"isLocationSw", true)
                            editExtra(1)
                        } else {
                            view.isOpened = false
                        }
                    })
                    alert.tools.createIosDialog()
                }
            }

            // Turning off stores false even when the view is null, but the server is told
            // (is_show=0) only when a view is present.
            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isLocationSw", false)
                if (view != null) {
                    view.isOpened = false
                    editExtra(0)
                }
            }
        })

        is_gift.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view : SwitchView?) {
                SPUtils.put(context,"isGiftSw", true)
                view?.isOpened = true
            }

            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isGiftSw", false)
                view?.isOpened = false
            }
        })
        is_xxs.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view : SwitchView?) {
                SPUtils.put(context,"isXXSw", true)
                view?.isOpened = true
            }

            override fun toggleToOff(view : SwitchView?) {
                SPUtils.put(context,"isXXSw", false)
                view?.isOpened = false
            }
        })

        // Every key defaults to true, so on a first launch all six switches show on; the as
        // Boolean cast assumes each key was stored as a Boolean.
        val isMessageSw = SPUtils.get(context, "isMessageSw", true) as Boolean
        val isVoiceSw = SPUtils.get(context, "isVoiceSw", true) as Boolean
        val isZdSw = SPUtils.get(context, "isZdSw", true) as Boolean
        val isLocationSw = SPUtils.get(context, "isLocationSw", true) as Boolean
        val isGiftSw = SPUtils.get(context, "isGiftSw", true) as Boolean
        val isXXSw = SPUtils.get(context, "isXXSw", true) as Boolean
        message_SwitchView.isOpened = isMessageSw
        is_voice.isOpened = isVoiceSw
        is_zd.isOpened = isZdSw
        is_location.isOpened = isLocationSw
        is_gift.isOpened = isGiftSw
        is_xxs.isOpened = isXXSw
    }

    /**
     * Responses are matched by the tag given to each request. Only "getUserInfo" is handled, by
     * parsing its "data" member into UserInfoModel; any other tag is ignored.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        if (key == "getUserInfo"){
            userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
        }else if (key == "indexVersion"){

        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // If reading the cache size fails, the label keeps its last text instead of crashing the
        // screen.
        try { tv_cash.text = DataCleanManager.getTotalCacheSize(context) } catch (e: Exception) {}
        getUserInfo()
    }

    @OnClick(R.id.activity_title_include_left_iv, R.id.re_version, R.id.re_bindphone, R.id.re_account,
            R.id.re_black, R.id.re_clear, R.id.service_layout, R.id.set_bottom, R.id.re_yonghuxieyi,
            R.id.re_yinsixieyi)
    fun onViewClicked(view: View) {
        when(view.id){
            R.id.activity_title_include_left_iv -> pop()
            R.id.service_layout-> start(ARouter.getInstance().build("/mm/service").withString("params", Gson().toJson(HashMap<String,Any>())).navigation() as SupportFragment)
            R.id.re_black->start(ARouter.getInstance().build("/mm/blacklist").withString("params", Gson().toJson(HashMap<String,Any>())).navigation() as SupportFragment)
            R.id.re_yinsixieyi-> ARouter.getInstance().build("/login/otherys").navigation()
            R.id.re_yonghuxieyi-> ARouter.getInstance().build("/login/xy").navigation()
            // Clearing runs on the calling thread and records the outcome in isClean. The loading
            // dialog is then closed and the result shown after a fixed 5000 ms, however long the
            // clearing took.
            R.id.re_clear -> {
                DialogsTools.getInstance().createLoadingDialog("清理中")
                isClean = false
                try {
                    DataCleanManager.clearAllCache(context)
                    isClean = true
                }catch (e : Exception){
                    e.printStackTrace()
                    isClean = false
                }
                HandlerUtil.runOnUiThreadDelay(object : Runnable{
                    override fun run() {
                        DialogsTools.getInstance().closeDialog()
                        if(isClean){
                            ToastUtil.showSnack("清理成功！")
                            try {
                                // On success the cache-size label is refreshed; if that read
                                // fails, the stack trace is printed and the old label stays.
                                tv_cash.text = DataCleanManager.getTotalCacheSize(context)
                            }catch (e : Exception){
                                e.printStackTrace()
                            }
                        }else{
                            ToastUtil.showSnack("清理失败！")
                        }
                    }
                },5000)
            }
            // Logout runs in this order: revoke the three WeChat authorizations (their callbacks
            // only print), leave the RTC channel, leave the chat room if the floating ball is
            // showing, log out of IM, blank r_token, open login, and finish the host activity.
            R.id.re_account, R.id.set_bottom -> {

                UMShareAPI.get(thisContext).deleteOauth(activity, SHARE_MEDIA.WEIXIN_CIRCLE, object : UMAuthListener {
                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                        println()
                    }

                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                        println()
                    }

                    override fun onStart(platform: SHARE_MEDIA) {
                        println()
                    }

                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                        println()
                    }
                })
                UMShareAPI.get(thisContext).deleteOauth(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                        println()
                    }

                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                        println()
                    }

                    override fun onStart(platform: SHARE_MEDIA) {
                        println()
                    }

                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                        println()
                    }
                })
                UMShareAPI.get(thisContext).deleteOauth(activity, SHARE_MEDIA.WEIXIN_FAVORITE, object : UMAuthListener {
                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                        println()
                    }

                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                        println()
                    }

                    override fun onStart(platform: SHARE_MEDIA) {
                        println()
                    }

                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                        println()
                    }
                })

                // Both casts assume the host is RootMainActivity; leaveChannel is skipped if
                // initRtcEnfine returns null.
                mRtcEngine = (activity as RootMainActivity).initRtcEnfine()
                mRtcEngine?.leaveChannel()
                val ball = (activity as RootMainActivity).getBall()
                if(ball != null && ball.getBall().visibility == View.VISIBLE){
                    // A visible floating ball is taken to mean the user is still in a room; the
                    // stored roomId is sent, or an empty string if none was saved.
                    outRoom(SPUtils.get(context,"roomId","") as String)
                }

                IMManager.getInstance()!!.logout()
                SPUtils.put(context,"r_token","")
                startActivity(Intent(activity, Login_Activity::class.java))
                activity!!.finish()
            }
            R.id.re_bindphone -> {
                // userInfo stays null until a getUserInfo response has been received.
                userInfo?.getPhone()
                // Opening the bind-phone route does not wait for userInfo, so it happens even
                // before the user info has loaded.
                ARouter.getInstance().build("/login/bindphone").navigation()
            }
        }
    }

    /**
     * Sends room_id under the "outRoom" tag; dataCallBack ignores that tag, and during logout the
     * host activity is finished right after the request is sent.
     */
    fun outRoom(roomid : String){
        var map = HashMap<String, Any>()
        map["room_id"] = roomid
        chatroomViewModel.outRoom(map,"outRoom")
    }

    /**
     * Shared by the clear branch and its delayed runnable and reset to false before each attempt.
     * A second clear within the 5000 ms delay overwrites the value the first runnable will read.
     */
    private var isClean : Boolean = false

}
