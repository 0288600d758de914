package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the class name of the target plus "$$ARouter$$Autowired"
class `RoomCateFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RoomCateFragment
        // a missing argument leaves params uninitialized, which init() checks for
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
