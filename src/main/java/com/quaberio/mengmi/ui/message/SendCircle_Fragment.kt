/*
 * Collects a text post and picked images, uploads the images, then publishes the post. Sending
 * runs in a fixed order: onViewClicked validates the input and sends local paths to
 * appViewModel.uploadArrayImage. dataCallBack gets the uploaded addresses under uploadArrayImage
 * and passes them, comma-joined, to subData, which calls messageViewModel.newForumAdd. The
 * newForumAdd reply then shows msg and pops the fragment. The key strings passed to the view
 * models are the same ones dataCallBack switches on, and mAdapter holds the picked images until
 * send.
 */
package com.quaberio.mengmi.ui.message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import ch.ielse.view.SwitchView

import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.views.attachment.bean.AttachmentEntity
import com.quaberio.mengmi.R
import com.system.uilibrary.adapter.AddImagePhotoAdapter
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

class SendCircle_Fragment : BaseFragment() {

    private lateinit var messageViewModel: MessageViewModel
    private lateinit var appViewModel: AppViewModel
    private lateinit var mAdapter: AddImagePhotoAdapter

    /**
     * Both view models feed subscribeUi, which delivers results to dataCallBack, but only
     * MessageViewModel's error stream is subscribed.
     */
    override fun initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        subscribeUi(messageViewModel.liveData)
        subscribeErroUi(messageViewModel.erroLiveData)

        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    /**
     * Runs only after the upload returns, with images already joined. It reads the text and switch
     * state at that moment, so edits made during the upload are what get posted.
     */
    private fun subData(images: String) {
        var piazza_SwitchView: SwitchView = requireView().findViewById(R.id.piazza_SwitchView)

        val isOpened = piazza_SwitchView.isOpened
        val ed_content: EditText = requireView().findViewById(R.id.ed_content)
        val edString = ed_content.text.toString()
        val parmQuestion = HashMap<String, Any>()
        parmQuestion.put("title", edString)
        parmQuestion.put("imgs", images)

        // An opened switch sends is_hide 1 and a closed one sends 0. initDatas opens the switch,
        // so posts default to 1 unless the user turns it off.
        if (isOpened) {
            parmQuestion.put("is_hide", 1)
        } else {
            parmQuestion.put("is_hide", 0)
        }
        messageViewModel.newForumAdd(parmQuestion, "newForumAdd")
    }

    override fun getLayoutResId(): Int {
        return R.layout.sendcircle_activty
    }

    /**
     * Every lookup here uses requireView(), so this runs after the view exists. mAdapter is
     * lateinit and set only here, so it must run before clicks or picker results touch the
     * adapter.
     */
    override fun initDatas() {
        var activity_title_include_center_tv: TextView = requireView().findViewById(R.id.activity_title_include_center_tv)
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        var activity_title_include_center_tv2: TextView = requireView().findViewById(R.id.activity_title_include_center_tv)
        activity_title_include_center_tv2.text = "发布"
        var piazza_SwitchView: SwitchView = requireView().findViewById(R.id.piazza_SwitchView)
        piazza_SwitchView.setOpened(true)

        var mlist_ptoto: RecyclerView = requireView().findViewById(R.id.mlist_ptoto)
        mlist_ptoto.setLayoutManager(GridLayoutManager(context, 4))
        mAdapter = AddImagePhotoAdapter()
        // The add button is a footer rather than a data item, so mAdapter.getData() in
        // onViewClicked counts only picked images.
        val add_iv = LayoutInflater.from(context).inflate(R.layout.add_iv, null, false)
        mAdapter.setFooterViewAsFlow(true)
        add_iv.setOnClickListener {
            // Opens an image-only gallery with the camera on, no crop, no compression, no GIFs and
            // at most 9 picks per call. The request code 188 must match the branch in
            // onActivityResult.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).previewImage(true).isCamera(true)
                    .enableCrop(false).compress(false).glideOverride(160, 160).isGif(false).maxSelectNum(9).selectionMode(2)
                    .forResult(188) //结果回调onActivityResult
        }
        mAdapter.addFooterView(add_iv)
        var mlist_ptoto2: RecyclerView = requireView().findViewById(R.id.mlist_ptoto)
        mlist_ptoto2.adapter = mAdapter
    }

    /**
     * Cancelled picks, other request codes and a null or empty selection all leave the image list
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            when (requestCode) {
                188 -> {
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    val localMedia: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                    if (localMedia == null || localMedia.size == 0)
                        return
                    initAttachmentEntity(localMedia)
                }
            }
        }
    }

    /**
     * Wraps each picked original path in an AttachmentEntity and appends it. Picking twice
     * therefore adds to the earlier images instead of replacing them.
     */
    private fun initAttachmentEntity(photoLists: List<LocalMedia>?) {
        var mList = ArrayList<AttachmentEntity>()
        if (photoLists != null)
            for (i in 0..photoLists.size - 1) {
                val photoAbsolutePath = AttachmentEntity()
                photoAbsolutePath.setLocalPath(photoLists.get(i).path)
                mList.add(photoAbsolutePath)
            }

        mAdapter.addData(mList)
    }

    /**
     * Results arrive here tagged with the key string that was given with each request, and keys
     * with no branch are ignored.
     */
    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "newForumAdd" -> {
                var msg = value.get("msg")
                ToastUtil.showSnack(msg.asString)
                pop()
            }

            "uploadArrayImage" -> {
                var data = value.get("data")
                // data holds the uploaded addresses as a JSON array encoded inside a string, so it
                // is parsed a second time into a list.
                val listStr = GsonUtil.GsonToList(data.asString, String::class.java)
                // 拼接为逗号分隔的图片地址，再去掉首尾的逗号
                var images: String = ","
                for (str in listStr) {
                    images += (str + ",")
                }
                images = images.substring(1, images.length - 1)
                subData(images)
            }

        }
    }

    override fun init() {
    }

    @OnClick(R.id.iv_back, R.id.tv_send)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                pop()
            }
            R.id.tv_send -> {
                // At least one image and non-empty text are required before any network call, and
                // each failed check shows a message and stops.
                val datas = mAdapter.getData()
                if (datas.size == 0) {
                    ToastUtil.showSnack("请上传图片")
                    return
                }
                val ed_content: EditText = requireView().findViewById(R.id.ed_content)
                var edContent = ed_content.text.toString()
                if (TextUtils.isEmpty(edContent)) {
                    ToastUtil.showSnack("想法不能为空！")
                    return
                }

                val imagesList = ArrayList<String>()
                for (mo in datas) {
                    imagesList.add(mo.getLocalPath())
                }
                // Uploads the local files first; the post itself is sent from dataCallBack once
                // the addresses come back.
                appViewModel.uploadArrayImage(imagesList, "uploadArrayImage")
            }
        }

    }

}
