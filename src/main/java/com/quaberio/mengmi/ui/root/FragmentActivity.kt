/*
 * Hosts a single fragment chosen at runtime: it reads a route and a data string from the "params"
 * extra, builds that route through ARouter and loads the resulting fragment into the main
 * container. initDatas relies on the fields that init fills.
 */
package com.quaberio.mengmi.ui.root

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseActivity
import com.quaberio.mengmi.R
import me.yokeyword.fragmentation.SupportFragment

/**
 * 跳转到fragment页面的中转Activity
 */
class FragmentActivity : BaseActivity(){
    private var fragment:String? = null
    private var data:String? = null
    override fun init(savedInstanceState: Bundle?) {
        // The non-null assertions make this throw when the intent has no extras or no "params"
        // string.
        var params = intent?.extras!!.getString("params")
        var hashparams = getHashMapByParams(params!!)
        if(hashparams.containsKey("fragment")){
          this.fragment = hashparams.get("fragment")!!.toString()
        }
        if(hashparams.containsKey("data")){
            this.data = hashparams.get("data")!!.toString()
        }
        // The display stays awake for as long as this window is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun dataCallBack(s: String, jsonObject: JsonObject) {

    }

    override fun initViewModel() {

    }

    override fun initDatas() {
        // With no route, the container stays empty. Otherwise data reaches the target as its own
        // "params" string and may be null.
        if(!TextUtils.isEmpty(this.fragment)){
            // The cast throws if the route does not produce a SupportFragment.
            var instance = ARouter.getInstance().build(fragment).withString("params",data).navigation() as SupportFragment
            this.loadRootFragment(R.id.main,instance)

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_fragment
    }

    override fun getThemeResId(): Int {
        return R.style.BlueTheme
    }
}
