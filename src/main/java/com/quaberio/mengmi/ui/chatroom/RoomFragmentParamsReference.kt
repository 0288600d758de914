/*
 * Exposes Room_Fragment.params as a Kotlin property reference, with get and set casting the bound
 * receiver to Room_Fragment and the value to String?.
 */
package com.quaberio.mengmi.ui.chatroom

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RoomFragmentParamsReference(receiver: Room_Fragment?) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as Room_Fragment).params
    }

    /**
     * A value that is neither a String nor null throws ClassCastException here.
     */
    override fun set(value: Any?) { (receiver as Room_Fragment). params = value as String?}

    override val name: String
        get() = "params"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Room_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getParams()Ljava/lang/String;"
    }

}
