/*
 * Copies the "params" string from a fragment's arguments into Assistant_Family_Activity.params
 * when ARouter injects the fragment.
 */
package com.quaberio.mengmi.ui.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `Assistant_Family_Activity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as Assistant_Family_Activity

        // The arguments bundle must exist. If the "params" key is missing, params stays
        // uninitialized, and the fragment's init checks for that.
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
