/*
 * Wraps the fragment's params property as a mutable Kotlin property reference. get and set read
 * and write it on the bound Send_Id_Activity, and set casts the value to String.
 */
package com.quaberio.mengmi.ui.mine

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SendIdActivityParamsReference(activity: Send_Id_Activity) : MutablePropertyReference0(activity) {
  override fun get(): Any? = (receiver as Send_Id_Activity).params

  override fun set(value: Any?) {
    (receiver as Send_Id_Activity).params = value as String
  }

  override val name: String get() = "params"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Send_Id_Activity::class.java)

  /**
   * JVM descriptor of the getter: it takes no arguments and returns a String.
   */
  override fun getSignature(): String = "getParams()Ljava/lang/String;"
}
