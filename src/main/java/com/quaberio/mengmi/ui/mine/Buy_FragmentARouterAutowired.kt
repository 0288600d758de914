/*
 * Copies the params string from a Buy_Fragment's arguments into its params property when inject is
 * called with that fragment.
 */
package com.quaberio.mengmi.ui.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated code. Do not modify!
open class `Buy_Fragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: Buy_Fragment = target as Buy_Fragment
    // Throws if arguments is null; a missing params key leaves params unchanged.
    substitute.arguments!!.getString("params")?.let { substitute.params = it }
  }
}
