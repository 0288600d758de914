/*
 * Acts as the app's root screen and holds shared session state. On setup it loads the main
 * fragment, requests user info and an upload token, starts a one-shot location fix and the
 * foreground service, and builds a floating room ball that a global event channel shows or hides.
 * An hourly timer that restarts itself refreshes the upload token, and each token reply flows back
 * through dataCallBack into the UploadManagerUtils singleton. A single voice engine is kept here,
 * created on demand once microphone permission is held, together with a music list that the
 * engine's mixing callback walks to play tracks in a loop. Other screens reach all of this through
 * the static instance and the public getters.
 */
package com.quaberio.mengmi.ui.root

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseActivity
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.bean.QiNiuToken
import com.quaberio.mengmi.db.MusicEntity
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.service.MyForegroundService
import com.quaberio.mengmi.service.UserService
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.AndroidBug5497Workaround
import com.quaberio.mengmi.utils.DensityUtil
import com.quaberio.mengmi.utils.UploadManagerUtils
import com.umeng.socialize.UMShareAPI
import com.zhengjt.floatingball.FloatBall

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

import me.yokeyword.fragmentation.SupportFragment

/**
 * Implements AMapLocationListener so that startLocation can register the activity itself and
 * receive the fix in onLocationChanged.
 */
class RootMainActivity : BaseActivity(), AMapLocationListener {
    private lateinit var appViewModel: AppViewModel

    /**
     * Set to true in onResume, and set to false in onPause only when the whole app has left the
     * foreground.
     */
    private var isForeground = false
    private lateinit var mService: UserService

    /**
     * Room the floating ball points to. It is filled from the "opeanBall" event's value, cleared
     * on "closeBall", and read by the ball's click handler.
     */
    var items:JoinRoomBean?=null

    /**
     * Stays 0.0 until the first location fix arrives through onLocationChanged.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    lateinit var mLocationClient: AMapLocationClient
    private lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Null until initDatas builds it; getBall hands it to other code.
     */
    private var floatBall: FloatBall? = null
    @JvmField
    var musicData: List<MusicEntity>? = null

    /**
     * Copies the coordinates of the fix requested by startLocation into latitude and longitude.
     */
    override fun onLocationChanged(p0: AMapLocation?) {
        latitude = p0!!.latitude
        longitude = p0!!.longitude
    }

    override fun init(savedInstanceState: Bundle?) { //透明状态栏
        // On API 19 and 20 the status bar is only made translucent. From 21 on, that flag is
        // cleared again and the decor view instead lays out under a transparent status bar that
        // the window draws itself.
        if (Build.VERSION.SDK_INT >= 19) { //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                window.statusBarColor = Color.TRANSPARENT
            }
        }
        //保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // When a chat room activity still exists but its isLogin flag is false, returning to this
        // screen also reopens that chat room.
        if (ChatRoomRootActivity.mInstance != null && !ChatRoomRootActivity.isLogin){
            val intent=Intent(this,ChatRoomRootActivity::class.java)
            startActivity(intent)
        }
    }
    /**
     * Order matters here. getUserInfo and uploadToken use appViewModel, which is lateinit and must
     * already be set by initViewModel. The static instance is published only after the main
     * fragment has been loaded.
     */
    override fun initDatas() {
        // 软键盘挤负顶部UI问题
        AndroidBug5497Workaround.assistActivity(findViewById<RelativeLayout>(R.id.root))
        getUserInfo()
        // 获取七牛token需要重复定时获取
        uploadToken()
        val  mainFragment = ARouter.getInstance().build("/fragment/main").navigation() as SupportFragment
        loadRootFragment(R.id.fragment_mains,mainFragment )
        instance = this
        darkImmerseFontColor()
        startLocation()
        // The ball is a 60dp square placed 30dp from the bottom and right edges of the root
        // layout. It starts hidden until an "opeanBall" event arrives.
        floatBall= FloatBall.Builder(
            this,
            findViewById<RelativeLayout>(R.id.root)
        )
            .setBottomMargin(DensityUtil.dip2px(thisContext, 30F))
            .setRightMargin(DensityUtil.dip2px(thisContext, 30F))
            .setHeight(DensityUtil.dip2px(thisContext, 60F))
            .setWidth(DensityUtil.dip2px(thisContext, 60F))
            .setRes(R.mipmap.ic_foot_head)
            .setDuration(500)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (this@RootMainActivity?.items != null) {
                        // Builds the route parameters: always roomid, plus password only when the
                        // room's is_lock is 1. The map is then serialised to JSON for the chat
                        // room route.
                        val items = HashMap<String, String>()
                        items.put("roomid", this@RootMainActivity?.items!!.room_id.toString())
                        if (this@RootMainActivity?.items!!.is_lock == 1) {
                            items.put("password", this@RootMainActivity?.items!!.password)
                        }
                        val im_room_id = SPUtils.get(this@RootMainActivity, "roomId", "") as String
                        // If the room id last stored under "roomId" differs from the ball's room,
                        // any open chat room is finished first. For example, stored "101" with
                        // ball room 202 closes the old room before room 202 is opened.
                        if (im_room_id!=this@RootMainActivity?.items!!.room_id.toString()&& ChatRoomRootActivity.mInstance!=null){
                            ChatRoomRootActivity.mInstance!!.finish()
                        }
                        val gson = Gson()
                        val json = gson.toJson(items)
                        ARouter.getInstance().build("/Mmiyo/chatroomactivity")
                            .withString("params", json)
                            .navigation()
                    }
                }
            }).setBall(ImageView(this)).build()
        floatBall!!.setVisibility(View.GONE)
        //启动后台服务
        val intent = Intent(this, MyForegroundService::class.java)
        // This action string tells MyForegroundService to start; onDestroy sends the matching stop
        // action.
        intent.action = "ACTION_START_FOREGROUND_SERVICE"
        startService(intent)
        // 通过LiveEventBus监听全局事件 事件是一个json 通过type区分显示或隐藏房间悬浮球
        LiveEventBus.get().with("MainActivity", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                val jsonObject = GsonUtil.GsonToBean(t, JsonObject::class.java)
                val opt = jsonObject!!.get("type").asString
                when (opt) {
                    "closeBall" -> {
                        floatBall!!.setVisibility(View.GONE)
                        items=null
                    }
                    "opeanBall" -> {
                        // The ball is made visible before the value is parsed. If parsing yields
                        // null, the method returns with the ball shown and still holding its
                        // previous picture.
                        floatBall!!.setVisibility(View.VISIBLE)
                        val s = jsonObject!!.get("value").asString
                        items=GsonUtil.GsonToBean(s, JoinRoomBean::class.java)
                        if (items==null)return
                        val img = items!!.img
                        if (!TextUtils.isEmpty(img)) {
                            // The cover image is loaded as a bitmap, cropped to a circle by
                            // getCirleBitmap and set as the ball's background. Without an image,
                            // the default mipmap is restored instead.
                            Glide.with(this@RootMainActivity.thisContext).asBitmap().load(img).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady( resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val cirleBitmap = getCirleBitmap(resource)
                                    val drawable = bitmap2Drawable(cirleBitmap)
                                    floatBall!!.getBall()!!.background = drawable
                                }
                            })
                        } else {
                            floatBall!!.getBall()!!.background=null
                            floatBall!!.getBall()!!.setBackgroundResource(R.mipmap.ic_foot_head)
                        }
                    }
                }
            }
        })

        // 十二个小时内每小时获取一次七牛云token 结束后重新计时
        countDownTimer = object : CountDownTimer(1000L * 60 * 60 * 12, 1000L * 60 * 60) {
            override fun onTick(l: Long) {
                uploadToken()
            }

            override fun onFinish() {
                Log.e("cmy", "No more countdown")
                countDownTimer.start()
            }
        }
        countDownTimer.start()
    }

    private lateinit var countDownTimer: CountDownTimer
    override fun onResume() {
        super.onResume()
        if (!isForeground) {
            isForeground = true
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause fires on every screen change, so the app-level check limits binding to when the
        // app has actually left the foreground. BIND_AUTO_CREATE creates UserService if it is not
        // already running.
        if (!isAppOnForeground()) {
            val itent=Intent(this,UserService::class.java)
            bindService(itent,connection, Context.BIND_AUTO_CREATE)
            isForeground = false
        }
    }

    // 判断是否在前台的方法
    fun isAppOnForeground(): Boolean {
        // Returns true only when some running process has exactly this package's name and
        // foreground importance. A null process list counts as not in the foreground.
        val activityManager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        val runningAppProcessInfoList = activityManager.runningAppProcesses
        if (runningAppProcessInfoList != null) {
            for (processInfo in runningAppProcessInfoList) {
                if (processInfo.processName == packageName && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Called when the bind from onPause completes: it keeps the UserService instance from its
     * LocalBinder and marks the service as bound. A disconnect only clears mBound.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance.
            val binder = service as UserService.LocalBinder
            mService = binder.service
            mBound = true
        }
        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound = false
        }
    }
    private var mBound: Boolean = false
    override fun onStop() {
        super.onStop()
    }

    /**
     * Sends a "cancelFollow" request with an empty parameter map through the view model, stops the
     * foreground service with the stop action, and cancels the token timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent(this, MyForegroundService::class.java)
        intent.action = "ACTION_STOP_FOREGROUND_SERVICE"
        val itent=HashMap<String,Any>()
        appViewModel.userCancelFollow(itent,"cancelFollow")
        stopService(intent)
        countDownTimer.cancel()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Returns a square bitmap whose side is the shorter edge, holding a filled anti-aliased circle
     * painted from the source. Because the shader starts at the origin, the circle samples the
     * top-left square: a 200x300 source gives a 200x200 output centred at (100,100) with radius
     * 100, taken from the top 200 rows. Integer halving means an odd side such as 101 gives centre
     * and radius 50.
     */
    fun getCirleBitmap(bmp: Bitmap): Bitmap {
        val len = Math.min(bmp!!.width, bmp.height)
        val paint = Paint()
        paint.isAntiAlias = true
        val output = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        paint.shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawCircle((len / 2).toFloat(), (len / 2).toFloat(), (len / 2).toFloat(), paint)
        return output
    }

    internal fun bitmap2Drawable(bitmap: Bitmap): Drawable {
        return BitmapDrawable(bitmap)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the UMShare SDK, so share and login flows started from
        // this screen receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private var mExitTime: Long = 0
    private var myEngineCallBack: MyIRtcEngineCallBack? = null

    /**
     * 获取RtcEngine对象
     * @return 获取RtcEngine对象
     */
    fun getmRtcEngine(): RtcEngine? {
        return mRtcEngine
    }

    /**
     * 初始化RtcEngine
     * @return 初始化RtcEngine
     */
    fun initRtcEnfine(): RtcEngine? {
        try {
            if (mRtcEngine == null) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, 0)) {
                    // 如果APP正在使用RtcEngine,调用destroy()来销毁对象
                    RtcEngine.destroy()
                    mRtcEngine = RtcEngine.create(this, getString(R.string.private_app_id), mRtcEventHandler)
                }
            }
            return mRtcEngine
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private var mRtcEngine: RtcEngine? = null

    /**
     *
     * 检测麦克风权限
     *
     */

    fun checkSelfPermission(permission: String, requestCode: Int): Boolean {
        // Returns true when the permission is already granted. Otherwise it starts the system
        // request and returns false at once, without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            return false
        }
        return true
    }

    /**
     * 播放音乐的时候要开启混播
     * @param path 音乐文件本地路径
     */
    fun startMusic(path: String) {
        // Volume comes from the stored "voiceMusic" value, or 30 when unset. mRtcEngine must
        // already exist from initRtcEnfine. After mixing starts, the volume is applied and
        // playback moves to the start of the track.
        val volume = SPUtils.get(this, "voiceMusic", 30) as Int
        mRtcEngine!!.startAudioMixing(
            path,
            false,
            false,
            1
        )
        mRtcEngine!!.adjustAudioMixingVolume(volume)
        mRtcEngine!!.setAudioMixingPosition(0)
    }
    /**
     * In this list, the entry with isCheck true is the track being played; the mixing callback
     * moves that flag from entry to entry.
     */
    fun setMusicData(data:List<MusicEntity>?){
        musicData= data
    }
    fun getMusicData(): List<MusicEntity>? {
        return musicData
    }

    /**
     * Only one listener is kept, so a new call replaces the previous one. Mute and volume events
     * from the engine are forwarded to it.
     */
    fun setmyEngineCallBack(data: MyIRtcEngineCallBack){
        myEngineCallBack=data
    }

    /**
     * rtc的一些功能监听都在这里回调
     */
    private val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        /**
         * 成功加入频道
         * @param channel 频道id
         * @param uid 用户id
         * @param elapsed 时延
         */
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            println()
        }

        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            //播放状态改变之后的回调 稍加逻辑 可以完成列表播放
            super.onAudioMixingStateChanged(state, errorCode)
            // When the state equals 713 and the list is non-empty, the code finds the first entry
            // with isCheck set, moves the flag to the next entry and plays it, wrapping to the
            // first entry after the last. With [A*, B, C] it plays B; with [A, B, C*] it plays A.
            // If no entry is checked, nothing plays.
            if (state == 713) {
                if (getMusicData() != null && getMusicData()!!.isNotEmpty()) {
                    for (i in 0 until getMusicData()!!.size) {
                        val musicEntity=getMusicData()!![i]
                        if (musicEntity.isCheck){
                            if (i<getMusicData()!!.size-1){
                                val musicEntitys=getMusicData()!![i+1]
                                musicEntitys.isCheck=true
                                musicEntity.isCheck=false
                                startMusic(musicEntitys.path)
                            }else{
                                val musicEntitys=getMusicData()!![0]
                                musicEntitys.isCheck=true
                                musicEntity.isCheck=false
                                startMusic(musicEntitys.path)
                            }
                            break
                        }
                    }
                }
            }
        }

        /**
         * 有远端用户进入
         * @param uid 用户id
         * @param elapsed 时延
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            //有远端用户进入
            HandlerUtil.runOnUiThread { println() }
        }

        /**
         * 远端用户离开频道
         * @param uid 用户id
         * @param reason 离开原因
         */
        override fun onUserOffline(uid: Int, reason: Int) {
            //远端用户离开频道
            HandlerUtil.runOnUiThread { println() }
        }

        /**
         * 用户静音
         * @param uid 用户id
         * @param muted 是否静音
         */
        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            // Events are forwarded only while a listener is registered, otherwise they are
            // dropped.
            if (myEngineCallBack != null) {
                myEngineCallBack!!.onUserMuteAudio(uid, muted)
            }
        }

        /**
         * 说话音量提示回调
         * @param speakers 说话者的信息，包括uid, volume, vad
         * @param totalVolume  混音后的总音量（0~255）
         */
        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            if (myEngineCallBack != null) {
                myEngineCallBack!!.onAudioVolumeIndication(speakers, totalVolume)
            }
        }
    }

    /**
     * 检测之后的回调定义
     */
    interface MyIRtcEngineCallBack {
        //用户静音
        fun onUserMuteAudio(uid: Int, muted: Boolean) {}

        //说话提示
        fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
            totalVolume: Int
        ) {}

        //频道邀请
        fun onChannelInvite(uid: String?) {}
    }

    override fun onBackPressedSupport() {
        // More than one back-stack entry means a fragment sits above the main one, so back pops
        // it.
        if (supportFragmentManager.backStackEntryCount >1) {
            pop()
        } else {
            // Exiting needs two presses within 2000 ms. A press at 10,000 ms shows the hint and
            // stores that time. A second press at 11,500 ms finishes any chat room, this activity
            // and the process, while one at 12,500 ms only shows the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show()
                mExitTime = System.currentTimeMillis()
            } else {
                if (ChatRoomRootActivity.mInstance!=null){
                    ChatRoomRootActivity.mInstance!!.finish()
                }
                finish()
                System.exit(0)
            }
        }
    }

    /**
     * 获取七牛云上传文件凭证
     */
    private fun uploadToken() {
        Log.e("cmy", "uploadToken")
        val items = HashMap<String, Any>()
        // The "uploadToken" tag is the key that dataCallBack and erroCallBack match the reply
        // against.
        appViewModel.uploadToken(items, "uploadToken")
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        val items = HashMap<String, Any>()
        appViewModel.getUserInfo(items, "getUserInfo", true)
    }


    override fun initViewModel() {
        // Both live data streams are subscribed here, so replies reach dataCallBack and
        // erroCallBack with the tag given in each request.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java!!)
        subscribeUi(appViewModel.liveData)
        subscribeErroUi(appViewModel.erroLiveData)
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                val data = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
            }
            "uploadToken" -> {
                //保存七牛上传所需token
                val data = GsonUtil.GsonToBean(value.get("data"), QiNiuToken::class.java)
                // Hands the parsed token to the UploadManagerUtils singleton, which upload code
                // reads it from. Each hourly reply passes through here again.
                val instance = UploadManagerUtils.getInstance()
               instance.setQnTokenBean(data)
            }
        }
    }
    override fun erroCallBack(myProducts: String, value: JsonObject) {
        super.erroCallBack(myProducts, value)
        // Only uploadToken failures get a snack message, shown after the base class has handled
        // the error.
        when(myProducts){
            "uploadToken"->{
                ToastUtil.showSnack("获取七牛失败")
            }
        }
    }

    /**
     * 开启定位
     */
    fun startLocation() {
        // Requests a one-shot, high-accuracy, latest fix with an address, which is delivered to
        // onLocationChanged. Each call creates a new client.
        mLocationClient = AMapLocationClient(this)
        mLocationClient!!.setLocationListener(this)
        mLocationOption = AMapLocationClientOption()
        mLocationOption!!.setOnceLocation(true)
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) //高精度模式
        mLocationOption!!.setOnceLocationLatest(true)
        mLocationOption!!.setNeedAddress(true)//需要地址名称
        mLocationClient!!.setLocationOption(mLocationOption)
        mLocationClient!!.startLocation()
    }

    fun getBall(): FloatBall? {
        return floatBall
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mainroot
    }

    override fun getThemeResId(): Int {
        return R.style.BlueTheme
    }
    companion object{
        /**
         * Set to the activity in initDatas and null until then.
         */
        var instance:RootMainActivity?=null
    }
}
