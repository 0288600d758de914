/*
 * Shows the user's current level as an image and name above a list of all levels. Both come from a
 * single "userLevel" request to MineViewModel, issued in `initDatas` and answered in
 * `dataCallBack` under that key. The two tab areas only switch which indicator view is visible.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.LevelListAdapter
import com.quaberio.mengmi.ui.mine.bean.UserLevelBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.class_activity.*

class Class_Fragment: BaseFragment() {


    private lateinit var mineViewModel: MineViewModel
    private lateinit var mylevelAdapter: LevelListAdapter

    override fun getLayoutResId(): Int = R.layout.class_activity
    override fun init() {

    }

    override fun initViewModel() {
        // No error LiveData is subscribed, so a failed userLevel request leaves the header and
        // list empty without any message.
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(mineViewModel.liveData)
    }


    private fun userLevel() {
        val map = HashMap<String, Any>()
        mineViewModel.userLevel(map, "userLevel")
    }

    override fun initDatas() {
        userLevel()
        activity_title_include_center_tv!!.setTextColor(Color.parseColor("#ffffff"))
        activity_title_include_center_tv!!.text = "等级"
        mlist.layoutManager = LinearLayoutManager(context)
        mylevelAdapter = LevelListAdapter(ArrayList())
        mlist.adapter = mylevelAdapter

    }


    override fun dataCallBack(key: String, value: JsonObject) {
        if(key == "userLevel"){
            // "my" may be null. In that case the header keeps its layout defaults, but the level
            // list is still filled.
            val userLevelBean = GsonUtil.GsonToBean(value["data"], UserLevelBean::class.java)
            val  mybean =userLevelBean.my
            val levelList  =userLevelBean.levelList
            if (mybean != null) {
                // `context!!` throws if the reply arrives after the fragment has detached.
                Glide.with(context!!).load(mybean.level_img).into(iv)
                tv_name.text = mybean.level_name
            }

            mylevelAdapter.setNewData(levelList)

        }
    }


    @OnClick(R.id.activity_title_include_left_iv, R.id.fuhaocungu_lly, R.id.meilicungu_lly)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_left_iv -> {
                pop()
            }
            // The tab clicks only swap hot_v and wenxi_v visibility; they neither reload nor
            // filter the list.
            R.id.fuhaocungu_lly -> {
                hot_v!!.visibility = View.VISIBLE
                wenxi_v!!.visibility = View.GONE
            }
            R.id.meilicungu_lly -> {
                wenxi_v!!.visibility = View.VISIBLE
                hot_v!!.visibility = View.GONE
            }
        }
    }


}
