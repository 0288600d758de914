/*
 * Lets the user pick a gift, a quantity and one or more recipients, then sends the gift through
 * ChatRoomViewModel. init() unpacks the JSON params string, which the ARouter injector puts in,
 * into the recipient, the current user, an optional seat list and the room id. initDatas() then
 * builds the gift grid and recipient row and requests the gift list and wallet, tagging each
 * request with a string that dataCallBack switches on. The screen toggles between the gift grid
 * (ll_content) and the send panel (ll_sendgift), and both back paths first return from the panel
 * to the grid before closing the fragment.
 */
package com.quaberio.mengmi.ui.chatroom

import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SPUtils
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.model.UserWalletBean
import com.quaberio.mengmi.ui.chatroom.adapter.GiftListAdapter
import com.quaberio.mengmi.ui.chatroom.adapter.SendGiftUserAdapter
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean
import com.quaberio.mengmi.ui.chatroom.viewmodel.ChatRoomViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.utils.ButtonUtils
import com.quaberio.mengmi.view.SpaceItemDecoration

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.sendgift_activity.*

import me.yokeyword.fragmentation.SupportFragment

class SendGift_Fragment : BaseFragment() {

    /**
     * Recipient id. After a send with a seat list it holds the comma-joined checked ids, for
     * example "12,34".
     */
    private var user_id: String? = null //送礼用户idstring

    private var wheatBean: WheatBean? = null

    /**
     * Current user's id. It is used to keep the sender out of the recipients, and select-all does
     * nothing while it is null.
     */
    private var userId: String? = null //当前用户ID

    /**
     * Gift chosen in the grid. It stays null until a cell is tapped, and sending is refused while
     * it is null.
     */
    private var item: GiftBean? = null

    /**
     * Chosen quantity. It is 0 until a quantity button sets it to 1, 10, 30, 66, 188, 520 or 1314,
     * and sending is refused at 0.
     */
    var number = 0

    private lateinit var appViewModel: AppViewModel

    private lateinit var chatroomViewModel: ChatRoomViewModel

    /**
     * JSON string taken from the fragment arguments by the injector. init() parses it only if it
     * has been set.
     */
    lateinit var params: String








    private lateinit var wheat: String

    /**
     * Seats passed under "wheatList". When it is non-empty, recipients come from the isCheck flags
     * of its entries instead of from user_id.
     */
    private var gsonToList : List<WheatBean>? = null

    private var userInfo: UserInfoModel? = null

    /**
     * Room id, or empty. It goes into the gift request as room_id only when it is non-empty.
     */
    private var roomid = "";

    /**
     * Filled only by the "getUserInfo" callback. sendMessage reads it, so that callback must have
     * run first.
     */
    private lateinit var currentUserInfo : UserInfo

    internal lateinit var aadapter : GiftListAdapter

    internal lateinit var user_adapter : SendGiftUserAdapter

    override fun init() {
        // Keys are read in order, so an explicit "user_id" overwrites the id taken from "wheat".
        // For example, if wheat.user_id is 5 and user_id is 9, the result is 9.
        if (this::params.isInitialized){
            var hashMapByParams = getHashMapByParams(params)
            if (hashMapByParams!=null && hashMapByParams.containsKey("wheat")){
                wheat = hashMapByParams["wheat"].toString()
                wheatBean = GsonUtil.GsonToBean(wheat,WheatBean::class.java)
                user_id = wheatBean!!.user_id
            }
            if (hashMapByParams!=null && hashMapByParams.containsKey("user_id")){
                user_id = hashMapByParams["user_id"].toString()
            }
            if (hashMapByParams!=null && hashMapByParams.containsKey("userId")){
                userId = hashMapByParams["userId"].toString()
            }
            if (hashMapByParams!=null && hashMapByParams.containsKey("wheatList")){
                gsonToList = GsonUtil.GsonToList(hashMapByParams["wheatList"].toString(), WheatBean::class.java)
            }
            if (hashMapByParams!=null && hashMapByParams.containsKey("roomid")){
                roomid = hashMapByParams["roomid"].toString()
            }else{
                // Falls back to the stored "roomId" preference, but only if it is all digits.
                // Otherwise roomid stays empty.
                val roomId = SPUtils.get(context, "roomId", "") as String
                if (TextUtils.isDigitsOnly(roomId)){
                    roomid = roomId
                }
            }
        }

    }

    override fun initViewModel() {
        // The chat room ViewModel is scoped to this fragment, and the app ViewModel is scoped to
        // the host activity, so the activity's other fragments share it.
        chatroomViewModel = ViewModelProviders.of(this).get(ChatRoomViewModel::class.java)
        subscribeUi(chatroomViewModel.getLiveData())
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())

    }

    override fun initDatas() {

        activity_title_include_center_tv!!.text = "赠送礼物"
        // Select-all is hidden when a single recipient is given outside a room, and shown in every
        // other case.
        if (!TextUtils.isEmpty(user_id) && TextUtils.isEmpty(roomid)){
            ll_qm.visibility = View.GONE
        }else{
            ll_qm.visibility = View.VISIBLE
        }

        aadapter = GiftListAdapter(ArrayList<GiftBean>())
        tv_name.text = ""
        tv_price.text = ""
        iv.setImageURI("")
        aadapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>?, view: View?, position: Int) {
                // Tapping a gift switches to the send panel and shows the gift's image, name and
                // price. A gift_type of 1 uses icon_19 as the price icon, and any other value uses
                // buy_icon.
                item = adapter!!.getItem(position) as GiftBean
                ll_content.visibility = View.GONE
                ll_sendgift.visibility = View.VISIBLE
                iv.setImageURI(item!!.thumbnail)
                tv_name.text = item!!.gift_name
                tv_price.text = item!!.price.toString()+""
                if (item!!.gift_type==1){
                  iv_price_type.setImageResource( R.mipmap.icon_19)
                }else{
                    iv_price_type.setImageResource( R.mipmap.buy_icon)
                }
            }
        })
        gift_rv!!.layoutManager = GridLayoutManager(activity, 3)
        gift_rv!!.adapter = aadapter
        //给RecyclerView添加ItemDecoration
        gift_rv.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(10f)))


        user_adapter = SendGiftUserAdapter(ArrayList<WheatBean>())
        user_adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>?, view: View?, position: Int) {
                // Tapping a seat toggles its check. Tapping your own seat only shows a toast, and
                // seats whose user_id is empty or "0" are ignored.
                val item = user_adapter.getItem(position)!!
                val user_id = item.user_id
                if (userId!=null&&user_id == userId) {
                    ToastUtil.showSnack("无法给自己送礼物！")
                } else {
                    if (!TextUtils.isEmpty(user_id) && user_id != "0") {
                        item!!.isCheck = !item!!.isCheck
                        user_adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })

        // With a seat list, the seat whose id matches the "wheat" seat starts checked. Without a
        // list, the single "wheat" seat is the only entry.
        if (gsonToList != null){
            for (j in gsonToList!!){
                if (wheatBean!!.user_id ==j.user_id){
                    j.isCheck = true
                }
            }
            user_adapter?.setNewData(gsonToList)
        }else{
            if (wheatBean!=null){
                user_adapter!!.addData(wheatBean!!)
            }
        }


        send_rv!!.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        send_rv!!.adapter = user_adapter
        // Both requests are sent after the adapters exist, because the "giftList" callback writes
        // into aadapter.
        giftList()
        userWallet()
    }

    private fun userWallet(){
        val params = HashMap<String,Any>()
        appViewModel!!.userWallet(params,"userWallet")
    }

    private fun giftList(){
        val params = HashMap<String,Any>()
        chatroomViewModel!!.giftList(params,"giftList")
    }

    /**
     * Builds the gift request. room_id is left out when it is null or empty, so a gift sent
     * outside a room carries only id, to_user and num.
     */
    private fun giftGiving(giftId:Int, to_user:String, num: Int,room_id:String?){
        val params = HashMap<String,Any>()
        params.put("id",giftId)
        params.put("to_user",to_user)
        params.put("num",num)
        if (!TextUtils.isEmpty(room_id) ){
            params.put("room_id",room_id!!)
        }
        chatroomViewModel!!.giftGiving(params,"giftGiving")
    }

    /**
     * Back first closes the send panel and consumes the event. Only from the grid does it fall
     * through to the default back handling.
     */
    override fun onBackPressedSupport(): Boolean {
        if (ll_sendgift.getVisibility() == View.VISIBLE) {
            ll_content.visibility = View.VISIBLE
            ll_sendgift.visibility = View.GONE
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun getLayoutResId(): Int {
        return R.layout.sendgift_activity
    }

    @OnClick(R.id.iv_send_1, R.id.ll_qm, R.id.iv_send_10,R.id.iv_send_30,R.id.iv_send_66,R.id.iv_send_188,R.id.iv_send_520,
        R.id.iv_send_1314,R.id.iv_send)
    fun onClick(view: View) {
        when(view.id){
            R.id.iv_send_1 ->{
                number = 1
                iv_send_1(true)
            }
            R.id.iv_send_10 ->{
                number = 10
                iv_send_10(true)
            }
            R.id.iv_send_1314 ->{
                number = 1314
                iv_send_1314(true)
            }
            R.id.iv_send_188 ->{
                number = 188
                iv_send_188(true)
            }
            R.id.iv_send_30 ->{
                number = 30
                iv_send_30(true)
            }
            R.id.iv_send_520 ->{
                number = 520
                iv_send_520(true)
            }
            R.id.iv_send_66 ->{
                number = 66
                iv_send_66(true)
            }
            R.id.iv_send->{
                // Debounces the send button so that a quick second tap cannot send the gift twice.
                if (ButtonUtils.isFastDoubleClick()){
                    return
                }

                if (item == null){
                    ToastUtil.showSnack("请选择礼物！")
                    return
                }
                if (number == 0){
                    ToastUtil.showSnack("请选择送礼物数量！")
                    return
                }
                // Joins the checked seats, skipping self and empty ids. For example, with checked
                // ids 12, 7 (self) and 34, user_id goes ",", ",12,", ",12,34,", and substring(1,
                // len-1) then gives "12,34". If nothing is checked it stays "," and the send stops
                // with a toast.
                if (gsonToList != null && !gsonToList!!.isEmpty()){
                    user_id = ","
                    for (str in gsonToList!!){
                        if (str.isCheck && !TextUtils.isEmpty(str.user_id) && !TextUtils.equals(str.user_id,userId)){
                            user_id+= str.user_id +","
                        }
                    }
                    if (user_id!!.isEmpty()){
                        ToastUtil.showSnack("还未选择送礼用户！")
                        return
                    }
                    if (user_id == ","){
                        ToastUtil.showSnack("还未选择送礼用户！")
                        return
                    }
                    user_id = user_id!!.substring(1,user_id!!.length-1)
                }


                // Without a seat list, the user_id from params is sent unchanged.
                if (user_id != ","){
                    giftGiving(item!!.gift_id,user_id!!,number,roomid)
                }else{
                    ToastUtil.showSnack("用户已下麦或者退出房间！")
                    pop()
                }
            }

            R.id.ll_qm ->{
                // Select-all checks every seat with a non-"0" id, a nickname and an avatar that is
                // not the current user. It never unchecks a seat, and the adapter is refreshed
                // afterwards.
                val data = user_adapter.data
                for ( user in data){
                    if (userId!=null&&user.user_id != "0" && !TextUtils.isEmpty(user.nick_name) && !TextUtils.isEmpty(user.header_img) && !TextUtils.equals(user.user_id,userId)){
                        user.isCheck = true
                    }
                }
                user_adapter!!.notifyDataSetChanged()
            }
        }



    }

    /**
     * Each iv_send_N(true) shows its own selected image and resets the other six, so exactly one
     * quantity looks selected. Passing false only resets its own image.
     */
    fun iv_send_1(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1_select)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
        }

    }
    fun iv_send_10(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10_select)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
        }

    }
    fun iv_send_30(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30_select)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
        }
    }
    fun iv_send_66(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66_select)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
        }
    }
    fun iv_send_188(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188_select)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
        }
    }
    fun iv_send_520(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520_select)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }else{
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
        }
    }
    fun iv_send_1314(boolean: Boolean){
        if (boolean){
            this.iv_send_1.setBackgroundResource(R.mipmap.ic_send_1)
            this.iv_send_10.setBackgroundResource(R.mipmap.ic_send_10)
            this.iv_send_30.setBackgroundResource(R.mipmap.ic_send_30)
            this.iv_send_66.setBackgroundResource(R.mipmap.ic_send_66)
            this.iv_send_188.setBackgroundResource(R.mipmap.ic_send_188)
            this.iv_send_520.setBackgroundResource(R.mipmap.ic_send_520)
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314_select)
        }else{
            this.iv_send_1314.setBackgroundResource(R.mipmap.ic_send_1314)
        }
    }

    /**
     * Handles request results by the tag passed with each ViewModel call. Tags not listed here are
     * ignored.
     */
    override fun dataCallBack(params: String, `object`: JsonObject) {
        when(params){
            "getUserInfo"->{
                userInfo = GsonUtil.GsonToBean(`object`["data"], UserInfoModel::class.java)
                val user_id = userInfo!!.user_id
                val nick_name = userInfo!!!!.nick_name
                // Builds the sender identity that sendMessage attaches to outgoing chat room
                // messages.
                currentUserInfo = UserInfo(user_id,nick_name,Uri.parse(userInfo!!.header_img))
            }
            "giftGiving"->{
                // After a gift is sent, the server's "msg" is shown and the fragment closes.
                var msg = `object`!!.get("msg") as JsonElement
                ToastUtil.showSnack(msg.asString)
                pop()
            }
            "giftList"->{
                // Replaces the grid contents with the gifts returned under "data".
                val gsonToList = GsonUtil.GsonToList(`object`["data"], GiftBean::class.java)
                aadapter.setNewData(gsonToList)
            }
            "userWallet"->{
                var bean = GsonUtil.GsonToBean(`object`["data"], UserWalletBean::class.java)
                val total = bean.total
                // The pattern "###" without grouping prints the whole number with no separators or
                // decimals. For example, 1234.56 prints "1235" because of DecimalFormat's default
                // half-even rounding.
                var df = DecimalFormat("###");
                df.setGroupingUsed(false);
                this.tv_zz.setText(df.format(total.toDouble()).toString())

                val coin = bean.coin
                // An empty coin value shows "0.00", while any other value is printed with no
                // decimals by the same format.
                if (TextUtils.isEmpty(coin)){
                    this.tv_coin.setText("0.00")
                }else{
                    this.tv_coin.setText(df.format(coin.toDouble()).toString())
                }
            }
        }
    }

    /**
     * Sets the sender info's extra to an empty JSON object serialized by GsonUtil, attaches the
     * sender, and sends the message as a chat room message to roomid. The callbacks are empty, so
     * success and failure are not reported.
     */
    fun sendMessage(msgContent : MessageContent){
        val jsonObject = JsonObject()
        currentUserInfo.extra = GsonUtil.GsonString(jsonObject)
        msgContent.userInfo = currentUserInfo
        val message = Message.obtain(roomid, Conversation.ConversationType.CHATROOM, msgContent)
        RongIM.getInstance().sendMessage(message, null, null,object : IRongCallback.ISendMessageCallback  {
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {

            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }

        })
    }

    @OnClick(R.id.back_iv, R.id.chognzhi_tv)
    fun onViewClicked(view: View) {
        when(view.id){
             // Opens the "/mm/recgarage" route with an empty params object and pushes the result
             // as a SupportFragment, so the route must resolve to one.
             R.id.chognzhi_tv->{
                 var params: HashMap<String, Any> = HashMap<String,Any>()
                 val navigation = ARouter.getInstance()
                         .build("/mm/recgarage")
                         .withString("params", Gson().toJson(params))
                         .navigation()
                 start(navigation as SupportFragment)
            }
            R.id.back_iv->{
                // Mirrors onBackPressedSupport: the first tap leaves the send panel, and a tap
                // from the grid closes the fragment.
                if (ll_sendgift.getVisibility() == View.VISIBLE) {
                    ll_content.visibility = View.VISIBLE
                    ll_sendgift.visibility = View.GONE
                } else {
                    pop()
                }
            }
        }
    }
}
