/*
 * Copies the "params" string from a House_Owner_Fragment's arguments into its params field,
 * leaving the field unset when the key is absent; the fragment must already have arguments.
 */
package com.quaberio.mengmi.ui.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `House_Owner_Fragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as House_Owner_Fragment
        substitute.getArguments()!!.getString("params")?.let { substitute.params = it }
    }
}
