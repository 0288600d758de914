/*
 * Injects the params argument into Room_Fragment when ARouter autowiring runs for it.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired"
class `Room_Fragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Room_Fragment
        // arguments is read with !!, so a fragment started without a Bundle throws here; a missing
        // key leaves params null.
        substitute.params = substitute.arguments!!.getString("params")
    }
}
