/*
 * Copies the "params" string from the fragment's arguments into StartWeekRankFragment.params when
 * ARouter injects it.
 */
package com.quaberio.mengmi.ui.rank

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the "params" argument into StartWeekRankFragment; ARouter finds this class by name
class `StartWeekRankFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target: StartWeekRankFragment = `object` as StartWeekRankFragment
        // arguments!! throws when no bundle was set. A missing key leaves params unassigned.
        target.arguments!!.getString("params")?.let { target.params = it }
    }
}
