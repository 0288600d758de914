package com.quaberio.mengmi.ui.chatroom

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.SPUtils
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.view.XDrawerLayout
import com.quaberio.mengmi.view.popwindows.Room_More_Windows
import com.quaberio.mengmi.view.popwindows.Room_Share_Windows
import io.agora.rtc.RtcEngine
import me.yokeyword.fragmentation.SupportFragment

class Room_Fragment :
    BaseFragment(), Room_More_Windows.MoreInterface {

    internal lateinit var roomid: String
    internal var joinRoomBean: JoinRoomBean? = null
    internal var userInfo: UserInfoModel? = null
    internal var mRtcEngine: RtcEngine? = null
    internal var shareUrl : String? = null // 分享地址
    private lateinit var findViewModel: FindViewModel

    fun sign() {
        val params = HashMap<String, Any>()
        findViewModel.SignIn(params, "SignIn")
    }
    private fun shareCallback(type: Int) {
        val params = HashMap<String, Any>()
        params["type"] = type
        findViewModel.shareCallback(params, "shareCallback")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 120 hides the header layout, name_tv and room_ht_tv. Any other result
        // leaves them as they are.
        if (resultCode == 120) {
            // The fragment's view must exist here. getView() is null outside
            // onCreateView..onDestroyView, and !! would throw.
            val room_head_layout = getView()!!.findViewById<RelativeLayout>(R.id.room_head_layout)
            room_head_layout.visibility = View.GONE
            val name_tv = getView()!!.findViewById<TextView>(R.id.name_tv)
            name_tv.visibility = View.GONE
            val room_ht_tv = getView()!!.findViewById<TextView>(R.id.room_ht_tv)
            room_ht_tv.visibility = View.GONE
        }
    }

    /**
     * The position codes are 1 close, 2 owner profile, 3 share, 4 report and 5 game. Any other
     * value does nothing.
     */
    override fun Onclick(position: Int) {
        when (position) {
            1 -> {
                // 关闭
                SPUtils.put(getContext(), "isRoom", false)
                logoutRongRoom()
            }
            2 -> {
                // 房主是自己时打开自己的资料页，否则打开对方资料页
                if (joinRoomBean!!.user_id != userInfo!!.user_id) {
                    val params = HashMap<String, Any>()
                    params["user_id"] = joinRoomBean!!.user_id
                    val map = HashMap<String, Any>()
                    map["fragment"] = "/mm/otherinfo"
                    // The payload is JSON nested as a string inside JSON, e.g.
                    // {"fragment":"/mm/otherinfo","data":"{\"user_id\":...}"}, so the receiver
                    // must parse it twice.
                    val data = Gson().toJson(params)
                    map["data"] = data
                    ARouter.getInstance().build("/main/fragment")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                } else {
                    // This is the same payload as the branch above; only the fragment route
                    // differs.
                    val params = HashMap<String, Any>()
                    params["user_id"] = joinRoomBean!!.user_id
                    val map = HashMap<String, Any>()
                    map["fragment"] = "/mm/userinfo"
                    val data = Gson().toJson(params)
                    map["data"] = data
                    ARouter.getInstance().build("/main/fragment")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                }
            }
            3 -> {
                val drawerLayout = getView()!!.findViewById<XDrawerLayout>(R.id.room_layout)
                // This needs context and joinRoomBean to be non-null, or !! throws.
                val window = Room_Share_Windows(context!!, drawerLayout,joinRoomBean!!)
                window.setShareUrl(shareUrl)
                window.setOnItemClickListener(object : Room_Share_Windows.onItemClick {
                    override fun onClick(type: Int) {
                        // The share type chosen in the window is reported back to the server.
                        shareCallback(type)
                    }
                })
            }
            4 -> {
                val map = HashMap<String, Any>()
                map["type"] = "room"
                map["id"] = roomid
                val post = ARouter.getInstance().build("/mm/chatroom/report")
                    .withString("params", Gson().toJson(map))
                    .navigation()
                // The route must resolve to a SupportFragment, or the cast throws.
                start(post as SupportFragment)
            }
            5 -> {
                //玩游戏
                PlayGame()
            }

        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.room_activity
    }

    fun logoutRoom() {
        // Leave the RTC channel only if an engine was created.
        if (mRtcEngine != null) {
            mRtcEngine!!.leaveChannel()
        }
        outRoom()
        ChatRoomRootActivity.isLogin = true
        activity!!.finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so online info is fetched again each time the fragment returns to
        // the foreground.
        getOnlineInfo()
    }

}
