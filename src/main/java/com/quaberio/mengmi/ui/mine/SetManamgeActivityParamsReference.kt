/*
 * Exposes the params property of a SetManamge_Activity as a bound mutable property reference: get
 * and set cast the stored receiver and read or write params, while name, owner and signature
 * describe that property for reflection.
 */
package com.quaberio.mengmi.ui.mine

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SetManamgeActivityParamsReference(activity: SetManamge_Activity) : MutablePropertyReference0(activity){
    override fun get(): Any = (receiver as SetManamge_Activity).params
    override val name: String get() = "params"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SetManamge_Activity::class.java)
    /**
     * A value that is not a String fails the cast, and reading params through get before it is
     * assigned throws because it is lateinit.
     */
    override fun set(value: Any?) {(receiver as SetManamge_Activity).params = value as String}
    override fun getSignature(): String  = "getParams()Ljava/lang/String;"


}
