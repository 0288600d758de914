/*
 * Fills BindPhoneActivity's uid, avatar and nickname from the string extras of its launching
 * intent.
 */
package com.quaberio.mengmi.ui.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
public class `BindPhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BindPhoneActivity
        // The ?.let skips a missing extra, so no null is assigned and the non-null lateinit field
        // stays uninitialised.
        substitute.intent.getStringExtra("uid")?.let { substitute.uid = it }
        substitute.getIntent().getStringExtra("avatar")?.let { substitute.avatar = it }
        substitute.getIntent().getStringExtra("nickname")?.let { substitute.nickname = it }
    }
}
