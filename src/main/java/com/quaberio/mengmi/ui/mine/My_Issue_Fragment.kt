/*
 * Shows the signed-in user's own forum posts in a list, with a header of avatar, name and ID, and
 * lets the user like or unlike, comment on or delete each post. Each action puts its arguments in
 * a map and passes it to a view model along with a string key. The result comes back through
 * dataCallBack under that same key. Every change action shows the returned message and then
 * requests the whole post list again, so the adapter always shows what the server sent last. The
 * view models are set in initViewModel and the adapter in initDatas, and dataCallBack relies on
 * both.
 */
package com.quaberio.mengmi.ui.mine

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.mine.adapter.MyForumBean
import com.quaberio.mengmi.ui.mine.adapter.MyIssueAdapter
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import kotlinx.android.synthetic.main.my_issue_activity.*

import me.yokeyword.fragmentation.SupportFragment

// 我的发论界面
class My_Issue_Fragment : BaseFragment() {

    private lateinit var mineViewModel: MineViewModel

    private lateinit var messageViewModel: MessageViewModel
    private var userInfoMain: UserInfoModel? = null //用户数据
    private lateinit var appViewModel: AppViewModel
    override fun getLayoutResId(): Int {
        return R.layout.my_issue_activity
    }

    override fun init() {
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        subscribeUi(messageViewModel.getLiveData())
        // This view model is scoped to the host activity, so other fragments of that activity
        // share it; the other two view models belong to this fragment only.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())
    }

    override fun initDatas() {
        // Starts loading the post list; the reply arrives in dataCallBack under the "newsMyForum"
        // key.
        newsMyForum()

        cicle_rv.layoutManager = LinearLayoutManager(context)
        adapter = MyIssueAdapter(ArrayList())
        adapter.setOnItemChildClickListener({ adapter, view, position ->
            val data: MyForumBean.DataBean = adapter.getItem(position) as MyForumBean.DataBean
            when (view.getId()) {
                // An isUp of 0 sends a like; any other value sends an unlike, so one button
                // toggles the state.
                R.id.ll_up -> if (data.isUp == 0) newsUp(data.fid) else newsDown(data.fid)
                R.id.tv_see -> {
                    // A single comment box serves all rows: showing it records the tapped post in
                    // selectComment, and hiding it clears both the text and the selection.
                    if (ed_comment.visibility == View.GONE) {
                        ed_comment.visibility = View.VISIBLE
                        selectComment = data
                    } else {
                        ed_comment.visibility = View.GONE
                        ed_comment.setText("")
                        selectComment = null
                    }
                }
                R.id.iv_delete -> {
                    UIAlerDialogTools.getInstance().setDialogText("删除", "是否删除消息？",
                            DialogInterface.OnClickListener { `interface`, i ->
                                when (i) {
                                    // Only the negative button deletes; any other button just
                                    // closes the dialog.
                                    DialogInterface.BUTTON_NEGATIVE -> newsDel(data.getFid())
                                }
                            }).getTools()!!.createIosDialog()
                }
            }

        })
        ed_comment.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 4 is EditorInfo.IME_ACTION_SEND. Empty text does nothing and leaves the box
                // open. Text with no selected post hides the box without sending anything.
                if (actionId == 4) {
                    var s1 = v!!.text.toString()
                    if (!TextUtils.isEmpty(s1)) {
                        if (selectComment != null) {
                            forumComment(selectComment!!.fid, s1)
                            ed_comment.setText("")
                        }
                        ed_comment.visibility = View.GONE
                        hideSoftInput()
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false
            }
        })
        cicle_rv.adapter = adapter
        getUserInfo()
    }

    /**
     * Set and cleared by the tv_see toggle, and read when the keyboard's send action fires.
     */
    internal var selectComment: MyForumBean.DataBean? = null //选择的消息

    //获取登陆人信息
    private fun getUserInfo() {
        val paramsMap = HashMap<String, Any>()
        appViewModel!!.getUserInfo(paramsMap, "getUserInfo", true)
    }

    //评论
    private fun forumComment(fid: Int, s1: String) {
        val paramsMap = HashMap<String, Any>()
        // The server call takes the post's fid as "id".
        paramsMap["id"] = fid
        paramsMap["content"] = s1
        mineViewModel.forumComment(paramsMap, "forumComment")
    }

    internal fun newsUp(id: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["id"] = id
        messageViewModel.newsUp(paramsMap, "newsUp")
    }

    internal fun newsDown(id: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["id"] = id
        messageViewModel.newsDown(paramsMap, "newsDown")
    }

    internal lateinit var adapter: MyIssueAdapter

    //我的论坛
    private fun newsMyForum() {
        val paramsMap = HashMap<String, Any>()
        mineViewModel.newsMyForum(paramsMap, "newsMyForum")
    }

    //删除消息
    internal fun newsDel(id: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["id"] = id
        mineViewModel.newsDel(paramsMap, "newsDel")
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "newsMyForum" -> {
                // Fills the header from the response's userInfo, then replaces the list rows with
                // the response's data.
                val forumBean = GsonUtil.GsonToBean(value.get("data"), MyForumBean::class.java)
                val userInfo = forumBean.userInfo
                head_iv.setImageURI(userInfo.header_img)
                name_tv.text = userInfo.nick_name
                tv_id.text = "ID：" + userInfo.uuid
                adapter.setNewData(forumBean.data)
            }
            "getUserInfo" -> {
                // Keeps the user model, but loads the background image only when bg is non-empty.
                userInfoMain = GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                val bg = userInfoMain!!.bg
                if (!TextUtils.isEmpty(bg)) {
                    Glide.with(context!!).load(bg).into(back_iv)
                }
            }
            "newsUp", "forumComment", "newsDown", "newsDel" -> {
                // All four change actions use the same path: show the server's "msg", then reload
                // the full list instead of editing the changed row.
                ToastUtil.showSnack(value.get("msg").asString)
                newsMyForum()
            }

        }
    }

    @OnClick(R.id.back_rr, R.id.add_iv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.back_rr -> pop()
            R.id.add_iv -> {
                // Opens the "/mm/msg/send" route as a new fragment on the stack, passing an empty
                // map serialized to JSON as "params".
                start(ARouter.getInstance().build("/mm/msg/send").withString("params", Gson().toJson(HashMap<String, Any>())).navigation() as SupportFragment)
            }
        }
    }
}
