/*
 * Shows the user's owned decorations in a vertical list and lets a tap apply one. init reads
 * user_id from the routed params string. initViewModel creates an AppViewModel shared with the
 * activity and a MineViewModel owned by this fragment, and subscribes to both. initDatas builds
 * the list and requests it. Each request passes a tag string, and dataCallBack switches on those
 * same tags: the list tag replaces the adapter data, and either apply tag shows a toast and
 * requests the list again so it reflects the change.
 */
package com.quaberio.mengmi.ui.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.system.mylibrary.utils.SizeUtil
import com.system.mylibrary.utils.ToastUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.main.adapter.ShopMyDressAdapter
import com.quaberio.mengmi.ui.main.bean.ShopMyDressEntity
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel
import com.quaberio.mengmi.view.SpaceItemDecoration

class ShopMyDressFragment : BaseFragment() {

    private lateinit var userId: String
    private lateinit var shopmyDressAdapter: ShopMyDressAdapter
    private lateinit var appViewModel: AppViewModel
    private lateinit var mineViewModel: MineViewModel
    lateinit var params: String

    override fun getLayoutResId(): Int = R.layout.fragment_shop_dress

    override fun init() {
        //获取路由传递的数据
        if (this::params.isInitialized) {
            // params is assigned only when the route supplied it, hence the isInitialized check.
            // userId stays unset unless the map has a user_id key, and a key mapped to null gives
            // the text "null".
            var hashMapByParams: HashMap<String, Any?>? = getHashMapByParams(params)
            if (hashMapByParams != null && hashMapByParams.containsKey("user_id")) {
                userId = hashMapByParams.get("user_id").toString()
            }
        }
    }

    override fun initViewModel() {
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity; activity!! throws if the fragment is detached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
        subscribeUi(appViewModel.getLiveData())
        subscribeUi(mineViewModel.getLiveData())
    }

    override fun initDatas() {
        //设置布局管理器
        view!!.findViewById<TextView>(R.id.activity_title_include_center_tv).text = "我的装扮"
        view!!.findViewById<RecyclerView>(R.id.rv_dress).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_dress).addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(5f)))
        //设置适配器
        shopmyDressAdapter = ShopMyDressAdapter(ArrayList())
        view!!.findViewById<RecyclerView>(R.id.rv_dress).adapter = shopmyDressAdapter
        // Type 1 rows go to useHead and type 2 rows go to useCar; any other type does nothing when
        // tapped.
        shopmyDressAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = shopmyDressAdapter.getItem(position) as ShopMyDressEntity
                if (item.type == 1) {//头像框
                    useHead(item.id)
                } else if (item.type == 2) {//入场特效
                    useCar(item.id)
                }
            }

        })
        // getData reads userId and appViewModel, so init and initViewModel must have run before
        // this point.
        getData()
    }

    private fun getData() {
        val map = HashMap<String, Any>()
        map["user_id"] = userId
        appViewModel.userDress(map, "userDress")
    }

    /**
     * 使用入场特效
     */
    private fun useCar(item: String) {
        val map = HashMap<String, Any>()
        if (item != null) {
            map["id"] = item
        }
        mineViewModel.useCar(map, "useCar")
    }

    /**
     * 使用头像框
     */
    private fun useHead(item: String) {
        val map = HashMap<String, Any>()
        if (item != null) {
            map["id"] = item
        }
        mineViewModel.useHead(map, "useHead")
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "useCar" -> {
                ToastUtil.showSnack("装扮成功！")
                getData()
            }
            "userDress" -> {
                // The response's data element is parsed into ShopMyDressEntity objects, and
                // setNewData replaces the whole list rather than appending to it.
                val beans = GsonUtil.GsonToList(value.get("data"), ShopMyDressEntity::class.java)
                shopmyDressAdapter.setNewData(beans)
            }
            "useHead" -> {
                ToastUtil.showSnack("装扮成功！")
                getData()
            }
        }
    }

    @OnClick(R.id.activity_title_include_back_ll)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.activity_title_include_back_ll -> pop()
        }
    }
}
