/*
 * Lets the user change a chat room's background or switch its mode. init parses the room bean from
 * the params string. initDatas uses that bean to label the mode button, and createRoom sends the
 * room id plus the new background through ChatRoomViewModel under the key "createRoom".
 * dataCallBack closes the screen when that key comes back. A custom background is picked from the
 * gallery, uploaded, and its returned path goes through the same createRoom call, so bean must be
 * set by init before either of these runs.
 */
package com.quaberio.mengmi.ui.chatroom

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.utils.UploadManagerUtils

import kotlinx.android.synthetic.main.change_roombk.*

class Change_RoomBk : BaseFragment(){
    private var bean: JoinRoomBean? =null
    private lateinit var chatroomViewModel : ChatRoomViewModel
    // Injected by ARouter from the fragment arguments
    lateinit var params: String
    override fun init() {
        // Reading an unset lateinit property throws, so this check guards against missing
        // arguments; in that case bean stays null.
        if (this::params.isInitialized) {
        var  hashMap = getHashMapByParams(params)
        if (hashMap != null && hashMap.containsKey("item")){
                // The "item" entry is turned back into a string with toString and then parsed into
                // a JoinRoomBean.
                bean = GsonUtil.GsonToBean(hashMap.get("item").toString(), JoinRoomBean::class.java)
        }
        }
    }

    override fun initViewModel() {
        chatroomViewModel = ViewModelProviders.of(this!!).get(ChatRoomViewModel::class.java!!)
        subscribeUi(chatroomViewModel.liveData)
    }

    fun createRoom(parm : HashMap<String,Any>){
        val hashMap = HashMap<String,Any>()
        // The id goes in first, so a "id" key in parm would overwrite it; for example, parm
        // {bg_img: url} gives {id: room_id, bg_img: url}.
        hashMap.put("id", bean!!.room_id)
        hashMap.putAll(parm)
        chatroomViewModel.createRoom(hashMap,"createRoom")
    }
    override fun initDatas() {
        activity_title_include_center_tv!!.text = "房间背景"
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))

        // Type 4 labels the button "电台模式" (radio mode); any other type labels it "娱乐模式"
        // (entertainment mode).
        if (bean!!.type == 4){
            change_tv2.text = "电台模式"
        }else{
            change_tv2.text = "娱乐模式"
        }

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        // Only the response to the createRoom request closes the screen; any other key is ignored.
        if (key.equals("createRoom")){
            pop()
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.change_roombk
    }


    @OnClick(R.id.activity_title_include_back_iv,R.id.change_tv1,R.id.change_tv2,R.id.change_tv3,R.id.change_tv4)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_iv ->{
                pop()
            }
            //默认
            R.id.change_tv1 ->{
                val hashMap = HashMap<String,Any>()
                // Sends the literal "defult" under bg_img, the same key the custom upload uses.
                hashMap.put("bg_img", "defult")
                createRoom(hashMap)
            }
            //娱乐模式
            R.id.change_tv2 ->{
                val jsonObject = JsonObject()
                jsonObject.addProperty("type", "changeRoomType")
                // The mode change is not sent through createRoom; this only posts the JSON text
                // {"type":"changeRoomType"} on the "Room_Fragment" channel and then closes the
                // screen.
                LiveEventBus.get().with("Room_Fragment").post(GsonUtil.GsonString(jsonObject))
                pop()
            }
            //自定义
            R.id.change_tv3 ->{
                // Picks a single image, with the camera allowed and no crop or compression. The
                // result returns to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage()).previewImage(true).isCamera(true)
                        .enableCrop(false).compress(false).glideOverride(160, 160).isGif(false)
                        .selectionMode(PictureConfig.SINGLE).forResult(PictureConfig.CHOOSE_REQUEST)
               }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    var selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                    // A null or empty selection does nothing; when there is a selection, only the
                    // first item is used.
                    if (selectList != null && selectList.size != 0) {
                        val sizepath = selectList[0].path
                        // The upload reports back through a callback, and createRoom receives the
                        // path from the upload rather than the local file path.
                        UploadManagerUtils.getInstance().uploadImage(sizepath, object : UploadManagerUtils.onStringCallBack{
                            override fun onStringListener(imgpath: String) {
                                val hashMap = HashMap<String,Any>()
                                hashMap.put("bg_img", imgpath)
                                createRoom(hashMap)
                            }
                        })

                    }
                }
            }
        }
    }
}
