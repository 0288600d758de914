/*
 * Injects the routed "params" string into RoomManage_Fragment when ARouter builds it, looking up
 * the serialization service first and copying the value only when the fragment's arguments hold
 * one.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RoomManage_Fragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RoomManage_Fragment
        // a missing argument leaves params uninitialized, which init() checks for
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
