package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the class name of the target plus "$$ARouter$$Autowired"
class `Change_RoomBk$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java!!)
        val target = `object` as Change_RoomBk
        // params is assigned only when the argument exists. Otherwise the lateinit stays unset,
        // which init checks for.
        target.getArguments()!!.getString("params")?.let { target.params = it }
    }
}
