/*
 * Shows a giving ranking, which is the weekly ranking when the "type" param is "1". The fragment
 * reads its type, wires the list, requests the current user's info, and reloads the ranking each
 * time it becomes visible. Both view models feed subscribeUi, and replies come back through
 * dataCallBack under the key passed with each request. Entries fill three top slots and a list,
 * and a tap opens a profile page started from the grandparent SupportFragment. homeViewModel and
 * appViewModel are lateinit, so initViewModel must run before initDatas or onSupportVisible use
 * them.
 */
package com.quaberio.mengmi.ui.rank

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.quaberio.mengmi.ui.rank.adapter.RankAdapter
import com.quaberio.mengmi.ui.rank.bean.RankBean
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import me.yokeyword.fragmentation.SupportFragment

class RichWeekRankFragment : BaseFragment() {
    lateinit var params:String
    private var type:String?=null
    private var userInfo:UserInfoModel?=null
    override fun init() {
        // params is lateinit and set by the autowired injector, so reading it throws if no
        // "params" argument was injected. With no "type" key, type stays null and getData sends an
        // empty map. A null value under "type" becomes the string "null".
        var hashMap= getHashMapByParams(params)
        hashMap?.let{
            if (it.containsKey("type")){
                type = it["type"].toString()
            }
        }
    }
    override fun initDatas() {
        // The layout manager is set before the adapter. Each lookup goes through requireView(), so
        // this only works after the view exists.
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager= LinearLayoutManager(context)


        rankAdapter=RankAdapter(arrayListOf())
        // The adapter starts empty. Its items are replaced only by the "givingList" callback.
        rankAdapter.setOnItemClickListener { adapter, view, position ->
            var item=adapter.getItem(position) as RankBean.DataBean


            // Until the getUserInfo callback has set userInfo, every entry opens /mm/otherinfo.
            // Tapping your own entry opens /mm/userinfo and any other entry opens /mm/otherinfo.
            // Both receive user_id as JSON in "params".
            if (userInfo?.user_id!=item.user_id){

                var map= hashMapOf<String,Any?>()
                map["user_id"]=item.user_id
                // The route's result is cast to SupportFragment, and the cast throws if the route
                // resolves to anything else. The fragment is then started from parentFragment's
                // parent, so this fragment must sit two levels inside a SupportFragment, or the !!
                // or the cast throws.
                var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(
                    fragment
                )
            }else{


                var map= hashMapOf<String,Any?>()
                map["user_id"]=item.user_id
                var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                (parentFragment!!.parentFragment as SupportFragment).start(
                    fragment
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter=rankAdapter
        // Runs once per initDatas call. The user info arrives later, through the "getUserInfo"
        // branch of dataCallBack.
        getUserInfo()
    }

    private fun getUserInfo() {
        var map= hashMapOf<String,Any>()
        // The request sends an empty map. The string "getUserInfo" is the key that dataCallBack
        // matches on.
        appViewModel.getUserInfo(map, "getUserInfo")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The ranking is requested again on every visibility change, so returning to this fragment
        // refreshes the data.
        getData()
    }

    private fun getData() {
        var map= hashMapOf<String,Any>()
        // Kotlin's equals on a nullable String returns false for null, so an unset type falls
        // through. For example, type "1" sends {"type":"week"}, and "2" or null sends {}.
        if (type.equals("1")){
            map["type"]="week"
        }
        homeViewModel.givingList(map, "givingList")
    }
    private lateinit var rankAdapter:RankAdapter

    /**
     * Fills the first-place slot. The click listener is replaced on each call, so it always refers
     * to the latest item.
     */
    fun setOne(item:RankBean.DataBean){
        requireView().findViewById<SimpleDraweeView>(R.id.one_head).setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name).text=item.userInfo.nick_name
        requireView().findViewById<TextView>(R.id.tv_price).text=item.total.toString()
        // The total is written into the view, which is then hidden, so the score is never shown
        // here.
        requireView().findViewById<TextView>(R.id.tv_price).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.re_one).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                if (userInfo?.user_id!=item.user_id){

                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }else{


                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }
            }
        })
    }
    /**
     * Same as setOne for the second-place slot and its views.
     */
    fun setTwo(item:RankBean.DataBean){
        requireView().findViewById<SimpleDraweeView>(R.id.one_two).setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name_two).text=item.userInfo.nick_name
        requireView().findViewById<TextView>(R.id.tv_price_two).text=item.total.toString()
        requireView().findViewById<TextView>(R.id.tv_price_two).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.re_two).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                if (userInfo?.user_id!=item.user_id){

                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }else{


                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }
            }
        })
    }

    /**
     * Same as setOne for the third-place slot and its views.
     */
    fun setThree(item:RankBean.DataBean){
        requireView().findViewById<SimpleDraweeView>(R.id.one_three).setImageURI(item.userInfo.header_img)
        requireView().findViewById<TextView>(R.id.tv_name_three).text=item.userInfo.nick_name
        requireView().findViewById<TextView>(R.id.tv_price_three).text=item.total.toString()
        requireView().findViewById<TextView>(R.id.tv_price_three).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.re_three).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (userInfo?.user_id!=item.user_id){

                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }else{


                    var map= hashMapOf<String,Any?>()
                    map["user_id"]=item.user_id
                    var fragment= ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                    (parentFragment!!.parentFragment as SupportFragment).start(
                        fragment
                    )
                }
            }
        })
    }
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appViewModel: AppViewModel
    override fun initViewModel() {
        // homeViewModel is scoped to this fragment. appViewModel is scoped to the activity, so
        // fragments in the same activity get the same instance.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // Each liveData is cast to LiveData<Any> so the one subscribeUi can observe both view
        // models.
        subscribeUi(homeViewModel.liveData as LiveData<Any>)
        // activity!! throws if the fragment is not attached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData as LiveData<Any>)
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "givingList"->{
                // Only the "data" member of the reply is parsed, into a RankBean holding the
                // entries and my_ranking.
                var  datas = GsonUtil.GsonToBean(value["data"], RankBean::class.java)
                var alist= arrayListOf<RankBean.DataBean>()
                // the first three entries fill the top views, the rest go into the list
                datas.data.forEachIndexed { index, item ->
                    if (index==0){
                        setOne(item)
                    }else if (index==1){
                        setTwo(item)
                    }else if (index==2){
                        setThree(item)
                    }else{
                        alist.add(item)
                    }
                }
                // Replaces the list contents rather than appending, so repeated loads do not
                // duplicate rows.
                rankAdapter.setNewData(alist)
                // TextUtils.isEmpty treats null and "" alike, and either one hides the row. For
                // example, my_ranking "12" shows the label text followed by 12.
                if (!TextUtils.isEmpty(datas.my_ranking)){
                    requireView().findViewById<RelativeLayout>(R.id.re_rank).visibility=View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_rank).text="我目前排名"+datas.my_ranking
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.re_rank).visibility=View.GONE
                }


            }
            "getUserInfo"->{
                // Each reply overwrites userInfo. All later taps compare their entry's user_id
                // against this value.
                userInfo = GsonUtil.GsonToBean(value["data"], UserInfoModel::class.java)
            }

        }
    }


    override fun getLayoutResId(): Int = R.layout.fragment_week_rank
}
