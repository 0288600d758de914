/*
 * Shows the user's followed list in a paged RecyclerView with pull-to-refresh, load-more and
 * keyword search, and opens a room or a profile from a row. Every list request goes through
 * MessageViewModel.following with the key "following". The reply returns through dataCallBack or
 * erroCallBack under that key, where mPageIndex decides whether the rows replace or extend the
 * adapter. Tapping a row's room icon sends roomCheck through MineViewModel under "roomChecks", and
 * that reply leads to the password check and then the chat room route. initViewModel must run
 * before any getData call, since both view models are lateinit, and initDatas needs the layout
 * views to exist already.
 */
package com.quaberio.mengmi.ui.message

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.message.adapter.AttentionAdapter
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils

import kotlinx.android.synthetic.main.fragment_attention.*

import me.yokeyword.fragmentation.SupportFragment

//关注
class AttentionFragment : BaseFragment() {


    /**
     * Starts empty; rows arrive only through dataCallBack's setNewData or addData.
     */
    private lateinit var msg_attention_adapter: AttentionAdapter
    override fun initDatas() {
        msg_attention_adapter = AttentionAdapter(mutableListOf())
        // A row tap serialises the whole item to JSON, wraps it under "item" and opens the remark
        // route as a SupportFragment. It is started on the grandparent fragment, so this fragment
        // must sit two levels below a SupportFragment or the !! and the cast throw.
        msg_attention_adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = msg_attention_adapter.getItem(position)
                val map = HashMap<String, Any>()
                val gsonString = GsonUtil.GsonString(item)
                map.put("item", gsonString)
                val start = ARouter.getInstance().build("/mm/msg/change/remark")
                    .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                val messageChildFragment = this@AttentionFragment.parentFragment
                val rootFragment = messageChildFragment!!.parentFragment as SupportFragment
                rootFragment.start(start)
            }
        // Pressing the matching IME action with non-empty text runs the keyword search and hides
        // the keyboard; empty text does nothing. Both paths return false, leaving the event to
        // default handling.
        msg_seaech_edt.setOnEditorActionListener(TextView.OnEditorActionListener { tv, actionId, event ->
            if (actionId == 4) {
                val string = tv.text.toString()
                if (!TextUtils.isEmpty(string)) {
                    getData(string)
                    hideSoftInput()
                    return@OnEditorActionListener false
                }
            }
            return@OnEditorActionListener false
        })
        msg_seaech_edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box brings back the unfiltered list from page 1; a null
                // Editable is skipped.
                if (s != null && s.length == 0) {
                    mPageIndex = 1
                    getData()
                }
            }
        })
        // Child clicks read the row by position; the room icon and the avatar lead to different
        // screens, and other child views are ignored.
        msg_attention_adapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                position: Int
            ) {
                val item = msg_attention_adapter.getItem(position)
                when (view.id) {
                    R.id.iv_room -> {
                        //获取房间id
                        if (item == null)
                            throw NullPointerException()
                        val roomId = item.room_id
                        // A room_id of 0 means the followed user has no room, so only a snack
                        // message is shown and no request is made.
                        if (roomId != 0) {
                            //请求房间信息
                            roomCheck(roomId.toString())
                        } else {
                            ToastUtil.showSnack("该用户当前未创建房间")
                        }
                    }
                    R.id.item_head -> {
                        // If the item is null the map stays empty and the profile route still
                        // opens, with "{}" as params.
                        val map = HashMap<String, Any>()
                        if (item != null) {
                            map.put("user_id", item.user_id)
                        }
                        val start = ARouter.getInstance().build("/mm/otherinfo")
                            .withString("params", Gson().toJson(map)).navigation() as SupportFragment
                        val messageChildFragment = this@AttentionFragment.getParentFragment()
                        val rootFragment = messageChildFragment!!.getParentFragment() as SupportFragment
                        rootFragment.start(start)
                    }
                }

            }
        })
        mlist.layoutManager = LinearLayoutManager(activity)
        mlist.adapter = msg_attention_adapter
        // Pull-to-refresh restarts at page 1, so dataCallBack replaces the list.
        refresh_find!!.setOnRefreshListener {
            mPageIndex = 1;
            getData()
        }
        // Load-more advances the page before requesting it; for example, from page 2 it asks for
        // page 3 and dataCallBack appends the result. A failed request undoes the step in
        // erroCallBack.
        refresh_find!!.setOnLoadMoreListener {
            mPageIndex++;
            getData()
        }

    }

    /**
     * Sends the room id as a string under "room_id"; the reply comes back as "roomChecks" in
     * dataCallBack.
     */
    fun roomCheck(roomid: String) {
        val map = HashMap<String, Any>()
        map.put("room_id", roomid)
        mineViewModel.roomCheck(map, "roomChecks")
    }

    /**
     * Only list failures are handled: both spinners stop, and a load-more page is rolled back. For
     * example, a failed page 3 leaves mPageIndex at 2, so the next load-more asks for 3 again;
     * page 1 is never lowered.
     */
    override fun erroCallBack(key: String, value: JsonObject) {
        when (key) {
            "following" -> {
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                if (mPageIndex > 1) {
                    mPageIndex--
                }
            }
        }
    }

    /**
     * Reloads every time the fragment becomes visible, starting again from page 1.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mPageIndex = 1
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "following" -> {
                refresh_find.finishLoadMore()
                refresh_find.finishRefresh()
                // The list sits under the reply's "data" field, and the rows under the bean's own
                // data.
                val bean = GsonUtil.GsonToBean(value.get("data"), AttentionListBean::class.java)
                // mPageIndex chooses the merge: page 1 (refresh, reappearance or search) replaces
                // the rows, and any higher page appends them.
                if (mPageIndex == 1) {
                    msg_attention_adapter.setNewData(bean.data)
                } else {
                    msg_attention_adapter.addData(bean.data)
                }
            }
            "roomChecks" -> {
                // The room details are parsed from "data" and handed to the password dialog
                // helper, whose callback opens the room.
                val roomListBean = GsonUtil.GsonToBean(value.get("data"), RoomListBean.DataBean::class.java)
                PasswordDialogUtils.getInstance().checkPassword(context, roomListBean,
                    object : PasswordDialogUtils.OnClickListener {
                        override fun onClick(pwd: String?) {
                            val map = HashMap<String, Any>()
                            //验证
                            if (!TextUtils.isEmpty(pwd)) {
                                // A password is sent only when the dialog returned non-empty text;
                                // the room id is always sent as a string.
                                map.put("password", pwd!!)
                            }
                            map.put("roomid", roomListBean.room_id.toString())
                            // The stored "roomId" (empty string if absent) is compared with the
                            // target room. When they differ, an open chat room activity is
                            // finished first, so entering the same room again keeps the running
                            // one.
                            val string = SPUtils.get(context, "roomId", "") as String

                            if (string != roomListBean.room_id.toString()) {
                                //关闭之前的房间
                                if (ChatRoomRootActivity.mInstance != null) {
                                    ChatRoomRootActivity.mInstance.finish()
                                }
                            }
                            //跳转房间界面
                            ARouter.getInstance()
                                .build("/Mmiyo/chatroomactivity")
                                .withString("params", Gson().toJson(map))
                                .navigation()
                        }
                    })

            }
        }
    }

    /**
     * Unfiltered page request: only the current mPageIndex is sent.
     */
    private fun getData() {
        val map = HashMap<String, Any>()
        map.put("page", mPageIndex)
        messageViewModel.following(map, "following")
    }

    /**
     * Sends no page number, but the reply comes back under the same "following" key, so the page
     * is reset to 1 and the reply replaces the list.
     */
    private fun getData(keyword: String) {
        mPageIndex = 1
        val map = HashMap<String, Any>()
        map.put("keyword", keyword)
        messageViewModel.following(map, "following")

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_attention
    }

    override fun init() {
    }

    private lateinit var messageViewModel: MessageViewModel
    private lateinit var mineViewModel: MineViewModel
    /**
     * Both view models feed the same dataCallBack through subscribeUi, so the key strings keep
     * their replies apart; only MessageViewModel's error stream is subscribed.
     */
    override fun initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        subscribeUi(messageViewModel.liveData)
        subscribeErroUi(messageViewModel.getErroLiveData())
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }

    /**
     * The search button repeats the editor action path: non-empty text starts a keyword search
     * from page 1 and closes the keyboard.
     */
    @OnClick(R.id.tv_search)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_search -> {
                val string = msg_seaech_edt.text.toString()
                if (!TextUtils.isEmpty(string)) {
                    getData(string)
                    hideSoftInput()
                }
            }
        }
    }
}
