/*
 * Browses a paged online music list, searches it by keyword and downloads chosen tracks into the
 * local music library. getData and getData(keyword) send requests through
 * ChatRoomViewModel.musicList under the key "musicList". Answers come back to dataCallBack, and
 * failures come back to erroCallBack, which also finishes the refresh and load-more animations.
 * mPageIndex is shared by every path: refresh sets it to 1, load-more raises it, a failed page
 * rolls it back, and dataCallBack uses it to decide between replacing and appending rows. Tapping
 * a row's add button starts an OkDownload task into the cache directory. When the task completes
 * it stores a MusicEntity holding the local file path.
 */
package com.quaberio.mengmi.ui.chatroom

import android.annotation.SuppressLint
import android.content.Context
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
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.dialog.DialogsTools
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.db.MusicEntity
import com.quaberio.mengmi.ui.chatroom.adapter.MusicListAdapter
import com.quaberio.mengmi.ui.chatroom.bean.MusicBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.vslimit.kotlindemo.dao.MusicEntityDao

import java.io.File

class AddMusicFragment : BaseFragment() {
    private lateinit var musicListAdapter: MusicListAdapter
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
        // Subscribing to the error live data routes failed requests to erroCallBack, where a
        // failed page increment is undone.
        subscribeErroUi(chatroomViewModel.erroLiveData)
    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("添加音乐")
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager=LinearLayoutManager(context)
        musicListAdapter= MusicListAdapter(ArrayList())
       musicEntityDao= (MainApp.context as MainApp?)!!.dao!!.musicEntityDao
        musicListAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Rows come from the MusicBean data list set in dataCallBack, so each item is a
                // MusicBean.DataBean.
                var  item=musicListAdapter.getItem(i) as MusicBean.DataBean
                when(view.id){
                    R.id.tv_add->{
                        downFile(item)
                    }
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter=musicListAdapter
        requireView().findViewById<EditText>(R.id.ed_search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A non-empty query runs a keyword search from page 1. An empty query falls
                    // back to a plain page request at the current mPageIndex.
                    if (!TextUtils.isEmpty(p0!!.text.toString())){
                        getData(p0.text.toString())
                    }else{
                        getData()
                    }
                }
                return false
            }
        })
        // The first load uses whatever mPageIndex holds at this point.
        getData()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to page 1 makes dataCallBack replace the list instead of appending to
                // it.
                mPageIndex=1
                getData()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page is raised before the request. If the request fails, erroCallBack lowers
                // it again, so a failed move from page 2 to page 3 leaves mPageIndex at 2.
                mPageIndex++
                getData()
            }
        })
    }

    private fun downFile(item: MusicBean.DataBean) {
        var url=item.music_url
        // The file name is the song name plus ".mp3", cleaned by musicFileName. Progress callbacks
        // are throttled to at least 30 ms apart. setPassIfAlreadyCompleted(false) makes the
        // download run again even when a finished file already exists.
        val task = DownloadTask.Builder(url, getParentFile(requireContext()))
            .setFilename(musicFileName(item.song_name+".mp3"))
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)
            .build()

        // The loading dialog opens before the task is queued and is closed in taskEnd, whatever
        // the outcome.
        DialogsTools.getInstance().createLoadingDialog("加载中。。。")
        task.enqueue(object : DownloadListener{
            override fun taskStart(task: DownloadTask) {
            }

            override fun connectTrialStart(
                task: DownloadTask,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun connectTrialEnd(
                task: DownloadTask,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun downloadFromBeginning(
                task: DownloadTask,
                info: BreakpointInfo,
                cause: ResumeFailedCause
            ) {
            }

            override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            }

            override fun fetchProgress(
                task: DownloadTask,
                blockIndex: Int,
                increaseBytes: Long
            ) {
            }

            override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            }

            // OkDownload calls taskEnd once when the task stops for any reason. Every callback
            // before it is left empty.
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                DialogsTools.getInstance().closeDialog()
                // 下载完成且有下载文件时保存到本地音乐库
                if (task.file != null && cause == EndCause.COMPLETED) {
                    val musicEntity = MusicEntity()
                    musicEntity.music_id=item.music_id
                    musicEntity.music_url=item.music_url
                    musicEntity.singer=item.singer
                    musicEntity.song_name=item.song_name
                    // path stores the absolute location of the downloaded file in the cache
                    // directory.
                    musicEntity.path= task.file!!.absolutePath
                    musicEntityDao!!.save(musicEntity)
                } else {
                    ToastUtil.showSnack("下载失败")
                    DialogsTools.getInstance().closeDialog()
                }
                // Rows are rebound on both outcomes.
                musicListAdapter.notifyDataSetChanged()
            }

        })

    }

    private fun musicFileName(name: String): String {
        // Replacing slashes, backslashes and NUL characters keeps the song name from adding
        // directory levels or invalid characters to the file path. For example, "AC/DC.mp3"
        // becomes "AC_DC.mp3".
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_')
    }

    /**
     * 获取缓存目录
     *
     * @param context
     * @return
     */
    fun getParentFile(context: Context): File { // 优先使用外部缓存目录，不可用时使用内部缓存目录
        var parentFile: File? = context.externalCacheDir
        if (parentFile == null) {
            parentFile = context.cacheDir
        }
        // The !! assumes that at least the internal cacheDir is non-null.
        return parentFile!!
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "musicList"->{
                // Both animations are finished because either a refresh or a load-more may have
                // started this request.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
                // The response's "data" member is parsed as a MusicBean, and that bean's own data
                // list supplies the rows.
                var bean= GsonUtil.GsonToBean(value.get("data"), MusicBean::class.java)
               // Page 1 replaces the rows and any later page appends them. After a refresh the
               // list is rebuilt, while after load-more moves to page 2 the new rows go at the
               // end.
               if (mPageIndex==1){
                   musicListAdapter.setNewData(bean.data)
               }else{
                   musicListAdapter.addData(bean.data)
               }
            }
        }
    }

    override fun erroCallBack(key: String, value: JsonObject) {
        super.erroCallBack(key, value)
        // The rollback applies only to the music list and only above page 1, so mPageIndex never
        // drops below 1 here.
        if (key == "musicList" && mPageIndex > 1) {
            mPageIndex--
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_find).finishRefresh()
    }

    fun getData(){
        val param = HashMap<String,Any>()
        // This request carries only the page number, with no keyword.
        param.put("page",mPageIndex)
        chatroomViewModel.musicList(param, "musicList")
    }

    fun getData(keyword:String){
        val param = HashMap<String,Any>()
        // mPageIndex is reset to 1 so that dataCallBack replaces the rows with the search results.
        // The request itself sends only the keyword.
        mPageIndex=1
        param.put("keyword",keyword)
        chatroomViewModel.musicList(param, "musicList")
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.back, R.id.activity_title_include_left_iv)
    fun onViewClicked(view: View) {
        when (view.getId()) {
            R.id.back, R.id.activity_title_include_left_iv -> pop()
        }
    }
}
