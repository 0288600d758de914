/*
 * Implements a Kotlin mutable property reference by hand, reading and writing roomid on the
 * fragment held as receiver and reporting Room_Fragment as owner with the getter's JVM signature.
 */
package com.quaberio.mengmi.ui.chatroom

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to Room_Fragment.roomid
class OutRoomRoomidProperty(
        fragment: Room_Fragment
) : MutablePropertyReference0(fragment) {
    override fun get(): Any {
        return (receiver as Room_Fragment).roomid
    }

    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as Room_Fragment).roomid = value as String
    }

    override val name: String
        get() = "roomid"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Room_Fragment::class.java)
    }

    override fun getSignature(): String {
        return "getRoomid()Ljava/lang/String;"
    }
}
