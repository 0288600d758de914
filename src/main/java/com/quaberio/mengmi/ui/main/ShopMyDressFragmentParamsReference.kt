/*
 * Exposes ShopMyDressFragment.params as a bound mutable property reference. The name, JVM getter
 * signature and owning class describe the property, while get and set read and write params on the
 * receiver fragment.
 */
package com.quaberio.mengmi.ui.main

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ShopMyDressFragmentParamsReference(receiver: ShopMyDressFragment) : MutablePropertyReference0(receiver) {
    override val name: String
        get() = "params"

    override fun getSignature(): String {
        return "getParams()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ShopMyDressFragment::class.java)
    }

    override fun get(): Any? {
        return (receiver as ShopMyDressFragment).params
    }

    /**
     * The value is cast to String, so passing any other type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ShopMyDressFragment).params = value as String
    }
}
