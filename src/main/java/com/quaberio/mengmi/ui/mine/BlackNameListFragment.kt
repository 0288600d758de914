/*
 * Shows the user's blacklist and lets the user unblock people or open their profile. Requests go
 * through MineViewModel with a string tag, and responses arrive in dataCallBack under that same
 * tag as the key, where they are dispatched. initViewModel must set mineViewModel before getData
 * runs, and initDatas must create the adapter before a "blackList" response arrives. Removing an
 * entry does not edit the list in place; it triggers a full reload.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.BlackNameAdapter
import com.quaberio.mengmi.ui.mine.bean.BlackNameBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import me.yokeyword.fragmentation.SupportFragment

class BlackNameListFragment : BaseFragment() {


    private lateinit var mineViewModel: MineViewModel
    private lateinit var adapter: BlackNameAdapter

    override fun initViewModel() {
        mineViewModel= ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.getLiveData())
    }

    /**
     * Sends an empty parameter map. The "blackList" tag comes back as the key in dataCallBack,
     * which fills the adapter.
     */
    private fun getData(){
        val params:HashMap<String,Any> = HashMap()
        mineViewModel.blackList(params,"blackList")
    }

    /**
     * Sends the user's id under "id". The "removeBlack" response only triggers getData, so the
     * server decides what the list shows afterwards.
     */
    private fun removeBlack(id:String){
        val params:HashMap<String,Any> = HashMap()
        params["id"]=id
        mineViewModel.removeBlack(params,"removeBlack")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_blacklist
    }

    override fun init() {

    }

    override fun initDatas() {
        val activity_title_include_center_tv= view!!.findViewById<TextView>(R.id.activity_title_include_center_tv)
        activity_title_include_center_tv.setTextColor(Color.parseColor("#ffffff"))
        val activity_title_include_center_tvs= view!!.findViewById<TextView>(R.id.activity_title_include_center_tv)
        activity_title_include_center_tvs.text="黑名单"
        adapter=BlackNameAdapter(mutableListOf())
        adapter.setOnItemClickListener { adapter, view, position -> }
        // Each child click looks up the row's DataBean by position. item_text1 unblocks that user,
        // and imageView opens their profile.
        adapter.setOnItemChildClickListener{ adapter, view, position ->
            val bean: BlackNameBean.DataBean =
                adapter.getItem(position) as BlackNameBean.DataBean
            when(view.getId()){
                R.id.item_text1 -> {
                    removeBlack(bean.user_id)
                }
                R.id.imageView -> {
                    val params:HashMap<String,Any> = HashMap()
                    params.put("user_id", bean.user_id)
                    // navigation() returns a plain object, so this cast requires the route to
                    // resolve to a SupportFragment. The id travels as a JSON string under
                    // "params", for example {"user_id":"42"}.
                    val otherInfoFragment:SupportFragment=ARouter.getInstance().build("/mm/otherinfo").withString("params",
                        Gson().toJson(params)).navigation() as SupportFragment
                    start(otherInfoFragment)
                }
            }
        }

        val activity_title_include_left_iv=view!!.findViewById<ImageView>(R.id.activity_title_include_left_iv)
        activity_title_include_left_iv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                pop()
            }
        })
        val foot_rv=view!!.findViewById<RecyclerView>(R.id.foot_rv)
        foot_rv.layoutManager= LinearLayoutManager(context)
        val foot_rvs=view!!.findViewById<RecyclerView>(R.id.foot_rv)
        foot_rvs.adapter=adapter
        // Called after the adapter is assigned, so the callback's setNewData finds it initialised.
        getData()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key) {
            "blackList" -> {
                // Only the "data" member is parsed, and its nested data list replaces every row in
                // the adapter.
                val bean = GsonUtil.GsonToBean(value.get("data"), BlackNameBean::class.java)
                adapter.setNewData(bean.data)
            }
            "removeBlack"->{
                getData()
            }
        }
    }

}
