/*
 * Wraps one ConfirmRecommend_Fragment instance as a Kotlin mutable property reference to its
 * params property. get and set cast the stored receiver and read or write params, while getOwner
 * and getSignature describe the property to Kotlin reflection.
 */
package com.quaberio.mengmi.ui.find

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ConfirmRecommendFragmentParamsReference : MutablePropertyReference0 {
    constructor(fragment: ConfirmRecommend_Fragment) : super(fragment)

    override fun get(): Any? {
        return (receiver as ConfirmRecommend_Fragment).params
    }

    /**
     * A null or non-String value fails the cast and throws before params is touched.
     */
    override fun set(value: Any?) {
        (receiver as ConfirmRecommend_Fragment).params = value as String
    }

    override val name: String
        get() = "params"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ConfirmRecommend_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getParams()Ljava/lang/String;"
    }
}
