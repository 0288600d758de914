/*
 * Searches chat rooms by keyword and keeps a local history of searched words. A keyword comes
 * either from the keyboard's search action or from tapping tv_search. getData then passes it to
 * HomeViewModel under the key "roomList". Results come back through dataCallBack or erroCallBack,
 * which fill or clear the three-column room grid and hide or show search_layout. History words are
 * stored as HisEntity rows with type "room" and are reloaded each time the fragment becomes
 * visible. Tapping a history word searches again without saving it, and tapping a room runs a
 * password check before opening the chat room.
 */
package com.quaberio.mengmi.ui.main

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.HisEntity
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity
import com.quaberio.mengmi.ui.main.adapter.HisAdapter
import com.quaberio.mengmi.ui.main.adapter.HomeSearchAdapter
import com.quaberio.mengmi.ui.main.bean.RoomListBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.utils.PasswordDialogUtils
import com.quaberio.mengmi.view.SpaceItemDecoration
import com.vslimit.kotlindemo.dao.HisEntityDao
import kotlinx.android.synthetic.main.fragment_search_room.*

class SearchRoomFragment : BaseFragment() {
    private lateinit var homeViewModel: HomeViewModel

    internal lateinit var adapter: HomeSearchAdapter
    private lateinit var hisAdapter: HisAdapter
    private var hisEntityDao: HisEntityDao? = null
    override fun initViewModel() {
        // The key passed to roomList in getData is the same key matched in dataCallBack and
        // erroCallBack.
        homeViewModel = ViewModelProviders.of(this).get<HomeViewModel>(HomeViewModel::class.java!!)
        //订阅；监听
        subscribeUi(homeViewModel.getLiveData())
        subscribeErroUi(homeViewModel.getErroLiveData())
    }

    override fun initDatas() {
        adapter = HomeSearchAdapter(ArrayList())
        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                val bean=adapter.getItem(position) as RoomListBean.DataBean
                // The listener receives the entered password, which may be null or empty. In that
                // case the map carries only roomid.
                PasswordDialogUtils.getInstance().checkPassword(context, bean, object :PasswordDialogUtils.OnClickListener{
                    override fun onClick(password: String?) {
                        val map= HashMap<String,String>()
                        if (!TextUtils.isEmpty(password)){
                            map.put("password", password!!)
                        }
                        map.put("roomid", bean.room_id.toString())
                        // The value stored under "roomId" defaults to "". If it differs from the
                        // tapped room and a ChatRoomRootActivity instance exists, that activity is
                        // finished before the new room opens; if it is the same room, the instance
                        // is left alone.
                        val roomId=SPUtils.get(context,"roomId","") as String
                        if (roomId != bean.room_id.toString()&&ChatRoomRootActivity.mInstance!=null){
                            ChatRoomRootActivity.mInstance.finish()
                        }
                        // params is the map serialized as JSON, for example {"roomid":"12"} when
                        // no password was given.
                        ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", Gson().toJson(map)).navigation()
                    }
                })
            }

        })
        msg_rv.layoutManager = GridLayoutManager(context, 3)
        msg_rv.adapter = adapter
        // search_layout starts visible and is hidden only once a successful result arrives.
        search_layout.visibility=View.VISIBLE
        msg_rv.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))

        mlist.layoutManager = GridLayoutManager(context, 4)
        hisAdapter = HisAdapter(ArrayList())
        hisAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                // getItem returns null for a position outside the list. A history tap only
                // searches; it does not call saveHis, since the word is already stored.
                val bean=hisAdapter.getItem(position)
                if (bean != null){
                    getData(bean.hisName)
                }
            }

        })
        mlist.adapter = hisAdapter
        // Both non-null assertions throw if the application context is not a MainApp or its dao is
        // missing.
        hisEntityDao = (MainApp.getContext() as MainApp?)!!.dao!!.hisEntityDao
        msg_seaech_edt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                //判断是搜索按钮被点击
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = textView.text.toString()
                    if (!TextUtils.isEmpty(s)) {
                        getData(s)
                        saveHis(s)
                        hideSoftInput()
                    }
                }
                // Returning false leaves the editor's own action handling in place after the
                // search runs.
                return false
            }
        })
    }

    @OnClick(R.id.tv_search)
    fun onViewClicked(view: View) {
        if (view.id === R.id.tv_search) {
            val s=msg_seaech_edt.text.toString()
            if (!TextUtils.isEmpty(s)){
                getData(s)
                saveHis(s)
                hideSoftInput()
            }

        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This reloads on every visibility change, so a word saved by saveHis shows up in the
        // history grid the next time the fragment becomes visible, not straight away.
        val list = hisEntityDao!!.queryBuilder().where(HisEntityDao.Properties.Type.eq("room")).list()
        hisAdapter.setNewData(list)
    }

    private fun saveHis(s:String) {
        // A row is inserted only if no "room" row with exactly the same name exists, so searching
        // "abc" twice leaves one row.
        val list=hisEntityDao!!.queryBuilder().where(HisEntityDao.Properties.Type.eq("room"), HisEntityDao.Properties.HisName.eq(s)).list()
        if (list == null || list.size == 0){
            val entity=HisEntity()
            entity.type="room"
            entity.hisName=s
            hisEntityDao!!.save(entity)
        }

    }

    override fun init() {}
    override fun getLayoutResId(): Int = R.layout.fragment_search_room

    private fun getData(keyword:String) {
        val map=HashMap<String,Any>()
        map.put("keyword",keyword)
        // The request body is just {"keyword": keyword}.
        homeViewModel!!.roomList(map,"roomList")
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        when(key){
            "roomList"->{
                search_layout.visibility=View.VISIBLE
                // On failure the grid is cleared with null and the search area is shown again.
                adapter.setNewData(null)
            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "roomList"->{
                // The response's "data" member is parsed into a RoomListBean, and that bean's own
                // data list becomes the grid contents.
                val bean = GsonUtil.GsonToBean(value.get("data"), RoomListBean::class.java)
                adapter.setNewData(bean.data)
                search_layout.visibility=View.GONE
            }
        }
    }
}
