/*
 * Copies the "params" string from the fragment's arguments into ReportFragment.params. A null
 * value leaves the property unset, which init checks with isInitialized.
 */
package com.quaberio.mengmi.ui.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
class `ReportFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The fragment must have arguments, or the !! below throws.
        target as ReportFragment
        var t: Any?
        t = target.arguments!!.getString("params")

        (t as String?)?.let { target.params = it }
    }
}
