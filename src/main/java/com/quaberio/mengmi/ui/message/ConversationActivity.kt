/*
 * Hosts a Rong IM conversation screen whose target comes from the launching intent's data URI. The
 * last path segment gives the conversation type, and the "title" and "targetId" query parameters
 * give the header text and peer id. onCreate sets up the status bar and the keyboard-resize
 * workaround, then registers itself in the static mInstance. initViewModel must run before
 * userStrange, because it sets homeViewModel and subscribes both result streams. For a target id
 * without "sys", a "userStrange" request is sent; an error for that key shows its message and
 * finishes the activity.
 */
package com.quaberio.mengmi.ui.message

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.aries.ui.view.radius.RadiusTextView
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.AndroidBug5497Workaround
import io.rong.imlib.model.Conversation
import java.util.Locale

class ConversationActivity : FragmentActivity() {
    private lateinit var conversationType: Conversation.ConversationType
    private  var title: String?=null
    private  var userId: String?=null
    private var mImmersionBar: ImmersionBar? = null
    private var re_order: RelativeLayout? = null
    private var btn_order: RadiusTextView? = null
    private lateinit var mViewModel: AppViewModel
    private lateinit var root: LinearLayout
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conversation)
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar!!.init()
        darkImmerseFontColor()
        root = findViewById<LinearLayout>(com.system.youmenlibrary.R.id.root)
        // Exposes the live instance through the companion; onDestroy clears it only while it still
        // points here.
        mInstance = this
        val data = intent.data


        // The path segment is upper-cased to match the enum name, e.g. "private" becomes PRIVATE;
        // valueOf throws for a name that is not a constant, and a null URI throws here.
        conversationType = Conversation.ConversationType.valueOf(data!!.lastPathSegment!!.toUpperCase(Locale.US))
        title = data.getQueryParameter("title")
        userId = intent.data!!.getQueryParameter("targetId")
        val tv_title = findViewById<TextView>(R.id.activity_title_include_center_tv)
        tv_title.setText(title)
        val tv_title_right = findViewById<TextView>(R.id.activity_title_include_center_tv)
        tv_title_right.setTextColor(Color.parseColor("#ffffff"))
        //解决输入法遮挡键盘问题
        AndroidBug5497Workaround.assistActivity(root)

        findViewById<View>(R.id.activity_title_include_left_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Must precede userStrange, which uses the lateinit homeViewModel.
        initViewModel()
        // Ids containing "sys" anywhere, such as "sys1", skip the request.
        if (!userId!!.contains("sys"))
            userStrange()

    }

    /**
     * 状态栏颜色及字体
     */
    fun darkImmerseFontColor() {
        if (mImmersionBar != null) {
            mImmersionBar!!.statusBarColorInt(Color.parseColor("#0F7FFF"))
            mImmersionBar!!.statusBarDarkFont(false, 0.2f).init()
        }
    }



    override fun onDestroy() {
        // The identity check keeps a newer instance's registration from being wiped when an older
        // one is destroyed.
        if (mInstance === this) {
            mInstance = null
        }
        super.onDestroy()
    }

    companion object {
        var mInstance: ConversationActivity? = null
    }

    /**
     * Successful responses arrive here keyed by the tag the request was sent with.
     */
    private fun dataCallBack(myProducts: String?, value: JsonObject?) {
        when (myProducts) {
            "userStrange" -> {

            }
        }
    }

    private fun userStrange() {
        val map = HashMap<String, Any>()
        map["id"]=userId!!
        homeViewModel.userStrange(map,"userStrange")
    }

    protected fun subscribeUi(liveData: LiveData<JsonObject>) {
        liveData.observe(this, object: Observer<JsonObject> {
            override fun onChanged(jsonObject: JsonObject) {
                // Each top-level key is treated as a request tag whose value must itself be a JSON
                // object; asJsonObject throws otherwise.
                val it1: MutableIterator<*> = jsonObject.keySet().iterator()
                while (it1.hasNext()) {
                    val key = it1.next() as String
                    val value = jsonObject[key]
                    val obj = value.asJsonObject
                    dataCallBack(key, obj)
                }
            }
        })
    }

    protected fun subscribeErroUi(liveData: LiveData<JsonObject>) {
        liveData.observe(this, object: Observer<JsonObject> {
            override fun onChanged(jsonObject: JsonObject) {
                val it1: MutableIterator<*> = jsonObject.keySet().iterator()
                while (it1.hasNext()) {
                    val key = it1.next() as String
                    val value = jsonObject[key]
                    val obj = value.asJsonObject
                    erroCallBack(key, obj)
                }
            }
        })
    }

    open fun erroCallBack(myProducts: String, value: JsonObject) {
        // Error payloads are expected to carry a "msg" string, which is shown as a snackbar before
        // the tag is matched.
        val msg = value["msg"]
        ToastUtil.showSnack(msg.asString)
        when(myProducts){
            "userStrange" -> {
               // If the "userStrange" request fails, the conversation screen is closed.
               finish()
            }
        }
    }


    /**
     * 初始化ViewModel
     */
    fun initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(homeViewModel.getLiveData())
        // Errors come on a separate stream and are routed to erroCallBack by the same tag scheme.
        subscribeErroUi(homeViewModel.getErroLiveData())
    }
}
