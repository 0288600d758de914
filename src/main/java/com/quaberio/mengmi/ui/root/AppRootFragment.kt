/*
 * Builds the app's main screen: a four-tab bottom bar that swaps child fragments, plus a drawer
 * and profile header filled from the user-info request. It also holds global listeners for IM
 * messages and in-app events. initViewModel must run before initDatas, because initDatas calls
 * indexVersion, getUserInfo and getFilter through lateinit view models, and their replies come
 * back to dataCallBack under those same string keys. Private IM messages drive room following,
 * follow invitations and account bans, while LiveEventBus events on the "AppRootFragment" key open
 * the drawer, chat rooms or routed fragments. Several paths compare the saved "roomId" preference
 * with a target room and finish the running ChatRoomRootActivity only when the rooms differ.
 */
package com.quaberio.mengmi.ui.root

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.ArraySet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAImageView
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.interfaces.PermissionInterface
import com.system.mylibrary.utils.AppUtil
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.PermissionHelper
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.AppConfig
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.bean.FitterBean
import com.quaberio.mengmi.im.IMManager
import com.quaberio.mengmi.model.RoomBaseModel
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.chatroom.Room_Fragment
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.login.Login_Activity
import com.quaberio.mengmi.ui.main.Circle_Fragment
import com.quaberio.mengmi.ui.main.DisConver_Fragment
import com.quaberio.mengmi.ui.main.Home_Fragment
import com.quaberio.mengmi.ui.main.Msg_Fragment
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.mine.VersionDialogFragment
import com.quaberio.mengmi.ui.mine.bean.VersionBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.FrescoUtil
import com.quaberio.mengmi.utils.PasswordDialogUtils
import com.quaberio.mengmi.utils.SensitiveWordsUtils
import com.quaberio.mengmi.view.popwindows.Room_password_Windows
import com.quaberio.mengmi.view.widget.RoundImageView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.agora.rtc.RtcEngine
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

import me.yokeyword.fragmentation.SupportFragment

/**
 * Root fragment that hosts the tab fragments. Several of its paths cast the host activity to
 * RootMainActivity, so it must be shown inside that activity.
 */
class AppRootFragment :BaseFragment(){


    /**
     * A fresh transaction is begun on every tab change, so this only holds the most recent one.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Filled in initDatas in tab order (home, discover, messages, circle), so an index from the
     * bottom bar selects the matching fragment directly.
     */
    private val fragments = ArrayList<SupportFragment>()
    /**
     * 当前Tab页面索引
     */
    private var currentTabIndex = 0
    /**
     * Same order and labels as the BottomNavigationItems built in initDatas.
     */
    private val mTabTitle = arrayOf("首页", "发现", "消息", "朋友圈")

    //未选中icon
    private  val mImageResId = intArrayOf(
        R.drawable.sel_tab_channel,
        R.drawable.sel_tab_discover,
        R.drawable.sel_tab_mine,
        R.drawable.sel_tab_home
    )

    //fragments数组
    private  val mFragClass: Array<Class<*>> = arrayOf(Home_Fragment.newInstance("首页").javaClass,
        DisConver_Fragment.newInstance("发现").javaClass,
        Msg_Fragment.newInstance("消息").javaClass,
        Circle_Fragment.newInstance("朋友圈").javaClass)
    /**
     * Filled by the "getUserInfo" reply. The follow-invitation reply paths read nick_name from it
     * with !!, so they require that reply to have arrived first.
     */
    var userInfos: UserInfoModel? = null
    /**
     * Scoped to the host activity in initViewModel, so other fragments of that activity share this
     * instance. The chat room and mine view models are scoped to this fragment instead.
     */
    private lateinit var appViewModel: AppViewModel
    companion object{
        /**
         * Assigned in initDatas; holds whichever root fragment ran initDatas most recently.
         */
        var instance:AppRootFragment?=null
    }

    /**
     * Applies the immersive status bar setup for this fragment.
     */
    override fun init() {
        ImmersionBar.with(this).init()
    }

    /**
     * Starts the startup requests, asks for runtime permissions, subscribes to IM and in-app
     * events, and builds the bottom bar with its four tab fragments. It relies on initViewModel
     * having already set the view models and on the view being inflated, since it calls
     * getView()!! throughout.
     */
    override fun initDatas() {
        // Needs mineViewModel, which is lateinit and only assigned in initViewModel; if called
        // before that, it throws.
        indexVersion()
        instance=this
        // Runtime permissions exist from Android 6.0 onward; below that no request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val permissionInterface=object : PermissionInterface {
                // Request code 0. onRequestPermissionsResult does not check it and only looks at
                // which location permissions came back granted.
                override fun getPermissionsRequestCode(): Int {
                    return 0
                }

                override fun getPermissions(): Array<String> {
                    return arrayOf(
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.FOREGROUND_SERVICE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS)
                }
                override fun requestPermissionsSuccess() {
                    println()
                }
                override fun requestPermissionsFail() {
                }
            }
            // The result arrives in onRequestPermissionsResult, which starts location once either
            // location permission is granted.
            PermissionHelper(activity!!, permissionInterface).requestPermissions()
        }
        val uiObserver = Observer<Message> {
            HandlerUtil.runOnUiThread(Runnable {
            })
        }
        // Every observer added with observeForever is kept in this list so onDestroy can remove
        // it. observeForever is not tied to this fragment's lifecycle and would keep delivering
        // after destroy.
        routerObservers.add(uiObserver)
        IMManager.getInstance()!!.messageRouter.observeForever(uiObserver)
        // Handles only private conversations. Messages from the "system" sender carry either a
        // follow order or a "band" notice. Messages from other users carry follow invitations
        // ("gs") and their receipts ("gsresoult"). All control data travels in the TextMessage
        // extra as a JSON object with a "type" field.
        val routerObserver = object : Observer<Message> {
            override fun onChanged(message: Message) {
                if (message.getConversationType() === Conversation.ConversationType.PRIVATE) {
                    if (message.getSenderUserId() == "system") {
                        val messageContent: MessageContent = message.getContent()
                        if (messageContent is TextMessage) {
                            if (messageContent.getContent() == "用户跟随") {
                                // The extra holds a JSON object like
                                // {"type":"follow","data":{...}}; data is mapped to RoomBaseModel
                                // to read room_id, is_lock and user_id.
                                val gs2 = GsonUtil.GsonToBean(messageContent.getExtra(),
                                    JsonObject::class.java)
                                if (gs2.has("type")) {
                                    val type: JsonElement = gs2.get("type")
                                    val type1 = type.getAsString()
                                    if (type1 == "follow") {
                                        val roombase = GsonUtil.GsonToBean(gs2.get("data"),
                                            RoomBaseModel::class.java)
                                        val roomne_id: Int = roombase.room_id
                                        // The stored value is the room the user is currently in.
                                        // An empty value skips the same-room check.
                                        if(!TextUtils.isEmpty(SPUtils.get(context, "roomId", "") as String)){
                                            // 同一个房间跟随不做其他操作
                                            if((SPUtils.get(context, "roomId", "") as String).toInt() == roomne_id){
                                                // Returns from onChanged, so for a followed room
                                                // equal to the stored one (for example both 57)
                                                // neither navigation nor a dialog happens.
                                                return
                                            }
                                        }
                                        // isChange starts true, so the first follow order enters
                                        // the room directly. After that, every later order asks
                                        // for confirmation first.
                                        if(isChange){
                                            // Pops any Room_Fragment found in this stack before
                                            // entering the new room.
                                            val fragment=findFragment(Room_Fragment::class.java)
                                            if(fragment!=null){
                                                fragment?.pop()
                                            }
                                            val params_value = HashMap<String, Any>()
                                            params_value["roomid"] = roomne_id.toString()
                                            val finishs= SPUtils.get(context, "roomId", "") as String
                                            // The running chat room activity is finished only when
                                            // switching to a different room. For the same room it
                                            // stays and the route below still fires.
                                            if(finishs != roomne_id.toString()){
                                                if(ChatRoomRootActivity.mInstance!=null){
                                                    ChatRoomRootActivity.mInstance.finish()
                                                }
                                            }
                                            // is_lock 0 navigates at once with params holding only
                                            // roomid, e.g. {"roomid":"57"}. Otherwise a password
                                            // window is shown and the entered text is added as
                                            // "password" before navigating.
                                            if(roombase.is_lock==0){
                                                ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                                    .withString("params", com.google.gson.Gson().toJson(params_value))
                                                    .navigation()
                                            } else {
                                                // Anchors the password window to the root_fragment
                                                // view, so this fragment's view must exist.
                                                Room_password_Windows(context, getView()!!.findViewById<RelativeLayout>(
                                                    R.id.root_fragment))
                                                    .setMoreInterface(object : Room_password_Windows.MoreInterface{
                                                        override fun Onclick(sdPath: String?) {
                                                            params_value["password"] = sdPath.toString()
                                                            ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                                                .withString("params", com.google.gson.Gson().toJson(params_value))
                                                                .navigation()
                                                        }
                                                    })
                                            }
                                            // From now on, follow orders go through the
                                            // confirmation dialog.
                                            isChange=false
                                        } else {
                                            // In this dialog the negative button continues
                                            // following and repeats the enter-room steps above.
                                            // Any other button calls followOneCancel. setRightbtn
                                            // below sets the right button's label.
                                            val text= UIAlerDialogTools.getInstance().setDialogText("提示","是否继续跟随？", object : DialogInterface.OnClickListener{
                                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                                    if(p1==DialogInterface.BUTTON_NEGATIVE){
                                                        val fragment=findFragment(Room_Fragment::class.java)
                                                        if(fragment!=null){
                                                            fragment?.pop()
                                                        }
                                                        val finishs= SPUtils.get(context, "roomId", "") as String
                                                        if(finishs != roomne_id.toString()){
                                                            if(ChatRoomRootActivity.mInstance!=null){
                                                                ChatRoomRootActivity.mInstance.finish()
                                                            }
                                                        }
                                                        val params_value = HashMap<String, Any>()
                                                        params_value.put("roomid",roomne_id.toString())
                                                        if(roombase.is_lock==0){
                                                            Log.e("AppRootFragment", roombase.is_lock.toString())
                                                            ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                                                .withString("params", com.google.gson.Gson().toJson(params_value))
                                                                .navigation()
                                                        } else {
                                                            Log.e("AppRootFragment", roombase.is_lock.toString())
                                                            Room_password_Windows(context, getView()!!.findViewById<RelativeLayout>(
                                                                R.id.root_fragment))
                                                                .setMoreInterface(object : Room_password_Windows.MoreInterface{
                                                                    override fun Onclick(sdPath: String?) {
                                                                        params_value["password"] = sdPath.toString()
                                                                        ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                                                                            .withString("params", com.google.gson.Gson().toJson(params_value))
                                                                            .navigation()
                                                                    }
                                                                })
                                                        }
                                                    } else {
                                                        // Sends the leader's user_id with status 0.
                                                        followOneCancel(roombase.user_id, 0)
                                                    }
                                                }

                                            })
                                            text.setRightbtn("取消跟随")
                                            text.tools.createIosDialog()
                                        }

                                    }
                                }
                            } else {
                                // Non-follow system text: the extra is parsed and checked for a
                                // "type" field, with a null payload skipped.
                                val payload = GsonUtil.GsonToBean(messageContent.getExtra(),
                                    JsonObject::class.java)
                                if (payload != null && payload.has("type")) {
                                    val type: JsonElement = payload.get("type")
                                    val type1 = type.getAsString()
                                    // A "band" notice ends the session. It shows the message text,
                                    // leaves the RTC channel, turns off auto-login, clears the
                                    // stored r_token, logs out of IM, routes to /login/login and
                                    // finishes the host activity.
                                    if (type1 == "band") {
                                        ToastUtil.showSnack(messageContent.getContent())
                                        // The engine comes from the host activity, which must be
                                        // RootMainActivity; when it is null, leaving the channel
                                        // is skipped.
                                        mRtcEngine = (activity as RootMainActivity).initRtcEnfine()
                                        if (mRtcEngine != null) {
                                            mRtcEngine!!.leaveChannel()
                                        }
                                        //退出时废除自动登陆状态
                                        AppConfig.setAutoLogin(MainApp.getContext()!!, false)
                                        SPUtils.put(context, "r_token", "")
                                        IMManager.getInstance()!!.logout()
                                        ARouter.getInstance().build("/login/login").navigation()
                                        activity!!.finish()
                                    }
                                }
                            }


                        }


                    } else {
                        val messageContent: MessageContent = message.getContent()
                        if (messageContent is TextMessage) {
                            // The extra must be non-empty; text without an extra is not handled
                            // here.
                            if(!TextUtils.isEmpty(messageContent.extra)){
                                val gs = GsonUtil.GsonToBean(messageContent.getExtra(), JsonObject::class.java)
                                if (gs.has("type")) {
                                    val type: JsonElement = gs.get("type")
                                    val type1 = type.getAsString()
                                    when (type1) {
                                        "gsresoult" -> {
                                            // Receipt for an invitation this user sent: data is
                                            // the plain text built by sendYqgsMessage on the other
                                            // side, shown as a snack.
                                            val email1 = gs.get("data")
                                            ToastUtil.showSnack(email1.getAsString())
                                        }
                                        "gs" -> {
                                            // An invitation: data is itself a JSON string, parsed
                                            // a second time to get the inviter's name and user_id.
                                            val email = gs.get("data")
                                            val inviteData = GsonUtil.GsonToBean(email.getAsString(),
                                                JsonObject::class.java)
                                            val name = inviteData.get("name").asString
                                            val inviterId = inviteData.get("user_id").asString
                                            // Remembered so the "followOne" reply in dataCallBack
                                            // knows whom to send the acceptance receipt to.
                                            followuser_id = inviterId
                                            val text= UIAlerDialogTools.getInstance().setDialogText("提示",
                                                name+"邀请你跟随！", object : DialogInterface.OnClickListener{
                                                    override fun onClick(p0: DialogInterface?, p1: Int) {
                                                        // The negative button accepts by calling followOne
                                                        // for the inviter; that reply then triggers the
                                                        // acceptance receipt. Any other button sends a
                                                        // refusal receipt right away, using this user's
                                                        // nick_name.
                                                        if(p1==DialogInterface.BUTTON_NEGATIVE){
                                                            followuser_id = inviterId
                                                            followOne(inviterId)
                                                        } else {
                                                            // Sent straight back to the inviter, who sees it as
                                                            // a "gsresoult" snack.
                                                            sendYqgsMessage(inviterId,userInfos!!.nick_name+"拒绝了你的跟随邀请")
                                                        }
                                                    }

                                                })
                                            text.tools.createIosDialog()
                                        }
                                    }
                                }
                            }
                        }


                    }
                    println()
                }
            }
        }
        routerObservers.add(routerObserver)
        IMManager.getInstance()!!.messageRouter.observeForever(routerObserver)
        // A kick from another device and a rejected token both show an explanatory snack and then
        // run logutOut on the UI thread. Other status changes are ignored.
        RongIM.setConnectionStatusListener { status ->
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                HandlerUtil.runOnUiThread(Runnable {
                    ToastUtil.showSnack("您的账号在其他终端登录，请重新登录")
                    logutOut()
                })
            } else if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                HandlerUtil.runOnUiThread(Runnable {
                    ToastUtil.showSnack("登录过期，请重新登录")
                    logutOut()
                })
            }
        }
        // The reply lands in dataCallBack under "getUserInfo", which fills userInfos and the
        // header views.
        getUserInfo()
        // Fixed mode with a static background gives all four tabs equal width and one shared
        // background.
        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom)!!.setMode(BottomNavigationBar.MODE_FIXED)
            .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)


        // Each item takes its selected icon in the constructor and its unselected icon through
        // setInactiveIconResource. The add order below fixes tab positions 0 to 3.
        val item: BottomNavigationItem = BottomNavigationItem(R.mipmap.ic_channel_selected, "首页")
        item.setInactiveIconResource(R.mipmap.ic_channel)
        val item2: BottomNavigationItem = BottomNavigationItem(R.mipmap.ic_find_selected, "发现")
        item2.setInactiveIconResource(R.mipmap.ic_find)
        val item4: BottomNavigationItem = BottomNavigationItem(R.mipmap.ic_mine_selected, "消息")
        item4.setInactiveIconResource(R.mipmap.ic_mine)
        val item6: BottomNavigationItem = BottomNavigationItem(R.mipmap.ic_home_selected, "朋友圈")
        item6.setInactiveIconResource(R.mipmap.ic_home)
        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom).setActiveColor(R.color.color_1677FF)
        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom).setBarBackgroundColor(R.color.white)
        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom).setInActiveColor(R.color.color_978EA1)

        (getView()!!.findViewById<BottomNavigationBar>(R.id.bottom)).findViewById<FrameLayout>(R.id.bottom_navigation_bar_container).setBackgroundResource(R.color.text_color3) //背景色
        // initialise creates the tab views, so setBottomNavigationItem must run after it to find
        // views to resize.
        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom).addItem(item).addItem(item2).addItem(item4)
                .addItem(item6)
                .setFirstSelectedPosition(0)
                .initialise()
        // Sets each tab icon to a 30 dp centered square; the other argument feeds the label text
        // size formula.
        setBottomNavigationItem(10F, 30F)

        // Added to fragments in the same order as the tab items, so tab position i always shows
        // fragments[i].
        val fragment0=Home_Fragment()
        fragments.add(fragment0)
        val fragment1 = DisConver_Fragment()
        fragments.add(fragment1)
        val fragment2 = Msg_Fragment()
        fragments.add(fragment2)
        val fragment3 = Circle_Fragment()
        fragments.add(fragment3)

        getView()!!.findViewById<BottomNavigationBar>(R.id.bottom)
            .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener{
                // Hides the current tab's fragment, adds the target the first time it is shown,
                // then shows it. commitAllowingStateLoss lets the switch go through even after
                // state is saved; in that case the change can be lost on restore. Example: going
                // from 0 to 2 hides fragments[0], then adds and shows Msg_Fragment.
                override fun onTabSelected(position: Int) {
                    if (currentTabIndex != position) {
                        transaction = childFragmentManager.beginTransaction()
                       transaction!!.hide(fragments[currentTabIndex])
                        if (!fragments[position].isAdded) {
                            transaction!!.add(R.id.content, fragments[position])
                        }
                        transaction!!.show(fragments[position]).commitAllowingStateLoss()
                    }
                    // Also assigned on a repeat selection, where the value is already equal.
                    currentTabIndex = position
                }

                override fun onTabUnselected(position: Int) {
                }

                override fun onTabReselected(position: Int) {
                }

            })
        // The reply lands in dataCallBack under "getFilter" and loads the sensitive word list.
        getFilter()
        // Adds and shows the home fragment directly, matching currentTabIndex 0 and
        // setFirstSelectedPosition(0).
        val trx = childFragmentManager.beginTransaction()
        trx.add(R.id.content, fragment0)
        trx.show(fragment0).commitAllowingStateLoss()
        // Observed with this fragment as lifecycle owner. Each event is a JSON string with a
        // "type" field and, depending on the type, "value" and "arouter".
        LiveEventBus
            .get()
            .with("AppRootFragment", String::class.java)
            .observe(this, Observer<String> { s ->
                val payload = GsonUtil.GsonToBean(s, JsonObject::class.java)
                val type: JsonElement = payload.get("type")
                when (type.getAsString()) {
                    "opean" ->{
                        // The drawer view is optional in the layout; if it is absent, the event is
                        // dropped.
                        if(getView()!!.findViewById<DrawerLayout>(R.id.drawerlayout_drawer)==null)
                            return@Observer
                        val mDrawerLayout = getView()!!.findViewById<DrawerLayout>(R.id.drawerlayout_drawer)
                        mDrawerLayout.openDrawer(Gravity.START)
                    }
                    "startChatroom" ->{
                        // value is a JSON string of a room list entry. checkPassword decides
                        // whether to ask for a password and calls back with the result.
                        val room = GsonUtil.GsonToBean(payload.get("value").asString,
                            RoomListBean.DataBean::class.java)
                        //房间加密回调
                        PasswordDialogUtils.getInstance().checkPassword(context, room, object : PasswordDialogUtils.OnClickListener{
                            override fun onClick(sdPath: String?) {
                                val params_value = HashMap<String, Any>()
                                // An empty password is left out, so an open room gets only roomid
                                // in its params.
                                if(!TextUtils.isEmpty(sdPath))
                                    params_value["password"] = sdPath!!
                                params_value["roomid"] = room.room_id.toString()
                                val finishs= SPUtils.get(context, "roomId", "") as String
                                if(finishs != room.room_id.toString()){
                                    if(ChatRoomRootActivity.mInstance!=null){
                                        ChatRoomRootActivity.mInstance.finish()
                                    }
                                }
                                ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", com.google.gson.Gson().toJson(params_value)).navigation()
                            }

                        })
                    }
                    "startfragment" ->{
                        val email = payload.get("value")
                        val routeParams = email.asString
                        val arouter = payload.get("arouter")
                        val arouters = arouter.asString
                        // The chat room route is special-cased. Instead of starting a fragment, it
                        // opens the chat room activity with roomid and an optional password copied
                        // from the value JSON.
                        if(arouters=="/mm/chatroom"){
                            val roomParams = GsonUtil.GsonToBean(routeParams,
                                JsonObject::class.java)
                            // Both sides are compared as strings, e.g. "57" against "57" keeps the
                            // current chat room activity open.
                            val roomid=(SPUtils.get(context, "roomId", "") as String)
                            if(roomid!=roomParams.get("roomid").asString){
                                if(ChatRoomRootActivity.mInstance!=null){
                                    ChatRoomRootActivity.mInstance.finish()
                                }
                            }
                            val params_value = HashMap<String, Any>()
                            params_value["roomid"] = roomParams.get("roomid").asString
                            if (roomParams.has("password"))
                                params_value["password"] = roomParams.get("password").asString
                            ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params",
                                com.google.gson.Gson().toJson(params_value)).navigation()

                            return@Observer
                        }
                        // Any other route must resolve to a SupportFragment, or the cast throws.
                        // It is started on this fragment's stack with value passed through
                        // unchanged as "params".
                        start(ARouter.getInstance().build(arouters).withString("params", routeParams).navigation() as SupportFragment)
                    }
                }

            })


    }
    /**
     * True until the first follow order has been acted on; see the follow branch in initDatas.
     */
    var isChange:Boolean=true
    /**
     * Observers registered with observeForever in initDatas; emptied in onDestroy.
     */
    private val routerObservers = ArrayList<Observer<Message>>()

    /**
     * Uses reflection to reach BottomNavigationBar's private mTabContainer field, then resizes
     * each tab's label and icon. Only fields declared on that class are searched; if none is named
     * mTabContainer, nothing changes. space and imgLen are in dp.
     */
    private fun setBottomNavigationItem(space: Float, imgLen: Float) {
        val barConfig = getView()!!.findViewById<BottomNavigationBar>(R.id.bottom).javaClass.getDeclaredFields()
        for (field in barConfig) {
            field.isAccessible = true
            val name: String = field.name
            if (name == "mTabContainer") {
                try {
                    val mTabContainer = field[getView()!!.findViewById<BottomNavigationBar>(R.id.bottom)] as LinearLayout
                    run {
                        var columnIndex = 0
                        val columnCount = mTabContainer.childCount
                        while (columnIndex < columnCount) {
                            val view = mTabContainer.getChildAt(columnIndex)
                            val labelView = view
                                .findViewById<TextView>(R.id.fixed_bottom_navigation_title)
                            val textSizePx: Float = 36 - imgLen - space //text所占宽度
                            val textSize = (Math.sqrt(2.0) * textSizePx).toFloat() //此处的字号单位是dp！！！
                            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                            val icon = view.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
                            // The icon becomes imgLen dp square, e.g. 30 dp, converted to pixels
                            // with SizeUtil.dp2px.
                            val layoutParams = FrameLayout.LayoutParams(SizeUtil.dp2px(imgLen),
                                SizeUtil.dp2px(imgLen))
                            layoutParams.gravity = Gravity.CENTER
                            icon.layoutParams = layoutParams
                            // CENTER_INSIDE fits the icon inside the square without cropping and
                            // never enlarges it.
                            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            columnIndex++
                        }
                    }
                } catch (e: IllegalAccessException) {
                    // An access failure is printed and not rethrown.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Signs the user out. It revokes stored Umeng authorization for WeChat circle, WeChat and
     * WeChat favorite, leaves the RTC channel, logs out of IM, clears r_token, opens
     * Login_Activity and finishes the host activity. The three deleteOauth listeners only print,
     * and the rest of the method does not depend on their results.
     */
    fun logutOut(){
        UMShareAPI.get(thisContext).deleteOauth(activity,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            object : UMAuthListener {
                override fun onComplete(p0: SHARE_MEDIA?,
                p1: Int,
                p2: MutableMap<String, String>?
            ) {
                    println()
                }

                override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                    println()

                }

                override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                    println()
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                    println()
                }
            }
        )
        UMShareAPI.get(thisContext).deleteOauth(activity,
            SHARE_MEDIA.WEIXIN,
            object : UMAuthListener {
                override fun onComplete(p0: SHARE_MEDIA?,
                    p1: Int,
                    p2: MutableMap<String, String>?
                ) {
                    println()
                }

                override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                    println()

                }

                override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                    println()
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                    println()
                }
            }
        )
        UMShareAPI.get(thisContext).deleteOauth(activity,
            SHARE_MEDIA.WEIXIN_FAVORITE,
            object : UMAuthListener {
                override fun onComplete(p0: SHARE_MEDIA?,
                    p1: Int,
                    p2: MutableMap<String, String>?
                ) {
                    println()
                }

                override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                    println()

                }

                override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                    println()
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                    println()
                }
            }
        )
        // The host must be RootMainActivity; a null engine skips leaving the channel.
        mRtcEngine = (activity as RootMainActivity).initRtcEnfine()
        if (mRtcEngine != null) {
            mRtcEngine!!.leaveChannel()
        }
        IMManager.getInstance()!!.logout()
        //退出登录时，将设备token清空
        SPUtils.put(context, "r_token", "")
        startActivity(Intent(activity, Login_Activity::class.java))
        // The host is finished so the user cannot go back to the signed-in screen.
        activity!!.finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // startLocation runs once, and only when at least one requested location permission was
        // granted.
        var locationGranted = false
        for (i in permissions.indices) {
            when (permissions[i]) {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION ->{
                    // The bounds check covers a grantResults array shorter than permissions, such
                    // as the empty arrays an interrupted request delivers.
                    if (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        locationGranted = true
                    }
                }
            }
        }
        // The location client belongs to the host activity, which must be RootMainActivity.
        if (locationGranted) {
            (activity as RootMainActivity).mLocationClient.startLocation()
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
    }

    /**
     * Removes every IM observer added in initDatas, then empties the list so a second pass removes
     * nothing.
     */
    override fun onDestroy() {
        for (observer in routerObservers) {
            IMManager.getInstance()!!.messageRouter.removeObserver(observer)
        }
        routerObservers.clear()
        super.onDestroy()
    }

    /**
     * ButterKnife binds these ids from the inflated layout, and each id opens one routed page.
     * Every route except the shop passes "params" as the JSON of an empty map, "{}". Each route
     * must resolve to a SupportFragment or the cast throws.
     */
    @OnClick( R.id.gift_layout, R.id.earnings_layout, R.id.mine_head_iv, R.id.shop_layout, R.id.chongzhi_layout, R.id.family_layout, R.id.footprint_layout, R.id.my_send_layout, R.id.m_id_layout, R.id.set_layout)
     fun onViewClicked(view: View) {
        when (view.getId()) {

            R.id.gift_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/gift").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.earnings_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/earn").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.m_id_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/uuid").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.mine_head_iv ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/userinfo").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.my_send_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/myissue").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.set_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/setting").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.family_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/family").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.chongzhi_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/recgarage").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }
            R.id.footprint_layout ->{
                val params_value = HashMap<String, Any>()
                start(ARouter.getInstance().build("/mm/footprient").withString("params", com.google.gson.Gson().toJson(params_value)).navigation() as SupportFragment)
            }

            R.id.shop_layout ->
                start(ARouter.getInstance().build("/Mmiyo/shophead").navigation() as SupportFragment)
        }
    }


    /**
     * appViewModel comes from the activity scope; the other two come from this fragment's scope.
     * Each LiveData is handed to subscribeUi. The keys used with these view models match the cases
     * in dataCallBack, except "followOneCancel", which has no case there.
     */
    override fun initViewModel() {
        appViewModel=  ViewModelProviders.of(activity!!).get(AppViewModel::class.java)

        subscribeUi(appViewModel.getLiveData())

        chatroomViewModel=ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.getLiveData())
        mineViewModel=ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())

    }

    /**
     * Handles the view model replies by key, with the payload under "data" in value. Keys without
     * a case take no action.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "followOne" -> {
                // followuser_id is the inviter from the "gs" dialog; a non-empty id gets the
                // acceptance receipt.
                if(!TextUtils.isEmpty(followuser_id)){
                    sendYqgsMessage(followuser_id,userInfos!!.nick_name+"同意了你的跟随邀请")
                }
            }
            "indexVersion" -> {
                // Example: a server versionCode of 12 against an installed 11 shows the dialog,
                // while an equal or lower code shows nothing. The dialog is not cancelable, and
                // its button opens versionBean.url through an ACTION_VIEW intent.
                val versionBean = GsonUtil.GsonToBean(value.get("data"),
                    VersionBean::class.java)
                val versionCode = AppUtil.getAppVersion(context)
                if (versionBean.versionCode > versionCode) {
                    val dialog = VersionDialogFragment()
                    dialog.isCancelable = false
                    dialog.onClickListener = View.OnClickListener {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val content_url = Uri.parse(versionBean.url)
                        intent.data = content_url
                        startActivity(intent)
                    }
                    dialog.setVersionBean(versionBean)
                    dialog.show(childFragmentManager, "")
                }
            }
            "getFilter" -> {
                // Each entry's word goes into an ArraySet, so duplicate words collapse to one
                // before the set is passed to SensitiveWordsUtils.init.
                val userInfoModel = GsonUtil.GsonToList(value.get("data"),
                    FitterBean::class.java)
                val list: MutableSet<String> = ArraySet()
                for (fitterBean in userInfoModel) {
                    list.add(fitterBean.getWord())
                }
                SensitiveWordsUtils.init(list)


            }
            "getUserInfo" -> {
                // Stored for later use by the follow replies. The avatar URL loads into both the
                // round head view and the background image.
                userInfos = GsonUtil.GsonToBean(value.get("data"),
                    UserInfoModel::class.java)
                Glide.with(context!!).load(userInfos!!.header_img).into((getView()!!.findViewById<RoundImageView>(R.id.mine_head_iv)))
                Glide.with(context!!).load(userInfos!!.header_img).into(getView()!!.findViewById<ImageView>(R.id.background))

                // The head frame animation is loaded only when the user has one, with its
                // thumbnail going to the SVGA view through FrescoUtil.
                if (userInfos!!.getUseHead() != null) {
                    val useHead = userInfos!!.getUseHead()
                    FrescoUtil.loadAnimation(context, useHead!!.getThumbnail(), getView()!!.findViewById<SVGAImageView>(R.id.head_bg))
                }

                getView()!!.findViewById<TextView>(R.id.tv_name).text = userInfos!!.nick_name
                // The ID is shown as "ID:" followed by uuid, e.g. "ID:100234".
                getView()!!.findViewById<TextView>(R.id.id_tv).text = "ID:"+userInfos!!.uuid

            }}
    }

    /**
     * Both are lateinit and assigned in initViewModel; the follow and version requests throw if
     * made before that.
     */
    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var mineViewModel:MineViewModel
    /**
     * Set when a "gs" invitation arrives and again on acceptance; read by the "followOne" reply.
     */
    var followuser_id:String?=null


    /**
     * 发送跟随邀请回执
     */
    fun sendYqgsMessage(user_id: String?, message: String) {

        // Builds a TextMessage whose text is message and whose extra is
        // {"type":"gsresoult","data":message}, so the receiver's IM observer shows data as a
        // snack. It is sent privately to user_id, and the send callbacks take no action.
        val bandmsg = TextMessage.obtain(message)
        val gsResult = JsonObject()
        gsResult.addProperty("type", "gsresoult")
        gsResult.addProperty("data", message)
        bandmsg.setExtra(GsonUtil.GsonString(gsResult))
        val mCurrentMessage = Message.obtain(user_id,
            Conversation.ConversationType.PRIVATE, bandmsg)
        RongIM.getInstance()
            .sendMessage(mCurrentMessage,
                null,
                null,
                object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message) {
                        //消息已存库，变为发送中状态
                    }

                    override fun onSuccess(message: Message) {
                        //消息发送成功
                    }

                    override fun onError(message: Message,
                        errorCode: RongIMClient.ErrorCode) {
                        //消息发送失败
                    }
                })
    }

    /**
     * Sends the leader's id with status type; initDatas passes 0 when the user stops following.
     */
    fun followOneCancel(id: String,
        type: Int
    ) {
        val params_value = HashMap<String, Any>()
        params_value["id"] = id
        params_value["status"] = type
        chatroomViewModel.followOneCancel(params_value, "followOneCancel")

    }

    /**
     * Accepts an invitation; the "followOne" reply then sends the acceptance receipt to
     * followuser_id.
     */
    fun followOne(id: String) {

        val params_value = HashMap<String, Any>()
        params_value["id"] = id
        chatroomViewModel.followOne(params_value, "followOne")
    }

    /**
     * Fetched from the host activity just before leaving a channel in the ban and logout paths.
     */
    var mRtcEngine: RtcEngine? = null
    /**
     * The layout must provide the ids this class looks up: bottom, content, root_fragment,
     * mine_head_iv, background, head_bg, tv_name and id_tv. drawerlayout_drawer is optional.
     */
    override fun getLayoutResId(): Int {
        return  R.layout.activity_main
    }

    /**
     * Sends an empty request; the reply is handled under "indexVersion".
     */
    private fun indexVersion() {
        val params = HashMap<String, Any>()
        mineViewModel.indexVersion(params, "indexVersion")
    }

    /**
     * Sends an empty request; the reply under "getUserInfo" fills userInfos and the header.
     */
    private fun getUserInfo() {

        val params_value = HashMap<String, Any>()
        appViewModel.getUserInfo(params_value, "getUserInfo")
    }

    /**
     * Sends an empty request; the reply under "getFilter" loads the sensitive word set.
     */
    private fun getFilter() {
        val params_value = HashMap<String, Any>()
        appViewModel.getFilter(params_value, "getFilter")
    }
}
