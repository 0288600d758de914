/*
 * Copies the "params" string from a Tiaozhuan_Fragment's argument bundle into its params property
 * when ARouter calls inject on it.
 */
package com.quaberio.mengmi.ui.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `Tiaozhuan_Fragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {

        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any other target type, and arguments!! throws when the fragment was
        // built without a bundle.
        val substitute: Tiaozhuan_Fragment = target as Tiaozhuan_Fragment
        // a missing argument leaves params unset
        substitute.arguments!!.getString("params")?.let { substitute.params = it }

    }

}
