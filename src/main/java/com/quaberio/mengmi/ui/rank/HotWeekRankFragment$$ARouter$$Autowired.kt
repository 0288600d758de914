/*
 * Copies the "params" string from a HotWeekRankFragment's arguments into its params field when
 * ARouter injects it; a missing key leaves the field unset.
 */
package com.quaberio.mengmi.ui.rank

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HotWeekRankFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as HotWeekRankFragment
        // The arguments bundle must exist, or the !! throws.
        substitute.arguments!!.getString("params")?.let { substitute.params = it }
    }
}
