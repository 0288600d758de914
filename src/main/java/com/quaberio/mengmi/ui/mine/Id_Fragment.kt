/*
 * Shows the user's ID entries in a list and lets them act on each one. initDatas sets up the title
 * bar and RecyclerView and sends the myUuid request. Each request goes through a view model with a
 * string tag, and dataCallBack switches on that same tag to fill the adapter or react. Tapping an
 * entry whose is_use is 0 sends editUuid, and its reply triggers a fresh myUuid load plus a
 * user-info request. The other taps open ARouter routes and pass a JSON string under the "params"
 * extra.
 */
package com.quaberio.mengmi.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.mine.adapter.MyUuidAdapter
import com.quaberio.mengmi.ui.mine.bean.UuidBean
import com.quaberio.mengmi.ui.mine.viewmodel.MineViewModel
import com.quaberio.mengmi.ui.root.viewmodel.AppViewModel

import me.yokeyword.fragmentation.SupportFragment

class Id_Fragment : BaseFragment() {
    private lateinit var mineViewModel: MineViewModel
    private lateinit var appViewModel: AppViewModel
    override fun getLayoutResId(): Int {
        return R.layout.id_activity
    }

    override fun initViewModel() {
        mineViewModel = ViewModelProviders.of(this).get(
            MineViewModel::class.java
        )
        subscribeUi(mineViewModel.liveData)

        // Scoped to the host activity rather than this fragment, so this AppViewModel instance is
        // shared with other fragments of that activity; activity!! throws if the fragment is not
        // attached.
        appViewModel = ViewModelProviders.of(activity!!).get(AppViewModel::class.java)
        subscribeUi(appViewModel.liveData)
    }

    private fun myUuid() {
        val map = HashMap<String, Any>()
        // Sends an empty parameter map; the "myUuid" tag is what sends the reply to the
        // list-filling branch of dataCallBack.
        mineViewModel.myUuid(map, "myUuid")
    }

    private fun editUuid(item: UuidBean?) {
        val map = HashMap<String, Any>()

        // With a null item the map stays empty and the request is still sent, just without an id.
        item?.let { map.put("id", it.id) }

        mineViewModel.editUuid(map, "editUuid")
    }
    private fun getUserInfo() {
        val map = HashMap<String, Any>()


        appViewModel.getUserInfo(map, "getUserInfo", true)
    }
    override fun init() {

    }

    private lateinit var myUuidAdapter: MyUuidAdapter

    override fun initDatas() {
        myUuid()

        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_center_tv).setText("我的ID")

        requireView().findViewById<TextView>(R.id.activity_title_include_right_tv)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<TextView>(R.id.activity_title_include_right_tv).setText("记录")

        requireView().findViewById<RecyclerView>(R.id.mlist).layoutManager =
            LinearLayoutManager(this.context)
        // Starts with an empty list; rows appear only once the myUuid reply reaches dataCallBack
        // and calls setNewData.
        myUuidAdapter = MyUuidAdapter(java.util.ArrayList())
        myUuidAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = myUuidAdapter.getItem(i) as UuidBean?
            if (view.id == R.id.set_tv) {
                val map = HashMap<String, Any>()

                // The entry is turned into a JSON string first and then the whole map is
                // serialized again, so params carries the entry as an escaped string under
                // uuiditem, not as a nested object.
                val uuiditem = GsonUtil.GsonString(item)
                map.put("uuiditem", uuiditem)
                val supportFragment =
                    ARouter.getInstance().build("/mm/senduuid/list").withString("params", Gson().toJson(map)).navigation() as SupportFragment
                start(supportFragment)
            }
        }

        myUuidAdapter.setOnItemClickListener { adapter, view, i ->
            val item = myUuidAdapter.getItem(i) as UuidBean
            // Only entries with is_use equal to 0 send an edit request; a tap on an entry with any
            // other value does nothing.
            if (item.is_use == 0) {
                editUuid(item)
            }

        }
        requireView().findViewById<RecyclerView>(R.id.mlist).adapter = myUuidAdapter

    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when (key) {
            "myUuid" -> {
                val list = GsonUtil.GsonToList(value["data"], UuidBean::class.java)
                // Replaces the adapter's whole list with the parsed entries rather than appending
                // to it.
                myUuidAdapter.setNewData(list)
            }
            "editUuid" -> {
                // After an edit the list is reloaded so it shows the changed entry, and user info
                // is requested again through the activity-scoped AppViewModel.
                myUuid()

                getUserInfo()
            }

        }
    }

    @OnClick(R.id.return_icon, R.id.activity_title_include_right_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.return_icon -> pop()
            R.id.activity_title_include_right_tv ->{
                val map = HashMap<String, Any>()
                // The record screen gets an empty map, so its params extra is the JSON text {}.
                val supportFragment =
                    ARouter.getInstance().build("/mm/uuid/record")
                        .withString("params", Gson().toJson(map))
                        .navigation() as SupportFragment
                start(supportFragment)
            }

        }
    }
}
