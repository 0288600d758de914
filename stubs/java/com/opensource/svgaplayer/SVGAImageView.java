// Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView): an ImageView that draws no frames
// but plays the timing: each loop lasts LOOP_MILLIS; after a loop it reports onStep(last frame, 1.0), then onRepeat
// and the next loop, or onFinished after `loops` loops (0 = endlessly).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;
    private static final int FRAMES = 20;

    private int loops;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int playedLoops;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(loopEnd);
        playedLoops = 0;
        postDelayed(loopEnd, LOOP_MILLIS);
    }

    private void onLoopEnd() {
        playedLoops++;
        if (callback != null) {
            callback.onStep(FRAMES - 1, 1.0);
        }
        if (loops > 0 && playedLoops >= loops) {
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(loopEnd, LOOP_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopEnd);
        super.onDetachedFromWindow();
    }
}
