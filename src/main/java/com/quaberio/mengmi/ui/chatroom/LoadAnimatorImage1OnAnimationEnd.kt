/*
 * Runnable whose run body is empty, so invoking it has no effect.
 */
package com.quaberio.mengmi.ui.chatroom

object LoadAnimatorImage1OnAnimationEnd : Runnable {
    override fun run() {
    }
}
