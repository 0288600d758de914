/*
 * Binds one Datay_Bill_Fragment instance as a Kotlin mutable property reference to its params
 * property. get and set cast the stored receiver to read or write params, and the owner and
 * signature identify that property for reflection.
 */
package com.quaberio.mengmi.ui.find

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DatayBillFragmentParamsReference : MutablePropertyReference0 {
    constructor(fragment: Datay_Bill_Fragment) : super(fragment)

    override fun get(): Any? {
        return (receiver as Datay_Bill_Fragment).params
    }

    /**
     * Casting a null or non-String value throws.
     */
    override fun set(value: Any?) {
        (receiver as Datay_Bill_Fragment).params = value as String
    }

    override val name: String
        get() = "params"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Datay_Bill_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getParams()Ljava/lang/String;"
    }
}
