/*
 * Shows a report form where the user picks one of six fixed reasons in a two-column grid, attaches
 * up to three gallery images in a four-column grid, and types a description and phone. Submitting
 * validates the form, then uploads the images' local paths through AppViewModel under the key
 * "uploadArrayImage". dataCallBack handles that key by joining the returned addresses into a comma
 * string, and submitData sends it with the form to ChatRoomViewModel.apiReport under the key
 * "apiReport". That response pops the fragment. type and targetId, parsed from params in init,
 * decide what the report is filed against.
 */
package com.quaberio.mengmi.ui.chatroom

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
import com.google.gson.JsonObject
import com.library.flowlayout.SpaceItemDecoration
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.adapter.AddImagePhotoAdapter
import com.system.uilibrary.views.attachment.bean.AttachmentEntity
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.adapter.ReportGridAdapter
import com.quaberio.mengmi.ui.chatroom.bean.ReportBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

class ReportFragment : BaseFragment() {

    // 由 ReportFragment$$ARouter$$Autowired 注入
    lateinit var params: String
    /**
     * Holds the reason last tapped in the grid and stays null until a tap. onViewClicked refuses
     * to submit while it is null, which is what lets submitData use !! on it.
     */
    private var currect: ReportBean? = null
    private lateinit var appViewModel: AppViewModel
    private lateinit var chatroomViewModel: ChatRoomViewModel

    /**
     * Both fields are assigned only when params holds the matching key ("type" or "id");
     * submitData reads them when building the request.
     */
    private lateinit var type: String
    private lateinit var targetId: String

    /**
     * Holds the attached images. Its data size drives both the three-image cap in the footer click
     * and the "no image" check before submit.
     */
    private lateinit var mAdapter : AddImagePhotoAdapter

    override fun getLayoutResId(): Int {
        return R.layout.reportactivity
    }

    /**
     * Parses params into a map. A missing params string, or a missing "type" or "id" key, leaves
     * the corresponding lateinit field unassigned.
     */
    override fun init() {
        if (this::params.isInitialized) {
            val map = getHashMapByParams(params)
            if (map?.containsKey("type") == true) {
                type = map["type"].toString()
            }
            if (map?.containsKey("id") == true) {
                targetId = map["id"].toString()
            }
        }

    }

    /**
     * Both view models are scoped to this fragment: AppViewModel carries the image upload result,
     * and ChatRoomViewModel carries the report result and its errors.
     */
    override fun initViewModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.liveData)
        subscribeErroUi(chatroomViewModel.erroLiveData)
    }

    override fun initDatas() {

        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
            .text = "举报理由"
        requireView().findViewById<RecyclerView>(R.id.mgrid).layoutManager =
                GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.mgrid).addItemDecoration(
                SpaceItemDecoration(SizeUtil.dp2px(9f))
        )
        val reportAdapter =
            ReportGridAdapter(ArrayList<ReportBean>())
        // Keeps the selection single: the tapped item gets isSelect true and becomes currect,
        // every other item is cleared, and the whole list is redrawn so only one shows as
        // selected.
        reportAdapter.setOnItemClickListener { adapter, view, position ->
            val data: List<ReportBean> = reportAdapter.getData()
            for (i in data.indices) {
                val bean = data[i]
                if (i == position) {
                    bean.isSelect = true
                    currect = bean
                } else {
                    bean.isSelect = false
                }
            }
            reportAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.mgrid).adapter = reportAdapter
        // Each label added here becomes ReportBean.report, which submitData later uses as the
        // prefix of the "reason" field.
        reportAdapter.addData(ReportBean("色情涉黄"))
        reportAdapter.addData(ReportBean("骚扰"))
        reportAdapter.addData(ReportBean("不良信息"))
        reportAdapter.addData(ReportBean("广告"))
        reportAdapter.addData(ReportBean("诈骗"))
        reportAdapter.addData(ReportBean("其他"))

        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager =
                GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.mlist).addItemDecoration(
                SpaceItemDecoration(SizeUtil.dp2px(5f))
        )

        // The footer works as the add-image button; setFooterViewAsFlow below places it in the
        // grid after the images.
        val footView = LayoutInflater.from(context).inflate(R.layout.iv_add_iv, null)
        footView.setOnClickListener {
            // 只能选三张
            val canSelectNum = 3 - mAdapter.getData().size
            if (canSelectNum > 0) {
                PictureSelector.create(this@ReportFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .maxSelectNum(canSelectNum)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
        }
        mAdapter = AddImagePhotoAdapter()
        mAdapter.addFooterView(footView)
        mAdapter.setFooterViewAsFlow(true)
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = mAdapter
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST is handled; a cancelled pick or an empty result leaves
        // the image list as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Determine single or more images onActivityResult
                    val photoLists: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                    if (photoLists != null && photoLists.size != 0) {
                        initAttachment(photoLists)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Copies each picked media's path into a new AttachmentEntity and appends them all in one
     * addData call. The total stays within three because maxSelectNum was limited when the gallery
     * opened.
     */
    private fun initAttachment(photoLists: List<LocalMedia>) {
        val list = ArrayList<AttachmentEntity>()
        for (i in 0 until photoLists.size) {
            val attachmentEntity =
                    AttachmentEntity()
            attachmentEntity.localPath = photoLists[i].path
            list.add(attachmentEntity)
        }
        mAdapter.addData(list)
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "uploadArrayImage" -> {
                // 获取到图片地址集合后拼接成逗号分隔的字符串，提交举报时传给接口
                // 上传图是多图的时候调用这个回调
                var imgs: String = ","
                // The "data" element is read as a string holding a JSON array of image addresses,
                // which GsonToList parses into a list.
                var obj = value.get("data")
                val upload: List<String> =
                        GsonUtil.GsonToList(obj.asString, String::class.java);

                for (i in upload.indices) {
                    imgs = "$imgs${upload[i]},"
                }
                // Drops the leading and trailing commas. Example: for ["a","b"], imgs grows from
                // "," to ",a,b," and substring(1, length - 1) gives "a,b".
                imgs = imgs.substring(1, imgs.length - 1)
                submitData(imgs)
            }
            "apiReport" ->{
                pop()
            }
        }

    }

    /**
     * Reads the form fields again at send time. phone and qq are sent only when non-empty, and
     * reason is the chosen label followed directly by the content with no separator.
     */
    private fun submitData(img :String) {
        var phone = requireView().findViewById<EditText>(R.id.ed_phone).text.toString()
        var qq = requireView().findViewById<EditText>(R.id.ed_qq).text.toString()
        var content = requireView().findViewById<EditText>(R.id.ed_content).text.toString()

        val params = HashMap<String, Any>()
        params["token"] = mtoken
        params["reason"] = currect!!.report + content
        if (!TextUtils.isEmpty(phone)) {
            params["phone"] = phone
        }
        if (!TextUtils.isEmpty(qq)) {
            params["qq"] = qq
        }
        params["imgs"] = img
        // "user" maps to type "2" and "room" to type "1", each with targetId as id; any other type
        // sends neither field.
        if (type == "user") {
            params["type"] = "2"
            params["id"] = targetId
        } else {
            if (type == "room") {
                params["type"] = "1"
                params["id"] = targetId
            }
        }
        chatroomViewModel.apiReport(params, "apiReport")
    }

    /**
     * Checks images, then reason, then content, then phone, stopping at the first failure with a
     * snack message, so the upload starts only with a complete form.
     */
    @OnClick(R.id.tv_back,R.id.bot_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_back -> {
                pop()
            }
            R.id.bot_tv -> {
                if (mAdapter.getData().size == 0){
                    ToastUtil.showSnack("请上传图片")
                    return
                }
                if (currect == null) {
                    ToastUtil.showSnack("请选择举报类型")
                    return;
                }
                var content = requireView().findViewById<EditText>(R.id.ed_content).text.toString()
                var phone = requireView().findViewById<EditText>(R.id.ed_phone).text.toString()
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSnack("请输入遇到的情况")
                    return
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showSnack("请输入手机号")
                    return
                }

                // 此处上传图片，因为需要上传图片链接
                val data = mAdapter.getData()
                val imgs = ArrayList<String>()
                data.forEach {
                    imgs.add(it.localPath)
                }
                appViewModel.uploadArrayImage(imgs,"uploadArrayImage");
            }
        }
    }


}
