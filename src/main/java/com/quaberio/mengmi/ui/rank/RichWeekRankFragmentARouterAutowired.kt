/*
 * Copies the "params" string from a RichWeekRankFragment's arguments into its params field. The
 * fragment's init() reads that field.
 */
package com.quaberio.mengmi.ui.rank

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RichWeekRankFragment$$ARouter$$Autowired`: ISyringe {

    private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
        val substitute : com.quaberio.mengmi.ui.rank.RichWeekRankFragment = `object` as com.quaberio.mengmi.ui.rank.RichWeekRankFragment
        // arguments!! throws when the fragment has no arguments. A missing key leaves params
        // unset.
        substitute.arguments!!.getString("params")?.let { substitute.params = it }

    }
}
