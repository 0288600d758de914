/*
 * Shows the music files found on the device in a list and lets the user add any of them to the
 * app's local music library. initViewModel gets a ChatRoomViewModel and subscribes to its live
 * data. initDatas then sets the title, builds the list and fetches the music DAO from the
 * application object. It also wires the row and search listeners and fills the list with the
 * result of ScanMusicUtils.getMusicData. Tapping a row's add button saves that MusicEntity through
 * the DAO, and either back button pops the fragment.
 */
package com.quaberio.mengmi.ui.chatroom

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.MusicEntity
import com.quaberio.mengmi.ui.chatroom.adapter.MusicBDListAdapter
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.utils.ScanMusicUtils
import com.vslimit.kotlindemo.dao.MusicEntityDao

class AddBdMusicFragment : BaseFragment() {
    private lateinit var musicListAdapter: MusicBDListAdapter
    /**
     * Stays null until initDatas assigns it, and the row click handler dereferences it with !!.
     * Add clicks therefore only work once initDatas has run.
     */
    private var musicEntityDao: MusicEntityDao? = null
    override fun getLayoutResId(): Int {
       return R.layout.addmusicactivity
    }

    override fun init() {
    }
    private lateinit var chatroomViewModel: ChatRoomViewModel

    override fun initViewModel() {
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.liveData)
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("添加音乐")
        // initDatas relies on requireView, which throws unless the fragment's view already exists,
        // so it must run after the layout is inflated.
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager=LinearLayoutManager(context)
        musicListAdapter= MusicBDListAdapter(ArrayList())
        // The cast and the two !! operators throw if MainApp.context is not a MainApp or if its
        // dao is null.
        musicEntityDao=(MainApp.context as MainApp?)!!.dao!!.musicEntityDao
        musicListAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // The cast throws ClassCastException if the tapped row does not hold a
                // MusicEntity.
                val  item=musicListAdapter.getItem(i) as MusicEntity
                when(view.id){
                    R.id.tv_add->{
                        musicEntityDao!!.save(item)
                        // Rebinds every row after the save, not just the tapped one.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter=musicListAdapter
        requireView().findViewById<EditText>(R.id.ed_search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(p0!!.text.toString())){

                    }
                }
                // Returning false means the listener never consumes the action, so the editor's
                // default handling still runs.
                return false
            }

        })
        var musicData = ScanMusicUtils.getMusicData(requireContext())
        // The scan result replaces the empty list the adapter was built with.
        musicListAdapter.setNewData(musicData)
    }


    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "musicList"->{
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.back, R.id.activity_title_include_left_iv)
    fun onViewClicked(view: View) {
        when (view.getId()) {
            R.id.back, R.id.activity_title_include_left_iv -> pop()
        }
    }
}
