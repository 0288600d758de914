/*
 * Exposes ReportFragment.params as a bound mutable property reference. get and set access the
 * receiver fragment's field, while name, owner and signature describe it as the String getter
 * getParams on ReportFragment.
 */
package com.quaberio.mengmi.ui.chatroom

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReportFragmentParamsReference(fragment: ReportFragment): MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as ReportFragment).params

    }

    override val name: String get() {
        return "params"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ReportFragment::class.java)
    }

    override fun getSignature(): String {
        return  "getParams()Ljava/lang/String;"

    }

    /**
     * The value is cast to String, so passing any other type throws.
     */
    override fun set(value: Any?) {
        (receiver as ReportFragment).params =value as String
    }
}
