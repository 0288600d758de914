/*
 * Shows a paged forum feed with the header and background image of the current user, and lets the
 * user comment, vote up or down and open profiles from it. Each request goes through a view model
 * with a string key, and dataCallBack handles the result by matching that same key. Votes and
 * comments reload the feed from page 1. Changing the background runs a chain: gallery pick, then
 * onActivityResult, then upload, then editInfo, then the "editInfo" key, which fetches the user
 * info again. The page counter mPageIndex is shared by refresh, load-more, the success callback
 * and the error rollback.
 */
package com.quaberio.mengmi.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.message.adapter.CircleAdapter
import com.quaberio.mengmi.ui.message.bean.NewFormBean
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.UploadManagerUtils

import kotlinx.android.synthetic.main.circle_fragment.*

import me.yokeyword.fragmentation.SupportFragment

class Circle_Fragment : BaseFragment() {
    companion object {
        /**
         * The caller's string is stored under the "from" argument key of a new instance.
         */
        fun newInstance(from: String): Circle_Fragment {
            val fragment = Circle_Fragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private lateinit var messageViewModel: MessageViewModel
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel
    /**
     * The logged-in user comes from the "getUserInfo" response. It stays null until that response
     * arrives, and while it is null an avatar tap takes the other-user branch, because null never
     * equals the author id.
     */
    private var userInfoMain: UserInfoModel? = null
    /**
     * Header data comes from each "newForum" response and is kept apart from userInfoMain.
     */
    private var userInfo: NewFormBean.UserInfoBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.circle_fragment
    }

    /**
     * Sends the current mPageIndex, and the "newForum" result either replaces the list or appends
     * to it depending on that same counter.
     */
    private fun getData() {
        val map = HashMap<String, Any>()
        map["page"] = mPageIndex
        messageViewModel.newForum(map, "newForum")
    }

    private fun forumComment(comment_id: Int, content: String) {
        val map = HashMap<String, Any>()
        map["id"] = comment_id
        map["content"] = content
        mineViewModel.forumComment(map, "forumComment")
    }

    private fun newsUp(comment_id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = comment_id
        messageViewModel.newsUp(map, "newsUp")
    }


    private fun newsDown(comment_id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = comment_id
        messageViewModel.newsDown(map, "newsDown")
    }

    override fun initViewModel() {
        // The message and mine view models are scoped to this fragment. The app view model is
        // scoped to the activity, so it is shared with other fragments there, and errors are
        // subscribed only from messageViewModel.
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        subscribeUi(messageViewModel.liveData)
        subscribeErroUi(messageViewModel.erroLiveData)
        subscribeUi(mineViewModel.liveData)
    }


    /**
     * Data is fetched again from the first page every time the fragment becomes visible.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Resets to the first page so the "newForum" callback replaces the list instead of
        // appending to it.
        mPageIndex = 1
        getData()
    }

    override fun init() {

    }

    /**
     * Must be created in initDatas before any "newForum" result arrives, because that callback
     * writes into it.
     */
    internal lateinit var adapter: CircleAdapter
    /**
     * Holds the post that opened the comment row, and the send paths use its fid as the target. It
     * is cleared when the row is closed with the icon.
     */
    private var selectComment: NewFormBean.DataBean? = null
    override fun initDatas() {
        adapter = CircleAdapter(ArrayList())
        adapter.setFragment(this)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            var bean = adapter.getItem(i) as NewFormBean.DataBean
            when (view.id) {
                R.id.cicle_msg_iv -> {
                    // The comment icon toggles the input row. Closing the row also drops the typed
                    // text and the selected post.
                    if (re_ed.visibility == View.GONE) {
                        re_ed.visibility = View.VISIBLE
                        selectComment = bean
                    } else {
                        re_ed.visibility = View.GONE
                        ed_comment.setText("")
                        selectComment = null
                    }
                }
                R.id.tv_up -> {
                    // A post with isUp equal to 0 gets newsUp and any other value gets newsDown,
                    // so one button toggles the vote.
                    if (bean.isUp == 0) {
                        newsUp(bean.fid)
                    } else {
                        newsDown(bean.fid)
                    }
                }
                R.id.child_iv -> {
                    // Your own avatar opens "/mm/userinfo" with no params, and anyone else's opens
                    // "/mm/otherinfo" with their user_id as JSON.
                    if (userInfoMain?.user_id == bean.user_id) {
                        val fragment = ARouter.getInstance().build("/mm/userinfo")
                            .navigation() as SupportFragment
                        (parentFragment!! as SupportFragment).start(fragment)
                    } else {
                        var map = HashMap<String, Any>()
                        map["user_id"] = bean.user_id
                        val fragment = ARouter.getInstance().build("/mm/otherinfo")
                            .withString("params", Gson().toJson(map))
                            .navigation() as SupportFragment
                        (parentFragment!! as SupportFragment).start(fragment)
                    }
                }

            }
        }


        // The keyboard send action repeats the tv_send branch. Returning false leaves the event
        // unconsumed.
        ed_comment.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    var content = v.text.toString()
                    // Empty text keeps the row open. Non-empty text with no selected post closes
                    // the row without sending anything.
                    if (!TextUtils.isEmpty(content)) {
                        if (selectComment != null) {
                            forumComment(selectComment!!.fid, content)
                        }
                        re_ed.visibility = View.GONE
                        ed_comment.setText("")
                        hideSoftInput()
                    }
                }
            }
            false
        }
        cicle_rv.layoutManager = LinearLayoutManager(activity)
        cicle_rv.adapter = adapter
        getUserInfo()
        // Pull-to-refresh restarts at page 1. Load-more moves on, for example from page 2 to 3
        // before getData runs.
        refresh_find.setOnRefreshListener {
            mPageIndex = 1
            getData()
        }
        refresh_find.setOnLoadMoreListener {
            mPageIndex = mPageIndex + 1
            getData()
        }
    }

    private fun getUserInfo() {
        val map = HashMap<String, Any>()
        appViewModel.getUserInfo(map, "getUserInfo", true)

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                // The background image is loaded into back_iv only when bg is non-empty, so an
                // earlier image is kept otherwise.
                var model = GsonUtil.GsonToBean<UserInfoModel>(value.get("data"), UserInfoModel::class.java)
                userInfoMain = model
                if (!TextUtils.isEmpty(userInfoMain!!.bg)) {
                    Glide.with(context!!).load(userInfoMain!!.bg).into(back_iv)
                }
            }
            "newForum" -> {
                // Both indicators are stopped whichever one started the request.
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                var bean = GsonUtil.GsonToBean<NewFormBean>(
                    value.get("data"),
                    NewFormBean::class.java
                )
                userInfo = bean.userInfo
                head_iv.setImageURI(userInfo!!.header_img)
                name_tv.text = userInfo!!.nick_name
                tv_tag.text = "ID：" + userInfo!!.uuid + "   粉丝: " + userInfo!!.fans_num
                // For example, a refresh sets page 1 and setNewData replaces the rows, while
                // load-more from 1 makes page 2 and addData appends.
                if (mPageIndex == 1) {
                    adapter.setNewData(bean.data)
                } else {
                    adapter.addData(bean.data)
                }
            }
            "newsUp",
            "newsDown" -> {
                // After a vote or a comment the feed reloads from page 1 so the counts update, and
                // any later pages already loaded are replaced.
                mPageIndex = 1
                getData()
            }
            "forumComment" -> {
                mPageIndex = 1
                getData()
            }
            "editInfo" -> {
                // Reached after a new background was uploaded and saved, and it fetches the user
                // info again so back_iv shows the new image.
                getUserInfo()
            }
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // Undoes the load-more step: a failed request for page 3 puts the counter back to 2, so
        // the next load-more asks for 3 again. Page 1 is never decremented.
        if (key == "newForum" && mPageIndex > 1) {
            mPageIndex--
        }
        refresh_find.finishLoadMore()
        refresh_find.finishRefresh()
    }


    /**
     * Tapping back_iv picks a new background image rather than navigating, while head_iv and
     * add_iv open routes with an empty params map.
     */
    @OnClick(R.id.back_iv, R.id.add_iv, R.id.head_iv, R.id.tv_send)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.head_iv -> {
                val map = HashMap<String, Any>()
                val fragment = ARouter.getInstance().build("/mm/userinfo")
                    .withString("params", Gson().toJson(map))
                    .navigation() as SupportFragment
                (parentFragment!! as SupportFragment).start(fragment)
            }
            R.id.add_iv -> {
                val map = HashMap<String, Any>()
                val fragment = ARouter.getInstance().build("/mm/msg/send")
                    .withString("params", Gson().toJson(map))
                    .navigation() as SupportFragment
                (parentFragment as SupportFragment).start(fragment)
            }
            R.id.back_iv -> {
                // Single image selection with the camera option, no crop and no compression.
                // Request code 188 must match the branch in onActivityResult.
                PictureSelector.create(this@Circle_Fragment)
                    .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .previewImage(true) // 是否可预览图片
                    .isCamera(true) // 是否显示拍照按钮
                    .enableCrop(false) // 是否裁剪
                    .compress(false) // 是否压缩
                    .glideOverride(160, 160) // 显示大小,越大清晰度越高
                    .isGif(false) // 是否显示gif图片
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(188) // 结果回调requestcode
            }
            // Same rules as the keyboard send action: empty text does nothing, and the row closes
            // even when no post is selected.
            R.id.tv_send -> {
                var content = ed_comment.text.toString()
                if (!TextUtils.isEmpty(content)) {
                    if (selectComment != null) {
                        forumComment(selectComment!!.fid, content)
                    }
                    re_ed.visibility = View.GONE
                    ed_comment.setText("")
                    hideSoftInput()
                }
            }
        }
    }

    /**
     * The URL returned by the upload is saved as bg, and the result comes back under "editInfo".
     */
    private fun editUserInfo(bg: String) {
        val map = HashMap<String, Any>()
        map["bg"] = bg
        mineViewModel.editInfo(map, "editInfo")
    }

    /**
     * Acts only on RESULT_OK with code 188. An empty selection is ignored, only the first path is
     * uploaded, and the callback string goes to editUserInfo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList == null || selectList.size == 0) return
                    UploadManagerUtils.getInstance().uploadImage(
                        selectList[0].path,
                        object : UploadManagerUtils.onStringCallBack {
                            override fun onStringListener(str: String) {
                                editUserInfo(
                                    str
                                )
                            }
                        })
                }
            }
        }
    }
}
