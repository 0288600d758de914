/*
 * Copies the "params" string argument of a FindRankItemFragment into its params field when ARouter
 * injects that fragment.
 */
package com.quaberio.mengmi.ui.find

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by the "$$ARouter$$Autowired" suffix
open class `FindRankItemFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as FindRankItemFragment
        // Throws if the fragment has no arguments bundle. A missing or null "params" entry leaves
        // the field as it was.
        target.arguments!!.getString("params")?.let { target.params = it }
    }
}
