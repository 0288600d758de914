/*
 * Fragment listing the users the current user follows, with a nickname search and a tap action
 * that forwards the chosen user. init decodes an optional UuidBean from the JSON in params.
 * initViewModel subscribes to both view models. initDatas wires the adapter and search box and
 * requests the following list. Each response comes back through dataCallBack under the tag given
 * at request time, and it replaces the adapter's rows. A tap packs uuidBean and the tapped user
 * into JSON and opens the /mm/senduuid page with it.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.mine.adapter.SendIdUserAdapter
import com.quaberio.mengmi.ui.mine.bean.UuidBean
import kotlinx.android.synthetic.main.send_id_activity.*
import me.yokeyword.fragmentation.SupportFragment

class Send_Id_Activity:BaseFragment(){

    private lateinit var mUserViewModel: HomeViewModel
    private lateinit var msg_attention_adapter: SendIdUserAdapter
    private lateinit var messageViewModel: MessageViewModel;

    // Filled in by Send_Id_Activity$$ARouter$$Autowired
    lateinit var params: String;

    private var uuidBean: UuidBean? = null;
    override fun getLayoutResId(): Int = R.layout.send_id_activity

    override fun init() {
        // Reading params before it is assigned would throw UninitializedPropertyAccessException,
        // so parsing is skipped when nothing set it.
        if (::params.isInitialized){
            var paramsinfo = getHashMapByParams(params)
            // getHashMapByParams can yield null, and the key may be absent; in either case
            // uuidBean stays null.
            if (paramsinfo != null && paramsinfo.containsKey("uuiditem")){
                //参数获取
                uuidBean = GsonUtil.GsonToBean(paramsinfo["uuiditem"].toString(),UuidBean::class.java)
            }
        }
    }

    override fun initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        subscribeUi(messageViewModel.liveData)
        mUserViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        subscribeUi(mUserViewModel.liveData)
    }

    override fun initDatas() {
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "赠送"

        msg_attention_adapter = SendIdUserAdapter(ArrayList())
        msg_attention_adapter.setOnItemClickListener { adapter, view, position ->
            var attentionBeanitem =    msg_attention_adapter.getItem(position) as AttentionListBean.DataBean
            //获取用户信息
            val hashmap:MutableMap<String,Any> = HashMap()
            // Both values become JSON strings before the map is serialized, so the next page
            // receives nested JSON such as {"uuiditem":"{...}","user":"{...}"}.
            hashmap["uuiditem"] = GsonUtil.GsonString(uuidBean);
            hashmap["user"] = GsonUtil.GsonString(attentionBeanitem);
            // The cast assumes the fragment registered for /mm/senduuid is a SupportFragment,
            // which start() then pushes on top of this one.
            var mFragment = ARouter.getInstance().build("/mm/senduuid")
                .withString("params", Gson().toJson(hashmap))
                .navigation() as SupportFragment
            start(mFragment)
        }
        msg_seaech_edt.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索；
                var keyword =  v.text.toString()
                // An empty keyword is ignored, so the list keeps what it shows.
                if (!TextUtils.isEmpty(keyword)){
                    search(keyword)
                    hideSoftInput()
                }
            }
            // Returning false marks the action as not consumed, so the editor's default handling
            // still runs.
            return@OnEditorActionListener false
        })
        //用户列表
        mlist.layoutManager  = LinearLayoutManager(activity)
        mlist.adapter = msg_attention_adapter
        // The initial load result arrives in dataCallBack under "following".
        getData()
    }
    private fun search(keyword: String) {
        val hashmap:HashMap<String,Any> = HashMap()
        hashmap["nick_name"] = keyword;
        // The tag "apiSearch" is the key that dataCallBack matches to handle the response.
        mUserViewModel.apiSearch(hashmap, "apiSearch");

    }

    private fun getData(){
        val map: HashMap<String, Any> = HashMap();
        // The request goes out with an empty parameter map.
        messageViewModel.following(map, "following")
    }

    /**
     * Both branches parse the same AttentionListBean shape, so search results replace the
     * following list rather than add to it.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "following" -> {
                var attentionBean = GsonUtil.GsonToBean(value.get("data"), AttentionListBean::class.java)
                // 刷新列表数据
                msg_attention_adapter.setNewData(attentionBean.data)
            }
            "apiSearch" -> {
                var attentionBean = GsonUtil.GsonToBean(value.get("data"), AttentionListBean::class.java)
                // 刷新列表数据
                msg_attention_adapter.setNewData(attentionBean.data)
            }
        }
    }


    @OnClick(R.id.activity_title_back_and_right2_back_iv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_back_and_right2_back_iv -> {
                pop()
            }
        }
    }

}
