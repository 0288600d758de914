/*
 * A screen for editing the remark shown for another user. init reads the routed params string and
 * parses its "item" entry into bean, which initDatas then uses to show the user's avatar, nickname
 * and ID. When the keyboard's send action fires with non-empty text, editRemark sends user_id and
 * remark through MessageViewModel under the key "editRemark". dataCallBack closes the screen when
 * a result for that key arrives. initDatas and editRemark dereference bean with !!, so both depend
 * on init having found an "item" entry first.
 */
package com.quaberio.mengmi.ui.message

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel

class Change_Remark_Activity : BaseFragment() {
    private lateinit var messageViewModel: MessageViewModel
    override fun getLayoutResId(): Int {
        return R.layout.change_remark_activity
    }

    /**
     * Filled by ARouter injection; init checks isInitialized before reading it, so a missing param
     * just leaves bean null.
     */
    @Autowired
    lateinit var params: String

    /**
     * Stays null unless params contain an "item" key that Gson can parse.
     */
    private var bean: AttentionListBean.DataBean? = null

    override fun init() {
        if (this::params.isInitialized) {
            val map = getHashMapByParams(params)
            if (map != null && map.containsKey("item")) {
                // The map value is turned back into a JSON string and parsed again into the typed
                // bean.
                bean = GsonUtil.GsonToBean(map.get("item").toString(), AttentionListBean.DataBean::class.java)
            }
        }
    }

    override fun initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        subscribeUi(messageViewModel.getLiveData())
    }

    private fun editRemark(remark: String) {
        val stringObjectHashMap = HashMap<String, Any>()
        stringObjectHashMap.put("user_id", bean!!.user_id)
        stringObjectHashMap.put("remark", remark)
        // The tag "editRemark" is the key that dataCallBack matches to close this screen.
        messageViewModel.editRemark(stringObjectHashMap, "editRemark")
    }

    override fun initDatas() {
        val tv_title = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        tv_title.text = "修改备注"
        val tv_title_right = requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
        tv_title_right.setTextColor(Color.parseColor("#ffffff"))

        val msg_head_iv = requireView().findViewById<SimpleDraweeView>(R.id.msg_head_iv)
        msg_head_iv.setImageURI(bean!!.header_img)
        val msg_name_tv = requireView().findViewById<TextView>(R.id.msg_name_tv)
        msg_name_tv.text = bean!!.nick_name
        val msg_content_tv = requireView().findViewById<TextView>(R.id.msg_content_tv)
        msg_content_tv.text = "萌咪ID：" + bean!!.uuid
        val view = requireView().findViewById<EditText>(R.id.ed_comment)
        view.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action submits; any other IME action, or empty text, is ignored
                // and the keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val content = v.getText().toString()
                    if (!TextUtils.isEmpty(content)) {
                        editRemark(content)
                        hideSoftInput()
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "editRemark" -> {
                // The remark request came back, so return to the previous screen.
                pop()
            }
        }
    }

    /**
     * The back arrow pops the screen without saving the typed text.
     */
    @OnClick(R.id.activity_title_include_left_iv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_left_iv -> {
                pop()
            }
        }
    }
}
