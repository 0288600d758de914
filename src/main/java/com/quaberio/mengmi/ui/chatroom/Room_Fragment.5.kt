package com.quaberio.mengmi.ui.chatroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.DialogsTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

/**
 * 直播间
 */
class Room_Fragment : BaseFragment() , Room_More_Windows.MoreInterface {


    private lateinit var chatroomViewModel: ChatRoomViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mineViewModel: MineViewModel
    private lateinit var findViewModel: FindViewModel
    lateinit var roomid: String
    var joinRoomBean: JoinRoomBean? =null
    var params: String? = null


    override fun initViewModel() {


        // appViewModel is scoped to the activity and shared with it. The other view models belong
        // to this fragment.
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.liveData)
        subscribeErroUi(chatroomViewModel.erroLiveData)
        appViewModel = ViewModelProviders.of(requireActivity()).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        homeViewModel =ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.liveData)
        mineViewModel =ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
        findViewModel =ViewModelProviders.of(this).get(FindViewModel::class.java)

        subscribeUi(findViewModel.liveData)
        // Called after the subscriptions so the "getUserInfo" result reaches a registered
        // observer.
        getUserInfo()

    }

    private fun getUserInfo() {
        var map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    /**
     * Animates a gift thumbnail from the sender's seat (or from re_ls when userbean is null) past
     * view_point to the receiver's seat. wheat_id is 1-based. For type 4 the seat's child index in
     * room_rv is wheat_id - 1; for type 1 it is one lower, wheat_id - 2.
     */
    private fun loadAnimatorImage(touserbean: WheatBean, userbean: WheatBean?, thumbnail: String){
        // Returns early when room_rv is not in this layout.
        requireView().findViewById<RecyclerView>(R.id.room_rv) ?: return

        val temp=touserbean.wheat_id-1

        var toInfo: View? = null
        var you: View? = null

        you = if (joinRoomBean!!.type==4){
            requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp).findViewById<View>(R.id.usersm_head)
        }else if (joinRoomBean!!.type==1){
            requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp-1).findViewById<View>(R.id.usersm_head)
        }else{
            null
        }
        if(userbean!=null) {
            val temp1=userbean.wheat_id-1
            toInfo = if (joinRoomBean!!.type==4){
                requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp1).findViewById<View>(R.id.usersm_head)
            }else if (joinRoomBean!!.type==1){
                requireView().findViewById<RecyclerView>(R.id.room_rv).getChildAt(temp1-1).findViewById<View>(R.id.usersm_head)
            }else{
                null
            }
        }else{
            toInfo = requireView().findViewById(R.id.re_ls)
        }
        // startingLocation comes from toInfo, toInfoLocation from view_point and endingLocation
        // from you. All three are screen coordinates, so the differences below become translations
        // relative to the starting point.
        val startingLocation = IntArray(2)
        val toInfoLocation = IntArray(2)
        val endingLocation = IntArray(2)
        // Returns before any ImageView is added, so an early exit leaves nothing behind in
        // microphone_layout.
        if(toInfo==null ||null ==requireView().findViewById<View>(R.id.view_point)) return
        toInfo.getLocationOnScreen(startingLocation)
        val view_point: View = requireView().findViewById(R.id.view_point)
        view_point.getLocationOnScreen(toInfoLocation)
        you!!.getLocationOnScreen(endingLocation)
        val width =  SizeUtil.dp2px(130f)
        val height = SizeUtil.dp2px(130f)
        val imageView = ImageView(context)
        val layoutParams =
            RelativeLayout.LayoutParams(width, height)
        val x1 : Float
        val y1 : Float
        if(userbean!=null) {
            // Places the 130dp image 30dp left of and 50dp above the sender's head.
            layoutParams.setMargins(
                startingLocation[0] - SizeUtil.dp2px(30f),
                startingLocation[1] - SizeUtil.dp2px(50f),
                0,
                0
            )
            imageView.layoutParams = layoutParams
            Glide.with(requireActivity())
                .load(thumbnail)
                .fitCenter()
                .into(imageView)
            (requireView().findViewById(R.id.microphone_layout) as RelativeLayout).addView(imageView)

            // Seat index 0 shifts the landing point 10dp left, other seats 10dp right. If
            // dp2px(10f) returns 30, with endingLocation[0] = 500 and startingLocation[0] = 200,
            // x1 is 270 for seat 0 and 330 otherwise.
            if(temp==0){
                x1=(endingLocation[0]-startingLocation[0]-SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-SizeUtil.dp2px(10f)).toFloat()
            }else{
                x1=(endingLocation[0]-startingLocation[0]+SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-SizeUtil.dp2px(10f)).toFloat()
            }

        }else {
            layoutParams.setMargins(
                startingLocation[0],
                startingLocation[1],
                startingLocation[0] + width,
                startingLocation[1] + height
            )
            imageView.layoutParams = layoutParams
            Glide.with(requireActivity())
                .load(thumbnail)
                .fitCenter()
                .into(imageView)
            (requireView().findViewById(R.id.microphone_layout) as RelativeLayout).addView(imageView)
            // Aims at the receiver's head by subtracting a quarter of its width and half its
            // height, with an extra 50dp upward.
            if(temp==0){
                x1=(endingLocation[0]-startingLocation[0]-you.width/4-SizeUtil.dp2px(20f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-you.height/2-SizeUtil.dp2px(50f)).toFloat()
            }else{
                x1=(endingLocation[0]-startingLocation[0]-you.width/4-SizeUtil.dp2px(10f)).toFloat()
                y1=(endingLocation[1]-startingLocation[1]-you.height/2-SizeUtil.dp2px(50f)).toFloat()
            }
        }
        // Midpoint of the path: view_point's position relative to the start, pulled 20dp left.
        val  x0= (toInfoLocation[0]-startingLocation[0]-SizeUtil.dp2px(20f)).toFloat()
        val  y0= (toInfoLocation[1]-startingLocation[1]).toFloat()

        if(userbean!=null) {
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                imageView.getTranslationX(),
                x0,
                x1
            )
            translationX.duration = 3000
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                imageView.getTranslationY(),
                y0,
                y1
            )
            translationY.duration = 3000
            // Scale runs 0 → 1.8 → 0, so the image grows in the middle of its 3000ms path and
            // vanishes on arrival.
            val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX",0f,1.8f,0f)
            scaleX.duration = 3000
            val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY",0f,1.8f,0f)
            scaleY.duration = 3000
            val set = AnimatorSet()
            set.play(translationX).with(translationY).with(scaleX).with(scaleY)
            set.start()
            // The listener is added after start(), but it still receives the end event because the
            // set runs for 3000ms.
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                    // Removes the image when the set ends, so repeated gifts do not pile up views
                    // in microphone_layout.
                    if (requireView().findViewById<RelativeLayout>(R.id.microphone_layout) != null) {
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)?.removeView(imageView)
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)
                            .post { }
                    }else{
                        set.cancel()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }else{
            // The first two X values are both the current translation, so in this branch the image
            // moves only vertically toward view_point and then travels sideways to the target.
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                imageView.getTranslationX(),
                imageView.getTranslationX(),
                x1
            )
            translationX.duration = 3000
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                imageView.getTranslationY(),
                y0,
                y1
            )
            translationY.duration = 3000

            val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX",0f,1.8f,0f)
            scaleX.duration = 3000
            val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY",0f,1.8f,0f)
            scaleY.duration = 3000
            val set = AnimatorSet()
            set.play(translationX).with(translationY).with(scaleX).with(scaleY)
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                    if (requireView().findViewById<RelativeLayout>(R.id.microphone_layout) != null) {
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)?.removeView(imageView)
                        requireView().findViewById<RelativeLayout>(R.id.microphone_layout)
                            .post { }
                    }else{
                        set.cancel()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }

    fun logoutRongRoom(){
        // The stored "roomId" is cleared and logoutRoom runs only after the RongIM quit succeeds.
        // On error, neither happens.
        RongIM.getInstance().quitChatRoom(roomid,object: RongIMClient.OperationCallback(){

            override fun onSuccess() {
                SPUtils.put(context, "roomId", "")
                logoutRoom()
            }

            override fun onError(code: RongIMClient.ErrorCode?) {

            }
        })
    }


    /**
     * 是否悬浮推出直播间界面
     */
    override fun onBackPressedSupport(): Boolean {
        // When "isRoom" is set, back keeps the room alive: the serialized joinRoomBean goes to the
        // "MainActivity" channel with type "opeanBall".
        var isRoom = SPUtils.get(context, "isRoom", false) as Boolean
        if(isRoom){
            //打开悬浮球
            var obj = JsonObject()
            obj.addProperty("type", "opeanBall")
            obj.addProperty("value",GsonUtil.GsonString(joinRoomBean))
            LiveEventBus.get().with("MainActivity").post(GsonUtil.GsonString(obj))
        }
        ChatRoomRootActivity.isLogin=true
        // Back always opens "/main/main" and returns true, so the default back handling never runs
        // here.
        ARouter.getInstance().build("/main/main").navigation()
        return true
    }

    /**
     * 错误接口回调
     */
    override fun erroCallBack(
        key: String,
        value: JsonObject
    ) {
        // Loading and refresh on refresh_find are stopped for every error key, before the key is
        // checked.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
        when(key){
            "joinRoom" -> {
                DialogsTools.getInstance().closeDialog()
                ToastUtil.showSnack(value.get("msg").asString)
                requireActivity().finish()
                return
            }
        }
        // Every error payload is expected to carry a string "msg".
        ToastUtil.showSnack(value.get("msg").asString)
    }

    override fun onDetach() {
        super.onDetach()
        // outRoom runs from both onDetach and onDestroy, so it can run twice for one fragment and
        // must tolerate that.
        outRoom()
    }
    override fun onDestroy() {
        super.onDestroy()
        outRoom()
    }

    /**
     * 设置控制器监听器，等待图片加载完成后修改控件的尺寸
     * @param simpleDraweeView
     * @param imagePath
     * @param imageWidth
     */
    fun setControllerListener(simpleDraweeView: SimpleDraweeView, imagePath: String, imageWidth: Int) {
        val layoutParams = simpleDraweeView.layoutParams
        // Height follows the image's aspect ratio once Fresco has the final image. With imageWidth
        // 300 and an image of 600 × 400, the height becomes 200.
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) {
                    return
                }
                // 按图片宽高比计算控件高度
                layoutParams.width = imageWidth
                layoutParams.height = (imageWidth.toFloat() * imageInfo.height / imageInfo.width).toInt()
                // The same params object is changed, then set again so the view lays itself out
                // anew.
                simpleDraweeView.layoutParams = layoutParams
            }
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setUri(Uri.parse(imagePath))
            .build()
        simpleDraweeView.controller = controller
    }


    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context) :Int {
        var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // Width in pixels of the default display.
        return  outMetrics.widthPixels
    }
}
