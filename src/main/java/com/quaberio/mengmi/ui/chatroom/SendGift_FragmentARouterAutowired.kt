/*
 * Copies the "params" argument into SendGift_Fragment.params, the JSON string that its init() then
 * parses.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired"
class `SendGift_Fragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SendGift_Fragment
        // The !! means the fragment must be created with an arguments Bundle.
        substitute.params = substitute.arguments!!.getString("params")
    }
}
