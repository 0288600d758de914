/*
 * Lists gift naming entries and opens a profile when an entry is tapped. FindViewModel, owned by
 * this fragment, supplies the list, the description and the title under the key "giftAct".
 * AppViewModel, shared with the host activity, supplies the current user under "getUserInfo". Both
 * replies arrive in dataCallBack, which fills the adapter and text views or stores the user.
 * Clicks compare the entry's user_id with the stored user to choose which profile screen to open.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.find.adapter.GiftActAdapter
import com.quaberio.mengmi.ui.find.bean.GiftActBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import me.yokeyword.fragmentation.SupportFragment

class NamingFragment : BaseFragment()  {
    override fun getLayoutResId(): Int {
        return R.layout.namingactivity
    }

    override fun init() {
    }

    private lateinit var findViewModel:FindViewModel
    /**
     * Scoped to the activity, so its data is shared with other fragments in the same activity.
     */
    private lateinit var appViewModel:AppViewModel

    /**
     * Null until the getUserInfo reply arrives, and list clicks are ignored while it is null.
     */
    private var userInfo:UserInfoModel?=null


    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        subscribeUi(findViewModel.liveData)
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    private fun getData(){

        val hashMap = hashMapOf<String,Any>()
            findViewModel.giftAct(hashMap,"giftAct")

    }

    override fun initDatas() {
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setTextColor(Color.parseColor("#ffffff"))
        // Placeholder title, replaced by the title from the giftAct reply.
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = "礼物冠名权"
        getData()
        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager = LinearLayoutManager(context)
        // Starts empty; setNewData fills it when the giftAct reply arrives.
        giftActAdapter = GiftActAdapter(arrayListOf())
        giftActAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = giftActAdapter.getItem(position) as GiftActBean.ListBean
                if (userInfo == null) return
                // own entry opens the own profile, others open the other-user profile
                if (userInfo!!.user_id != item.user_id){
                    val params = hashMapOf<String,Any>(
                        "user_id" to item.user_id
                    )
                    val f = ARouter.getInstance().build("/mm/otherinfo").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                    this@NamingFragment.start(f)
                }else{
                    val params = hashMapOf<String,Any>(
                        "user_id" to item.user_id
                    )
                    val f = ARouter.getInstance().build("/mm/userinfo").withString("params", Gson().toJson(params)).navigation() as SupportFragment
                    this@NamingFragment.start(f)
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = giftActAdapter
        getUserInfo()
    }

    private lateinit var giftActAdapter:GiftActAdapter


    private fun getUserInfo(){
        val hashMap = hashMapOf<String,Any>()
        appViewModel.getUserInfo(hashMap,"getUserInfo")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "giftAct"->{
                val data = GsonUtil.GsonToBean(value.get("data"),GiftActBean::class.java)
                // Replaces the whole list rather than appending to it.
                giftActAdapter.setNewData(data.list)
                requireView().findViewById<TextView>(R.id.tv_content).text = data.detail
                requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).text = data.title


            }
            "getUserInfo"->{
                userInfo = GsonUtil.GsonToBean(value.get("data"),UserInfoModel::class.java)

            }
        }
    }

    @OnClick(R.id.activity_title_include_left_back)
    fun onViewClicked(view: View) {
        when(view.id){
            R.id.activity_title_include_left_back->{
                // The title bar's back button removes this fragment from the stack.
                pop()
            }
        }
    }


}
