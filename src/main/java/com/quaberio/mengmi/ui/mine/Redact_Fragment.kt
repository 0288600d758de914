/*
 * Edits the user's profile: a text form, a head image and a three-column photo grid filled from a
 * user-info request, saved from the title bar's right button. Requests go out through two view
 * models, and each answer comes back to dataCallBack under the key string sent with it, which
 * picks the next step. Picked photos are uploaded at once and kept in the grid marked as edited.
 * Saving first registers each of them with an "editImg" request and sends the text fields only
 * after all of those have answered.
 */
package com.quaberio.mengmi.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.system.uilibrary.views.recyclerview.decoration.SpaceItemDecoration
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.mine.adapter.EditUserInfoIvAdapter
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.FragmentActivity
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.SensitiveWordsUtils
import com.quaberio.mengmi.utils.UploadManagerUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.redact_activity.*

import me.yokeyword.fragmentation.SupportFragment

class Redact_Fragment : BaseFragment() {
    /**
     * Grid adapter whose items are UserInfoModel.ImgsBean, either loaded from the server or
     * appended after an upload with the edit flag set.
     */
    private lateinit var ivAdapter: EditUserInfoIvAdapter
    private var header_img: String? = null
    /**
     * Set by the first "getUserInfo" answer so later reloads don't overwrite the form; nothing
     * resets it.
     */
    private var formFilled = false
    /**
     * Scratch list, rebuilt on each save click, holding the URLs of grid images marked as edited.
     */
    var ivList: ArrayList<String> = arrayListOf()
    /**
     * Number of "editImg" answers still awaited during a save; dataCallBack counts it down and
     * saves the profile text when it reaches zero.
     */
    var ivListSize = 0
    private lateinit var appViewModel: AppViewModel
    private lateinit var mineViewModel: MineViewModel
    override fun initViewModel() {
        // AppViewModel comes from the host activity's store and is shared with that activity's
        // other fragments, while MineViewModel belongs to this fragment; both report through
        // subscribeUi, which hands results to dataCallBack.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())
        subscribeUi(mineViewModel.getLiveData())

    }

    override fun getLayoutResId(): Int = R.layout.redact_activity
    /**
     * Sends an empty parameter map, and the answer arrives in dataCallBack under "getUserInfo";
     * isUpdate is passed on unchanged, and reloads after a change pass true.
     */
    private fun getUserInfo(isUpdate: Boolean = false) {
        val map: HashMap<String, Any> = HashMap()
        appViewModel.getUserInfo(map, "getUserInfo", isUpdate)

    }

    /**
     * Asks the server to remove one stored photo by its img_id; the "delImg" answer triggers a
     * reload of the grid.
     */
    private fun delImg(img_id: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["img_id"] = img_id
        mineViewModel.delImg(map, "delImg")

    }

    /**
     * The "editInfo" answer reloads the user info and pops this fragment.
     */
    private fun editUserInfo(nickname: String, sign: String, age: String, hoby: String) {
        val map: HashMap<String, Any> = HashMap()
        map["nick_name"] = nickname
        map["sign"] = sign
        // header_img is set either from the getUserInfo response or from the head upload
        // callback; it is left out of the request if neither has arrived.
        header_img?.let { map["header_img"] = it }
        map["hobby"] = hoby
        map["age"] = age
        mineViewModel.editInfo(map, "editInfo")

    }

    override fun init() {

    }

    override fun initDatas() {
        getUserInfo()
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "个人资料"
        activity_title_include_right_tv!!.setText("保存");
        activity_title_include_right_tv!!.setTextColor(Color.parseColor("#ffffff"))
        // Three photos per row; nested scrolling is turned off for the list.
        mlist.setLayoutManager(GridLayoutManager(context, 3))
        mlist.setNestedScrollingEnabled(false)
        ivAdapter = EditUserInfoIvAdapter(arrayListOf());
        // Only the delete icon inside a cell acts: it deletes that photo by img_id, and the grid
        // refreshes when the "delImg" answer reloads the user info.
        ivAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                          view: View,
                                          position: Int) {
                val bean = ivAdapter.getItem(position) as UserInfoModel.ImgsBean?
                when {

                    view.getId() == R.id.attachment_file_delete_iv -> {
                        delImg(bean!!.img_id)
                    }
                    else -> {
                    }
                }

            }
        })
        mlist.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(4f)))
        mlist.setAdapter(ivAdapter);
        // Listens, while this fragment's lifecycle is active, for JSON strings posted to the
        // "Redact_Fragment" channel; a "type" of "addUser" reloads the user info so the grid shows
        // the new entry, and other types are ignored.
        LiveEventBus.get().with("Redact_Fragment", String::class.java).observe(this, Observer { s ->
            val jsonObject = GsonUtil.GsonToBean(s, JsonObject::class.java)
            val type = jsonObject.get("type").asString
            when (type) {
                "addUser" -> {
                    getUserInfo(true)
                }
            }

        })
        // Hands the nickname field to SensitiveWordsUtils to watch its text changes.
        SensitiveWordsUtils.addTextChange(ed_nickname)

    }

    /**
     * Binds these six views to the one click handler below, which branches on the view id.
     */
    @OnClick(R.id.activity_title_include_left_iv,
            R.id.tiaozhuan_tv,
            R.id.tv_addiv,
            R.id.re_head,
            R.id.add_room_tv,
            R.id.activity_title_include_right_tv)
    fun onViewClicked(view: View) {
        when (view.getId()) {
            R.id.activity_title_include_left_iv -> {
                // Closes the whole host activity when shown inside FragmentActivity; otherwise
                // pops this fragment off the back stack.
                if (activity is FragmentActivity) {
                    activity!!.finish()
                } else {
                    pop()
                }
            }
            R.id.activity_title_include_right_tv
            -> {
                // An empty grid has nothing to register, so the text fields are saved at once.
                if (ivAdapter.getData().size == 0) {
                    saveUserInfo();
                } else {
                    ivList.clear()
                    // Only items whose edit flag is set are sent, and the upload callback sets it
                    // on each newly added photo; for a grid of five with two new photos, ivList
                    // ends with two URLs.
                    for (bean in ivAdapter.getData()) {
                        if (bean.isEdit) {
                            ivList.add(bean.img);
                        }
                    }
                    if (ivList.size == 0) {
                        saveUserInfo()
                    } else {
                        // the profile is saved once every edited image has been reported back
                        ivListSize = ivList.size
                        // With two URLs, ivListSize is 2 and two requests go out; the first answer
                        // drops it to 1, the second to 0, which calls saveUserInfo.
                        for (item in ivList) {
                            editImage(item)
                        }
                    }

                }

            }
            R.id.tv_addiv -> {
                // Single image from the gallery or camera, with no crop or compression; the result
                // returns to onActivityResult under request code 189.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(false)
                        .glideOverride(160, 160)
                        .isGif(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(189)
            }
            R.id.add_room_tv -> {
                val map: HashMap<String, Any> = HashMap()
                map["type"] = "2"
                // Builds the routed page with params {"type":"2"} and pushes it onto this fragment
                // stack; the cast requires the navigation result to be a SupportFragment.
                val bundle = ARouter.getInstance().build("/mm/msg/tiaozhuan")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                start(bundle as SupportFragment)
            }
            R.id.tiaozhuan_tv  -> {
                // Same route as the room button, but the params carry type "3".
                val map: HashMap<String, Any> = HashMap()
                map["type"] = "3"
                val bundle = ARouter.getInstance().build("/mm/msg/tiaozhuan")
                        .withString("params", Gson().toJson(map))
                        .navigation()
                start(bundle as SupportFragment)

            }
            R.id.re_head -> {
                // Head picker: one image cropped to a fixed 1:1 frame, with no rotation or
                // free-form crop, returned under request code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .rotateEnabled(false)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .freeStyleCropEnabled(false)
                        .withAspectRatio(1, 1)
                        .compress(false)
                        .glideOverride(160, 160)
                        .scaleEnabled(true)
                        .isGif(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(188)
            }

        }
    }

    /**
     * Registers one uploaded image URL under type 1; each call's answer comes back as "editImg"
     * and counts down ivListSize.
     */
    private fun editImage(item: String) {
        val map: HashMap<String, Any> = HashMap()
        map["img"] = item
        map["type"] = 1
        mineViewModel.editImg(map, "editImg")
    }

    private fun editTiaoZhuanImage(item: AttentionListBean.DataBean, type: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["img"] = item.header_img
        map["type"] = type
        map["jump_id"] = item.user_id
        mineViewModel.editImg(map, "editImg")
    }

    /**
     * Saves only when the nickname holds some non-whitespace text; "  " fails the trim check and
     * shows the empty-nickname snack instead.
     */
    private fun saveUserInfo() {
        if (!TextUtils.isEmpty(ed_nickname.getText().toString()) && ed_nickname.getText()
                        .toString()
                        .trim()
                        .isNotEmpty()) {
            editUserInfo(ed_nickname.getText().toString(),
                    tv_sign.getText().toString(),
                    tv_age.getText().toString(),
                    tv_hoby.getText().toString()
            );
        } else {
            ToastUtil.showSnack("昵称不能为空！");
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                189 -> {
                    // Only the first item is used, matching the single selection mode set on the
                    // picker.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size != 0) {
                        val localMedia = selectList[0]
                        val path = localMedia.getPath()
                        UploadManagerUtils.getInstance().uploadImage(
                                path,
                                object : UploadManagerUtils.onStringCallBack {
                                    // Runs when the upload returns the stored image string; the
                                    // new cell is marked as edited so the next save registers it,
                                    // and no img_id is set on it here.
                                    override fun onStringListener(resultStr: String) {
                                        val bean = UserInfoModel.ImgsBean()
                                        bean.setEdit(true)
                                        bean.setImg(resultStr)
                                        ivAdapter.addData(bean)

                                    }
                                }
                        )

                    }
                }
                188 -> {
                    val selectList =
                            PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size != 0) {
                        val localMedia = selectList[0] as LocalMedia
                        // The cropped file is shown at once, circle-cropped, before its upload
                        // finishes.
                        val cutPath = localMedia.getCutPath()
                        Glide.with(context!!)
                                .load(File(cutPath))
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))

                                .into(iv_head)
                        UploadManagerUtils.getInstance().uploadImageHead(cutPath, object :
                                UploadManagerUtils.onStringCallBack {
                            // header_img changes only when the upload answers, so a save made
                            // before that sends the earlier value.
                            override fun onStringListener(resultStr: String) {
                                header_img = resultStr
                            }
                        })
                    }
                }

            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "getUserInfo" -> {
                // The "data" member of the answer is parsed into UserInfoModel.
                val model =
                        GsonUtil.GsonToBean(value.get("data"), UserInfoModel::class.java)
                // Only the first answer fills the form and the head; a reload after a delete or
                // an added jump photo leaves unsaved text and a new head as they are.
                if (!formFilled) {
                    formFilled = true
                    ed_nickname.setText(model.nick_name);
                    tv_sign.setText(model.sign);
                    tv_age.setText(model.age.toString());
                    tv_hoby.setText(model.hobby);
                    header_img = model.header_img
                    iv_head.setImageURI(header_img)
                }
                // Runs on every answer and replaces the whole grid with the server's list, so
                // photos picked but not yet registered leave the grid on a reload.
                ivAdapter.setNewData(model.imgs);

            }
            "editInfo" -> {
                // Reloads with isUpdate true, then returns to the previous fragment.
                getUserInfo(true)
                pop()
            }
            "delImg" -> {
                getUserInfo(true)
            }
            "editImg" -> {
                // Each answer lowers the count by one; only the exact step to zero triggers the
                // text save, so answers past zero don't save again.
                ivListSize--;
                if (ivListSize == 0) {
                    saveUserInfo();
                }
            }
        }
    }


}
