/*
 * Shows the user's sign-in statistics and lets them share a link to QQ, QZone, WeChat or WeChat
 * Moments, with each successful share followed by a sign-in request. Every request goes through
 * FindViewModel with a string key, and its reply comes back into dataCallBack under that same key,
 * which either updates the counters or starts a reload. getData runs on first load and each time
 * the fragment becomes visible, filling the counters and caching shareUrl. The share buttons need
 * that cached URL, so a tap before it has arrived only starts a reload.
 */
package com.quaberio.mengmi.ui.find

import android.view.View
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.sign_in_activity.*
import java.util.HashMap

class Sign_In_Fragment : BaseFragment() {

    /**
     * Declared lateinit, so calling getData or sign before initViewModel assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var findViewModel: FindViewModel

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        // The subscription has to be in place before any request below, so that replies tagged
        // with the keys passed in can reach dataCallBack.
        subscribeUi(findViewModel.liveData)
    }

    override fun init() {
    }

    override fun initDatas() {

        getData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads every time the fragment becomes visible again, so the counters and shareUrl are
        // refreshed rather than kept from the first load.
        getData()
    }

    /**
     * Stays null until the first signView reply arrives, and each later reply overwrites it.
     * onViewClicked treats null as "not loaded" and refetches instead of sharing.
     */
    private var shareUrl: String? = null
    private fun getData() {
        // signView takes no parameters, so the map is sent empty.
        val map = HashMap<String, Any>()
        findViewModel.signView(map, "signView")
    }

    private fun shareCallback(type: Int) {
        val map = HashMap<String, Any>()
        map.put("type", type)
        findViewModel.shareCallback(map, "shareCallback")
    }

    /**
     * Routes each reply by the key its request passed, and any unlisted key is ignored. The
     * signView branch needs data.today, data.count, data.days and data.shareUrl all present,
     * because each is read with an as-conversion.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "signView" -> {
                val jsonObject = value.get("data").asJsonObject
                val today = jsonObject.get("today").asInt
                val count = jsonObject.get("count").asInt
                val days = jsonObject.get("days").asInt
                shareUrl = jsonObject.get("shareUrl").asString
                // today and count are joined into fixed label text around the number.
                tv_today.text = "今日获得" + today + "金币"
                tv_his.text = "历史获得" + count + "金币"
                // Signed-in days are shown as separate hundreds, tens and ones digits
                if (days < 10) {
                    // Digits above the number's length are shown as 0. Examples: 7 fills ge="7";
                    // 42 fills shi="4", ge="2"; 365 fills bai="3", shi="6", ge="5".
                    tv_bai.text = "0"
                    tv_shi.text = "0"
                    tv_ge.text = days.toString()
                } else if (days < 100) {
                    val s = days.toString()
                    tv_bai.text = "0"
                    tv_shi.text = s.get(0).toString()
                    tv_ge.text = s.get(1).toString()
                } else {
                    val s = days.toString()
                    tv_bai.text = s.get(0).toString()
                    tv_shi.text = s.get(1).toString()
                    tv_ge.text = s.get(2).toString()

                }

            }
            "shareCallback" -> {
                // Reloads the stats first, then shows the server's msg text as a snackbar.
                getData()
                ToastUtil.showSnack(value.get("msg").asString)
            }

            "SignIn" -> {
                // After a sign-in reply only the stats are reloaded; the reply body is not read.
                getData()
            }
        }
    }

    /**
     * Sends an empty sign-in request, whose reply arrives in dataCallBack under the key SignIn.
     */
    private fun sign() {
        val map = HashMap<String, Any>()
        findViewModel.SignIn(map, "SignIn")
    }

    override fun getLayoutResId(): Int {
        return R.layout.sign_in_activity
    }

    @OnClick(
        R.id.activity_title_include_arrow,
        R.id.tv_qq,
        R.id.tv_qzone,
        R.id.tv_wx,
        R.id.tv_wx_circle
    )
    /**
     * The back arrow is exempt from the shareUrl guard, so it pops even if the stats never loaded.
     * A share tap while shareUrl is still null only requests signView again. The user then has to
     * tap again after that reply arrives.
     */
    fun onViewClicked(view: View) {
        if (shareUrl == null && view.id != R.id.activity_title_include_arrow) {
            getData()
            return
        }
        when (view.id) {
            R.id.activity_title_include_arrow ->
                pop()
            R.id.tv_qq -> {
                // shareUrl has been loaded from the stats by this point.
                val web = UMWeb(shareUrl)
                web.setTitle("萌咪语音－寻找最美的声音")
                web.setDescription("萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。")
                // onResult is the only listener callback with a body, so only a successful share
                // leads to sign() and getData(). Cancel, error and start do nothing.
                ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onResult(p0: SHARE_MEDIA?) {
                            // Both requests are sent back to back, so the stats reply may come
                            // before the sign-in is counted. The later SignIn reply then triggers
                            // a second reload.
                            sign()
                            getData()

                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {

                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }

                    })
                    .share()
            }
            // Same flow as the QQ branch, with the WeChat platform.
            R.id.tv_wx -> {
                val web = UMWeb(shareUrl)
                web.setTitle("萌咪语音－寻找最美的声音")
                web.setDescription("萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。")
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onResult(p0: SHARE_MEDIA?) {
                            sign()
                            getData()

                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {

                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }

                    })
                    .share()
            }
            // Same flow as the QQ branch, with the QZone platform.
            R.id.tv_qzone -> {
                val web = UMWeb(shareUrl)
                web.setTitle("萌咪语音－寻找最美的声音")
                web.setDescription("萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。")
                ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onResult(p0: SHARE_MEDIA?) {
                            sign()
                            getData()

                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {

                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }

                    })
                    .share()
            }
            // Same flow as the QQ branch, with the WeChat Moments platform.
            R.id.tv_wx_circle -> {
                val web = UMWeb(shareUrl)
                web.setTitle("萌咪语音－寻找最美的声音")
                web.setDescription("萌咪语音是一款实时跨区域语音交友APP，致力打造萌萌的次元声音交友社区。")
                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onResult(p0: SHARE_MEDIA?) {
                            sign()
                            getData()

                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {

                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }

                    })
                    .share()
            }
        }
    }

}
