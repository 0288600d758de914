/*
 * Copies the params string from Search_Family_Fragment's arguments into its params field, leaving
 * the field unassigned when the argument is absent so init skips parsing; the arguments themselves
 * must be non-null for the !! to pass.
 */
package com.quaberio.mengmi.ui.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated code. Do not modify!
open class `Search_Family_Fragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: Search_Family_Fragment = target as Search_Family_Fragment
    substitute.arguments!!.getString("params")?.let { substitute.params = it }
  }
}
