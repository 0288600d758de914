/*
 * Relays SVGA playback events for an animation started by LoadAnimationsParseCompletion: each
 * step's percentage goes into the owner's shared array, and finishing clears the animation on the
 * fragment's R.id.svg view.
 */
package com.quaberio.mengmi.ui.chatroom

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.quaberio.mengmi.R

class LoadAnimationsCallback(
        val owner: LoadAnimationsParseCompletion
) : SVGACallback {
    override fun onFinished() {
        if (owner.fragment.view!!.findViewById<SVGAImageView>(R.id.svg) != null) {
            owner.fragment.view!!.findViewById<SVGAImageView>(R.id.svg).clearAnimation()
        }
    }

    override fun onRepeat() {
    }

    override fun onPause() {
    }

    override fun onStep(frame: Int, percentage: Double) {
        owner.value[0] = percentage
    }
}
