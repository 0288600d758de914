/*
 * Fills ShopMyDressFragment.params from its arguments bundle. inject casts the target, reads the
 * "params" string and assigns it only when present, so a missing key leaves the lateinit field
 * unset; arguments!! throws when the fragment has no bundle.
 */
package com.quaberio.mengmi.ui.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" suffix on the target class name
class `ShopMyDressFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShopMyDressFragment
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
