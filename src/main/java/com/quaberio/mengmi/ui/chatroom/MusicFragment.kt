/*
 * Lists locally stored music entities from a DAO and lets the user search, delete, play or stop a
 * track, while showing a progress bar and a volume label. Play and stop are not carried out here:
 * they are posted as JSON strings with a "type" field on the LiveEventBus channel "Room_Fragment",
 * while duration, position and volume are read straight from the Room_Fragment found in the
 * fragment stack. Which track is playing lives in each entity's isCheck flag. That flag is saved
 * to RootMainActivity.instance.musicData when the view is destroyed and reapplied by index onto a
 * fresh DAO load whenever the fragment becomes visible. A Timer started from onSupportVisible
 * polls the playback position once a second and is cancelled in onDestroyView.
 */
package com.quaberio.mengmi.ui.chatroom

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.aries.ui.widget.BasisDialog
import com.aries.ui.widget.action.sheet.UIActionSheetDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.HandlerUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.uilibrary.dialog.UIAlerDialogTools
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.MusicEntity
import com.quaberio.mengmi.ui.chatroom.adapter.BdMusicListAdapter
import com.quaberio.mengmi.ui.root.RootMainActivity
import com.vslimit.kotlindemo.dao.MusicEntityDao

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.musicactivity.*

import me.yokeyword.fragmentation.SupportFragment

class MusicFragment : BaseFragment() {
    /**
     * The timer and its task are created and cleared together, and StartTimer builds them only
     * when both are null, so a second call while polling is running does nothing.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    lateinit var musicListAdapter: BdMusicListAdapter
    var musicEntityDao: MusicEntityDao? = null
    /**
     * The track last clicked or restored as playing; the play_tv button acts on the list entry
     * whose _id matches this one.
     */
    var item: MusicEntity?=null

    override fun getLayoutResId(): Int {
        return R.layout.musicactivity
    }

    /**
     * The adapter starts with an empty list here; rows are filled in onSupportVisible, so the
     * listeners wired below act on whatever that method or a search has loaded.
     */
    override fun initDatas() {
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv.text = "本地音乐"
        activity_title_include_right_tv.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_right_tv.text = "添加"

        // The application context is cast to MainApp to reach its DAO session; the !! calls throw
        // if either the context or the session is null.
        val context = MainApp.getContext() as MainApp?
        val daoSession = context!!.dao

        musicEntityDao = daoSession!!.musicEntityDao

        mlist.layoutManager = LinearLayoutManager(context)
        musicListAdapter = BdMusicListAdapter(ArrayList<MusicEntity>())
        // Room_Fragment is looked up once and captured by the click listener and the volume label
        // setup below.
        var roomFragment=findFragment(Room_Fragment::class.java)

        // The entity is read at press time, before the dialog opens, so the entity deleted is the
        // one that was in this row when it was pressed.
        musicListAdapter.onItemLongClickListener=BaseQuickAdapter.OnItemLongClickListener{ adapter, view, position ->
            val longItem=musicListAdapter.getItem(position)


            // Removes the row by its position in the adapter, then deletes the long-pressed entity
            // from the database.
            UIAlerDialogTools.getInstance().setDialogText("提示", "是否删除", DialogInterface.OnClickListener { dialog, which ->
                //取消事件
                if(which==DialogInterface.BUTTON_NEGATIVE){
                    //删除指定的item
                    musicListAdapter.remove(position)
                    //从数据库中删除
                    musicEntityDao!!.delete(longItem)
                }
            }).getTools().createIosDialog()
            // Returning true marks the long press as handled.
            true
        }
        // A click on a checked row stops it; a click on an unchecked row starts it and makes it
        // the only checked row.
        musicListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            item = musicListAdapter.getItem(position)
            if (item!= null) {
                if (item!!.isCheck) {
                    item!!.isCheck = false

                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "stopMusic")
                    LiveEventBus.get()
                            .with("Room_Fragment")
                            .post(GsonUtil.GsonString(jsonObject))

                    play_tv.setImageResource(R.mipmap.icon_48)
                } else {
                    // The title is set before the play request is posted.
                    textView.setText(item!!.song_name)//设置标题

                    val path = item!!.path
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "playMusic")
                    jsonObject.addProperty("value", path)
                    LiveEventBus.get()
                            .with("Room_Fragment")
                            .post(GsonUtil.GsonString(jsonObject))
                    // The duration is read right after the play event is posted; if it is not
                    // positive, the total-time label and the seek bar range keep their previous
                    // values.
                    var duration = roomFragment.getMusicDuration()
                    if(duration>0) {
                        // 更新进度条
                        val i = duration / 1000
                        val timeText = (i / 60).toString() + ":" + String.format("%02d", i % 60)
                        tv_total.text = timeText
                        music_seekBar.max = duration
                        music_seekBar.progress = 0
                    }
                    item!!.isCheck = true
                    play_tv.setImageResource(R.mipmap.icon_49)

                    // Other flags are cleared by _id, not by row, so at most one entry in the list
                    // stays checked.
                    var data=musicListAdapter.data
                    for (entity in data){
                        if(entity._id!=item!!._id){
                            entity.isCheck=false
                        }
                    }
                }
                // A full refresh is used because flags on other rows may have changed as well.
                musicListAdapter.notifyDataSetChanged()
            }
        }

        var voice=roomFragment.getVoice()
        tv_voice.text=voice
        mlist.adapter = musicListAdapter

        // On the keyboard's search action, a non-empty query runs a LIKE with % on both sides,
        // matching any song name that contains the text; an empty query reloads every row.
        // Returning false leaves the editor's default handling in place.
        ed_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                val text = v.text.toString()
                if (!TextUtils.isEmpty(text)) {

                    //有内容,模糊查询
                    val filter = musicEntityDao!!.queryBuilder().where(MusicEntityDao.Properties.Song_name.like("%$text%")).list()
                    musicListAdapter.setNewData(filter)
                    hideSoftInput()
                } else {
                    //没有内容
                    val list = musicEntityDao!!.loadAll()
                    musicListAdapter.setNewData(list)
                    hideSoftInput()
                }
            }
            false
        })

        // The engine is read once; the safe call below skips seeking when it is null.
        var mRtcEngine=RootMainActivity.instance!!.getmRtcEngine()

        music_seekBar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes made by the user are sent to the engine.
                if(!fromUser)return
                mRtcEngine?.setAudioMixingPosition(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Polling is stopped before the view is torn down, and the adapter list with its isCheck flags
     * is saved so onSupportVisible can restore which track is playing.
     */
    override fun onDestroyView() {
        EndTimer()
        super.onDestroyView()
        var data = musicListAdapter.data
        RootMainActivity.instance!!.musicData = data
    }

    override fun initViewModel() {


    }

    /**
     * Polling starts after 1 s and repeats every 1 s on the Timer's own thread; with b true each
     * tick forces the seek bar to 0 instead of the current position.
     */
    fun StartTimer(b:Boolean=false){
        if(timer==null&&timerTask==null){
            timer=Timer()
            val fragment = findFragment(Room_Fragment::class.java)
            timerTask=object:TimerTask(){
                override fun run() {
                    // 更新进度条
                    val musicPosition = fragment.getMusicPosition()
                    // A position of 0 or less skips the tick, leaving the labels and seek bar as
                    // they were.
                    if (musicPosition > 0) {
                        // Example: a position of 65000 ms gives i = 65 and i1 = 5, padded to "05",
                        // so the label reads "1:05".
                        val i = musicPosition / 1000
                        val i1 = i % 60
                        var text: String
                        if (i1 >= 10) {
                            text = i1.toString()
                        } else {
                            text = "0$i1"
                        }
                        val timeText = (i / 60).toString() + ":" +text
                        var progress = musicPosition
                        // The synthetic view references can be null once the layout is gone, so
                        // each view is checked before use.
                        if (b&&music_seekBar!=null) {
                            music_seekBar.progress = 0
                            progress = 0
                        }
                        // The time label is updated through the UI thread handler.
                        HandlerUtil.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (tv_time != null) {
                                    tv_time.text = timeText
                                }
                            }
                        })
                        if (music_seekBar != null) {
                            println("===progress===$i")
                            music_seekBar.progress = progress
                        }
                    }
                }
            }
            timer!!.schedule(timerTask,1000,1000)
        }
    }

    /**
     * Both fields are set to null even when nothing was running, so a later StartTimer always
     * builds a fresh Timer, since a cancelled Timer cannot take new tasks.
     */
    fun EndTimer(){
        //结束轮询设置
        if(timer!=null&&timerTask!=null) {
            timer!!.cancel()
            timerTask!!.cancel()
        }
        timer=null
        timerTask=null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // If the adapter already holds rows, their flags are used; otherwise the list saved on the
        // activity in onDestroyView is used.
        var data = musicListAdapter.data
        var musicData = RootMainActivity.instance!!.musicData
        if(data.size!=0){
            musicData = musicListAdapter.data
        }

        val fragment = findFragment(Room_Fragment::class.java)
        //界面同步
        val list = musicEntityDao!!.loadAll()

        // Flags are copied by index, not by _id, so they line up only when the DAO returns rows in
        // the same order as the saved list. Rows past the end of the saved list, or any row when
        // it is null or empty, keep the flag the DAO gave them.
        for (i in 0 .. list.size-1){
            var entity = list.get(i)
            if(musicData!=null&&i<=(musicData.size-1)&&musicData.isNotEmpty()){
                var musicEntity = musicData.get(i)
                entity.isCheck=musicEntity.isCheck
                if(entity.isCheck){
                    textView.setText(musicEntity.song_name)//设置标题
                    var duration = fragment.getMusicDuration()
                    // Only a track with a positive duration is treated as really playing: it
                    // becomes item, its path is handed to Room_Fragment, and polling starts.
                    if(duration>0) {
                        item=musicEntity
                        fragment.setCurrentPath(musicEntity.path)
                        // 更新进度条
                        val i = duration / 1000
                        val timeText = (i / 60).toString() + ":" + String.format("%02d", i % 60)
                        tv_total.text = timeText
                        music_seekBar.max = duration

                        // The current position is applied through the UI thread handler so the bar
                        // shows progress before the first timer tick.
                        HandlerUtil.runOnUiThread(object : Runnable {
                            override fun run() {
                                music_seekBar.progress = fragment.getMusicPosition()
                            }
                        })
                        play_tv.setImageResource(R.mipmap.icon_49)
                        StartTimer(false)
                    }
                }else{
                    entity.isCheck=false
                }
            }
        }

        // The adapter is given the freshly loaded entities, and the count label reflects the full
        // DAO list, not any earlier search result.
        musicListAdapter.setNewData(list)
        tv_size.setText("全部${list.size}首")

        data = musicListAdapter.data
        // The merged list is saved again, so the activity copy matches what is now shown.
        RootMainActivity.instance!!.musicData = data
    }

    @OnClick(R.id.back_, R.id.activity_title_include_right_tv,R.id.iv_delete,R.id.iv_add,R.id.play_tv)
    fun onViewClicked(view: View){
        when (view.id) {
            R.id.back_ -> pop()
            // The volume is changed on Room_Fragment, then read back so the label shows its value,
            // not a value computed here.
            R.id.iv_add-> {
                val room_fragment = findFragment(Room_Fragment::class.java)
                room_fragment.addVoice()
                val voice = room_fragment.getVoice()
                tv_voice.setText(voice);
            }
            R.id.iv_delete-> {
                val room_fragment = findFragment(Room_Fragment::class.java)
                room_fragment.deleteVoice()
                val voice = room_fragment.getVoice()
                tv_voice.setText(voice);
            }
            R.id.activity_title_include_right_tv -> {
                // The empty params map is serialized by Gson as "{}". Sheet position 0 opens the
                // online music route and position 1 opens the local music route.
                val items = arrayListOf("在线音乐", "本地音乐")

                UIActionSheetDialog.ListIOSBuilder(context)
                    .addItems(items)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop(SizeUtil.dp2px(8f))
                    .setOnItemClickListener(object : UIActionSheetDialog.OnItemClickListener {
                        override fun onClick(basisDialog: BasisDialog<BasisDialog<*>>?, view: View, position: Int) {
                            when (position) {
                                0->{
                                    val parm = HashMap<Any, Any>()
                                    start(ARouter.getInstance().build("/mm/chatroom/addmusic")
                                        .withString("params", Gson().toJson(parm))
                                        .navigation() as SupportFragment)
                                }
                                1->{
                                    val parm = HashMap<Any, Any>()
                                    start(ARouter.getInstance().build("/mm/chatroom/addbdmusic")
                                        .withString("params", Gson().toJson(parm))
                                        .navigation() as SupportFragment)
                                }

                            }
                        }
                    })
                    .create().setDimAmount(0.6f).setAlpha(1f).show()
            }
            // Toggles only the entry whose _id matches item and does nothing while item is null;
            // unlike a row click, it does not clear other flags or update the title and seek bar.
            R.id.play_tv-> {
                val data = musicListAdapter.data
                for (entity in data){
                    if(item!=null&&entity._id== item!!._id){
                        if(entity.isCheck){
                            play_tv.setImageResource(R.mipmap.icon_48)
                            entity.isCheck = false

                            val jsonObject = JsonObject()
                            jsonObject.addProperty("type", "stopMusic")
                            LiveEventBus.get()
                                    .with("Room_Fragment")
                                    .post(GsonUtil.GsonString(jsonObject))
                        }else{
                            play_tv.setImageResource(R.mipmap.icon_49)
                            entity.isCheck = true
                            val path = item!!.path
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("type", "playMusic")
                            jsonObject.addProperty("value", path)
                            LiveEventBus.get()
                                .with("Room_Fragment")
                                .post(GsonUtil.GsonString(jsonObject))
                        }
                    }
                }
                musicListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun init() {

    }

    override fun dataCallBack(key: String, value: JsonObject) {
    }
}
