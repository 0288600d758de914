/*
 * Exposes the params property of a given Assistant_Family_Activity as a bound, writable property
 * reference. Reads and writes go through the receiver activity, while the name, owner class and
 * JVM getter signature describe that property to Kotlin reflection.
 */
package com.quaberio.mengmi.ui.mine

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AssistantFamilyActivityParamsReference(activity: Assistant_Family_Activity) : MutablePropertyReference0(activity) {

    override fun get(): Any? {
        return (receiver as Assistant_Family_Activity).params
    }

    /**
     * The cast means any value that is not a String throws ClassCastException instead of being
     * stored.
     */
    override fun set(value: Any?) {
        (receiver as Assistant_Family_Activity).params = value as String
    }

    override val name: String get() {
        return "params"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Assistant_Family_Activity::class.java)
    }

    override fun getSignature(): String {
        return "getParams()Ljava/lang/String;"
    }
}
