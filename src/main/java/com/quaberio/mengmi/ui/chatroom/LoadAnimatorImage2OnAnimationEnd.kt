/*
 * Another Runnable with an empty run; calling it changes nothing.
 */
package com.quaberio.mengmi.ui.chatroom

object LoadAnimatorImage2OnAnimationEnd : Runnable {
    override fun run() {
    }
}
