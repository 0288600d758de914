package com.quaberio.mengmi.ui.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the "params" argument; ARouter finds this class by its name.
 */
class `SetManamge_Activity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    /**
     * Both activity_title_include_leftback_iv and activity_title_include_leftback_ll are bound
     * here, and either pops.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SetManamge_Activity
        // The arguments bundle must exist or the `!!` throws. A missing "params" key leaves params
        // uninitialized.
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
