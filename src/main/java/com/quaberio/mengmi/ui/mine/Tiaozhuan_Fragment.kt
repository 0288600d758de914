/*
 * Lets the user pick a followed account, or type an id, and sends that account's avatar plus a
 * jump id to the server as an image setting of the routed type. init reads type from the injected
 * params, initViewModel subscribes the three view models, and initDatas requests the follow list
 * and builds the list; replies come back through dataCallBack keyed by each request's tag. Tapping
 * a row stores it in item and shows its uuid; the jump button then either submits item directly or
 * first fetches the typed id's profile via "otherInfo". A successful "editImg" shows the server
 * message, posts an addUser event on the Redact_Fragment channel and closes the page.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.bean.OtherBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.message.bean.AttentionListBean
import com.quaberio.mengmi.ui.message.viewmodel.MessageViewModel
import com.quaberio.mengmi.ui.mine.adapter.TiaoZhuanAdapter
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import java.util.HashMap

class Tiaozhuan_Fragment : BaseFragment(){
    /**
     * Filled by the ARouter injector before init runs; lateinit, so init checks isInitialized
     * before reading it.
     */
    lateinit var params: String
    /**
     * Stays uninitialized when params is absent, maps to null, or has no "type" key, and then the
     * first read in editTiaoZhuanImage throws.
     */
    private lateinit var type: String
    override fun getLayoutResId(): Int {
        return R.layout.tiaozhuan_activity
    }

    override fun init() {

        if(::params.isInitialized){
            // A null map or one without "type" leaves type unset.
            var hashMapParams = getHashMapByParams(params)
            if (hashMapParams != null && hashMapParams.containsKey("type")) {
                type = hashMapParams.get("type").toString()
            }
        }
    }

    private lateinit var msg_attention_adapter: TiaoZhuanAdapter
    private lateinit var homeViewModel: HomeViewModel

    private lateinit var messageViewModel: MessageViewModel
    private lateinit var mineViewModel: MineViewModel

    override fun initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)


        // Only homeViewModel's error stream is subscribed; the message and mine view models report
        // only through subscribeUi.
        subscribeUi(homeViewModel.liveData)
        subscribeErroUi(homeViewModel.erroLiveData)

        subscribeUi(messageViewModel.liveData)
        subscribeUi(mineViewModel.liveData)
    }

    private fun getData(){
        var hashMap = HashMap<String,Any>()
        // The request sends an empty map; the "following" tag matches the dataCallBack branch that
        // fills the list.
        messageViewModel.following(hashMap,"following")
    }
    override fun initDatas() {
        // The request goes out before the adapter is created below, so the "following" branch
        // depends on the reply arriving after this method returns.
        getData()
        this.view!!.findViewById<TextView>(R.id.activity_title_include_center_tv)!!.setTextColor(Color.parseColor("#ffffff"))
        this.view!!.findViewById<TextView>(R.id.activity_title_include_center_tv)!!.text = "我的关注"
        msg_attention_adapter = TiaoZhuanAdapter(arrayListOf())
        msg_attention_adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Remembering the tapped row makes the jump button submit it directly instead of
                // looking up the id typed in the field.
                var item = msg_attention_adapter.getItem(position)
                this@Tiaozhuan_Fragment.item = item
                item?.apply {
                    this@Tiaozhuan_Fragment.view!!.findViewById<EditText>(R.id.ed_userid)!!.setText(item.uuid.toString())
                }
            }

        })

        this.view!!.findViewById<RecyclerView>(R.id.mlist)!!.layoutManager = LinearLayoutManager(activity)
        this.view!!.findViewById<RecyclerView>(R.id.mlist)!!.adapter = msg_attention_adapter
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "following" -> {
                // Parses the "data" element as an AttentionListBean and replaces the whole list
                // with its entries.
                var detailsAckBean=
                    GsonUtil.GsonToBean(value.get("data"), AttentionListBean::class.java)
                msg_attention_adapter.setNewData(detailsAckBean.data)
            }
            "editImg" -> {
                var msg = value.get("msg")
                ToastUtil.showSnack(msg.asString)

                var hashMap = JsonObject()
                hashMap.addProperty("type","addUser")
                // Subscribers on the Redact_Fragment channel receive the JSON string
                // {"type":"addUser"}.
                LiveEventBus.get().with("Redact_Fragment").post(GsonUtil.GsonString(hashMap))

                pop()
            }
            "otherInfo" -> {
                var otherBean = GsonUtil.GsonToBean(value.get("data"),
                    OtherBean::class.java)

                // Copies only user_id, uuid and header_img, the fields editTiaoZhuanImage reads,
                // so a looked-up profile takes the same path as a tapped row.
                var dataBean = AttentionListBean.DataBean()
                dataBean?.user_id = otherBean.user_id
                dataBean?.uuid = otherBean.uuid
                dataBean?.header_img = otherBean.header_img
                editTiaoZhuanImage(dataBean)
            }
        }
    }
    /**
     * Row chosen in the list; while it is null the jump button looks up the typed id instead.
     */
    private var item :AttentionListBean.DataBean? = null
    /**
     * The id goes out as "id"; the reply arrives in dataCallBack under "otherInfo", which
     * continues to editTiaoZhuanImage.
     */
    private fun getOtherInfo(user_id:String){
        var hashMap = HashMap<String,Any>()
        hashMap.put("id",user_id)
        homeViewModel.otherInfo(hashMap,"otherInfo")
    }

    /**
     * Sends img, type and jump_id under the "editImg" tag; for a row with user_id 42 and uuid
     * 9001, type "1" sends jump_id 42 while type "2" sends 9001.
     */
    private fun editTiaoZhuanImage(item:AttentionListBean.DataBean){
        // type "2" jumps by uuid, every other type by user id
        if (type != "2"){
            var hashMap = HashMap<String,Any>()
            hashMap["img"] = item.header_img
            hashMap["type"] = type
            hashMap["jump_id"] = item.user_id
            mineViewModel.editImg(hashMap,"editImg")
        }else{
            item.create_room_id
            var hashMap = HashMap<String,Any>()
            hashMap["img"] = item.header_img
            hashMap["type"] = type
            hashMap["jump_id"] = item.uuid
            mineViewModel.editImg(hashMap,"editImg")
        }

    }

    /**
     * imgLeft closes the page; tv_tiaozhuan submits the chosen row, or without one fetches the
     * typed id's profile first.
     */
    @OnClick(R.id.imgLeft, R.id.tv_tiaozhuan)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.imgLeft ->
                pop()
            R.id.tv_tiaozhuan -> {
                if(item != null){
                    editTiaoZhuanImage(item!!)
                }else {
                    // The field's text is sent as is, including when it is empty.
                    var user_id = this.view!!.findViewById<EditText>(R.id.ed_userid)!!.text.toString()
                    getOtherInfo(user_id)
                }
            }
        }
    }
}
