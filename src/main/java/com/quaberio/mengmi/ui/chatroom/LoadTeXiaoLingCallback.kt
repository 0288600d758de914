/*
 * Drives a queue of SVGA effects: when one finishes, its key is removed from the fragment's
 * pushTexiao map and the first remaining key is loaded; when none remain, isTeXiaoLing is set to
 * true and the view is cleared.
 */
package com.quaberio.mengmi.ui.chatroom

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.quaberio.mengmi.R

class LoadTeXiaoLingCallback(
        val owner: LoadTeXiaoLingParseCompletion
) : SVGACallback {
    override fun onFinished() {
        // The !! on view throws if the fragment has no view; the null check only skips the case
        // where the layout lacks R.id.svg.
        if (owner.fragment.view!!.findViewById<SVGAImageView>(R.id.svg) != null) {
            // Drop the finished effect and play the next queued one, if any
            owner.fragment.pushTexiao.remove(owner.time)
            val iterator = owner.fragment.pushTexiao.iterator()
            if (iterator.hasNext()){
                val next = iterator.next()
                owner.fragment.loadTeXiaoLing(next.key)
            }else {
                owner.fragment.isTeXiaoLing = true
                owner.fragment.view!!.findViewById<SVGAImageView>(R.id.svg).clearAnimation()
            }
        }
    }

    override fun onRepeat() {
    }

    override fun onPause() {
    }

    override fun onStep(frame: Int, percentage: Double) {
        // value is a one-element array shared with the parse completion, so value[0] holds the
        // most recent step percentage.
        owner.value[0] = percentage
    }
}
