package com.quaberio.mengmi.ui.chatroom

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate
import com.aries.ui.widget.alert.UIAlertDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.adapter.RoomUserAdapter
import com.quaberio.mengmi.ui.chatroom.bean.BdUserInfo
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.message.ChatroomExpression
import com.quaberio.mengmi.view.popwindows.Room_Bq_Windows
import com.quaberio.mengmi.view.popwindows.Room_Manage_More_Windows
import com.quaberio.mengmi.view.popwindows.Room_More_Windows

import io.agora.rtc.RtcEngine
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import java.util.HashMap
import java.util.Random

import me.yokeyword.fragmentation.SupportFragment

/**
 * Chat room screen. Each click handler works only after joinRoomBean is set. Seat state lives in
 * roomUserAdapter as WheatBean items.
 */
class Room_Fragment : BaseFragment(), Room_More_Windows.MoreInterface {

    /**
     * When true, turning voice off shows a snack instead of muting remote audio.
     */
    private var is_close: Boolean = false
    lateinit var roomUserAdapter: RoomUserAdapter
    var isVoice: Boolean = true
    var isMac: Boolean = true

    private var isFlag: Boolean = false
    var params: String? = null
    lateinit var bgUrl: String
    var joinRoomBean: JoinRoomBean? = null
    var userInfo: UserInfoModel? = null
    var mRtcEngine: RtcEngine? = null
    lateinit var roomid: String
    /**
     * Holds the selected ranking tab: "0" hour_tv, "1" wenxi_tv, "2" hot_tv. It always matches the
     * last getRank argument.
     */
    private var rankType: String = "0"

    @OnClick(R.id.activity_title_include_left_iv,R.id.tv_merber,R.id.activity_title_include_left_iv1,R.id.iv_mac,R.id.iv_voice,R.id.bq_iv,R.id.hour_tv,R.id.wenxi_tv,R.id.hot_tv,R.id.num_tv
        ,R.id.music_tv,R.id.msg_iv,R.id.tv_noti,R.id.tv_send)
    fun onViewClicked(view: View) {
        // Every click is ignored until joinRoomBean is set. The later joinRoomBean!! uses in this
        // method depend on this check.
        if (joinRoomBean == null) return
        when (view.id) {
            R.id.msg_iv -> {
                // The input row opens and re_root becomes clickable. A tap on re_root closes the
                // row and turns clickable off again. The listener is replaced on every press of
                // msg_iv.
                requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = true
                requireView().findViewById<RelativeLayout>(R.id.re_root).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = false }

                })
            }
            R.id.bq_iv -> {

                // Expressions may only be sent while isFlag is true. Otherwise the snack below is
                // shown and no popup opens.
                if (isFlag) {
                    Room_Bq_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout)).setMoreInterface(object : Room_Bq_Windows.MoreInterface {
                        override fun Onclick(name: String?) {
                            when (name) {

                                "骰子" -> {

                                    // The roll is 1 to 6 and each value has its own branch, so
                                    // every roll sends exactly one message. The result suffix
                                    // counts up from 0025 with the roll: 1 gives "骰子0025", 6 gives
                                    // "骰子0030".
                                    when (Random().nextInt(6) + 1) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0025")
                                            // userInfo is force-unwrapped here, so sending a game
                                            // result throws if the user info has not been loaded
                                            // yet.
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        4 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0028")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        5 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0029")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        6 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("骰子0030")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }


                                }
                                "硬币" -> {
                                    // The roll is 1 or 2, giving "硬币0025" or "硬币0026".
                                    val a = Random().nextInt(2) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("硬币0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("硬币0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }


                                }
                                "石头剪刀布" -> {

                                    // The roll is 1 to 3, giving "石头剪刀布0025" to "石头剪刀布0027".
                                    val a = Random().nextInt(3) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("石头剪刀布0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }

                                }
                                "炸弹" -> {
                                    // The roll is 1 to 9, giving suffixes "炸弹0025" for 1 through
                                    // "炸弹0033" for 9. The range and the branch count must change
                                    // together, or some rolls send nothing.
                                    val a = Random().nextInt(9) + 1
                                    when (a) {
                                        1 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0025")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        2 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0026")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        3 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0027")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        4 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0028")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        5 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0029")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        6 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0030")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        7 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0031")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        8 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0032")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                        9 -> {
                                            var bdRoom = ChatroomExpression()
                                            bdRoom.setImgName(name)
                                            bdRoom.setGame_result("炸弹0033")
                                            bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                            sendMessage(bdRoom)
                                        }
                                    }

                                }
                                else -> {
                                    //表情里面的承数据
                                    var bdRoom = ChatroomExpression()
                                    // Any other picked name is sent as a plain expression with no
                                    // game result set.
                                    bdRoom.setImgName(name)
                                    bdRoom.setTt_user(GsonUtil.GsonString(BdUserInfo(userInfo!!.user_id, userInfo!!.nick_name, userInfo!!.header_img)))
                                    sendMessage(bdRoom)
                                }
                            }

                        }
                    })
                } else {
                    ToastUtil.showSnack("表情只有在麦上才能发送")

                }

            }
            // Only the chosen tab gets the boder_all_home background and color_333333 text. The
            // other two are cleared and set to white. Each of the three branches must keep this
            // pattern for its own tab.
            R.id.hour_tv -> {
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                requireView().findViewById<TextView>(R.id.hot_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = resources.getDrawable(R.drawable.boder_all_home)

                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))

                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                // Set before getRank, so rankType already names the tab being loaded.
                rankType = "0"

                getRank("0")

            }
            R.id.wenxi_tv -> {
                requireView().findViewById<TextView>(R.id.hot_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = null
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = resources.getDrawable(R.drawable.boder_all_home)
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                rankType = "1"
                getRank("1")
            }
            R.id.hot_tv -> {
                requireView().findViewById<TextView>(R.id.wenxi_tv).background = null
                requireView().findViewById<TextView>(R.id.hour_tv).background = null
                requireView().findViewById<TextView>(R.id.hot_tv).background = resources.getDrawable(R.drawable.boder_all_home)

                requireView().findViewById<TextView>(R.id.hot_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                requireView().findViewById<TextView>(R.id.hour_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                requireView().findViewById<TextView>(R.id.wenxi_tv).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_white))
                rankType = "2"
                getRank("2")
            }
            R.id.iv_mac -> {
                // This returns before flipping isMac, so the flag, the icon and the engine stay in
                // step when there is no engine.
                if (mRtcEngine == null) return

                isMac = !isMac
                if (isMac) {
                    requireView().findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.icon_45)
                    // 100 keeps the recorded signal at its original level and 0 silences it. The
                    // local stream is adjusted, not stopped.
                    mRtcEngine!!.adjustRecordingSignalVolume(100)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_mac).setImageResource(R.mipmap.ic_mac_close)
                    mRtcEngine!!.adjustRecordingSignalVolume(0)
                    // Only the current user's own seat entry loses its fy flag. Every adapter item
                    // is cast to WheatBean, so any other item type throws here.
                    for (i in 0 until roomUserAdapter.getData().size) {
                        val bean = roomUserAdapter.getData().get(i) as WheatBean
                        if (bean.user_id.equals(userInfo!!.user_id)) {
                            bean.setFy(false)
                        }
                    }
                    roomUserAdapter.notifyDataSetChanged()

                }
                // Stored under "isMac", so the mic state is kept across sessions.
                SPUtils.put(context, "isMac", isMac)

            }
            R.id.iv_voice -> {
                // isVoice flips before the engine check, so it changes even when the method
                // returns early.
                isVoice = !isVoice
                if (mRtcEngine == null) return
                if (!isVoice) {
                    requireView().findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_15)
                    if (userInfo == null) return
                    if (mRtcEngine==null){return}else{

                        // While is_close is true, remote audio is not muted and only the snack is
                        // shown.
                        if (!is_close){
                            mRtcEngine!!.muteAllRemoteAudioStreams(true)
                        }else{
                            ToastUtil.showSnack("此麦处于禁麦状态")
                        }


                    }
                    // This is the reverse of the mic branch: every seat except the current user's
                    // own loses its fy flag.
                    for (i in 0 until roomUserAdapter.getData().size) {
                        val bean = roomUserAdapter.getData().get(i) as WheatBean
                        if (!bean.user_id.equals(userInfo!!.user_id)) {
                            bean.setFy(false)
                        }
                    }
                    roomUserAdapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.icon_14)
                    // Remote audio is unmuted whether or not is_close is set. The snack is only
                    // extra feedback.
                    mRtcEngine!!.muteAllRemoteAudioStreams(false)
                    if (is_close){
                        ToastUtil.showSnack("此麦处于禁麦状态")

                    }



                }
                // Stored under "isVoice". This line is only reached when the engine exists and the
                // method did not return earlier.
                SPUtils.put(context, "isVoice", isVoice)

            }
            R.id.activity_title_include_left_iv -> {
                // With the "isRoom" preference on, the serialized joinRoomBean is posted as type
                // "opeanBall" on the "MainActivity" channel. A receiver on that channel matches
                // this exact type string.
                if (SPUtils.get(context, "isRoom", false) as Boolean) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "opeanBall")
                    jsonObject.addProperty("value", GsonUtil.GsonString(joinRoomBean))
                    LiveEventBus.get().with("MainActivity").post(GsonUtil.GsonString(jsonObject))
                }
                // Set before RootMainActivity starts.
                ChatRoomRootActivity.isLogin = true
                val intent = Intent()
                intent.setClass(activity, RootMainActivity::class.java)
                startActivity(intent)
            }
            R.id.music_tv -> {
                //music
                var map1 = HashMap<String, String>()

                // An empty map is still sent, as "{}". navigation() returns an Object, and the
                // cast to SupportFragment throws if the route gives anything else or nothing.
                val build = ARouter.getInstance().build("/mm/chatroom/music")
                    .withString("params", Gson().toJson(map1)).navigation()

                start(build as SupportFragment)

            }
            R.id.num_tv -> {
                if (joinRoomBean != null) {
                    //房间人数
                    var map1 = HashMap<String, String>()
                    // All values go in as strings. bgUrl and roomid are lateinit, so this throws
                    // if either has not been assigned.
                    map1["roomid"] = roomid
                    map1["roomType"] = joinRoomBean!!.type.toString()
                    map1["power"] = joinRoomBean!!.power.toString()
                    map1["room_url"] = bgUrl
                    val build = ARouter.getInstance().build("/mm/chatroom/userlist")
                        .withString("params", Gson().toJson(map1)).navigation()

                    start(build as SupportFragment)

                }

            }
            R.id.activity_title_include_left_iv1 -> {

                requireView().findViewById<XDrawerLayout>(R.id.room_layout).closeDrawer(Gravity.START);

            }
            R.id.tv_merber -> {
                //房间设置
                if (joinRoomBean!!.power==4){
                    Room_More_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout)).setMoreInterface(this)
                }else{
                    Room_Manage_More_Windows(context, requireView().findViewById<XDrawerLayout>(R.id.room_layout),this.joinRoomBean).setMoreInterface(object :Room_Manage_More_Windows.MoreInterface{
                        override fun Onclick(name: String?) {
                        when(name){
                            "房间人员管理"->{
                                //房间人员管理
                                ManagerUtils.roomManger(context, roomid)

                            }
                        }

                        }
                    })
                }

            }
            R.id.tv_noti -> {

                //修改房间公告
                if (joinRoomBean!!.power != 1) {
                    return
                }
                val editText =RadiusEditText(context)
                // This local params shadows the params field for the rest of the branch.
                var params =ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                (editText.delegate
                    .setTextColor(Color.GRAY) as RadiusTextViewDelegate)
                    .setRadius(6f)
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(Color.GRAY)
                    .setStrokeWidth(SizeUtil.dp2px(0.5f))
                editText.minHeight =SizeUtil.dp2px(40f)
                editText.setGravity(Gravity.CENTER_VERTICAL)
                editText.setPadding(SizeUtil.dp2px(12f), 0, SizeUtil.dp2px(12f), 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
                editText.setHint("请输入公告")

                editText.setLayoutParams(params)
                UIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle("修改房间公告")
                    .setTitleTextColorResource(R.color.black)
                    .setView(editText)
                    .setPositiveButtonTextColorResource(R.color.black)
                    .setPositiveButton("创建",object :DialogInterface.OnClickListener{
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                        var s =editText.text.toString();
                            // An empty notice is ignored. Whitespace-only text is not empty and is
                            // still sent.
                            if (!TextUtils.isEmpty(s)){
                                createRoomNotice(s)

                            }
                        }

                    })
                    .create().show()


            }
            R.id.tv_send -> {
                var ed_content =  requireView().findViewById<EditText>(R.id.ed_content)
                val str = ed_content.text.toString()
                // Empty text sends nothing and leaves the input row open. Whitespace-only text is
                // still sent.
                if (!TextUtils.isEmpty(str)) {
                    val message = TextMessage.obtain(str)
                    val jsonObject = JsonObject()

                    // The extra is always the empty JSON object "{}".
                    message.extra = GsonUtil.GsonString(jsonObject)
                    sendMessage(message)
                    // The keyboard is hidden, the row collapses and re_root stops taking clicks,
                    // mirroring the tap handler set under msg_iv. The field is cleared only after
                    // sendMessage returns.
                    hideSoftInput()
                    requireView().findViewById<LinearLayout>(R.id.re_ed).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.re_root).isClickable = false
                    ed_content.setText("")
                }


            }

        }

    }
}
