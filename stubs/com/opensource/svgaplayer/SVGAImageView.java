// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), not served by any registry:
// a plain ImageView that shows nothing animated; startAnimation() reports one finished run.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (callback != null) callback.onFinished();
    }

    public void stopAnimation() {
    }

    /** Pauses a run; nothing runs here. */
    public void pauseAnimation() {
    }

    /**
     * Plays the given frame range (reverse: backwards). A run with loops <= 0 repeats without end,
     * so it reports nothing; a finite run ends at once here, like startAnimation().
     */
    public void startAnimation(com.opensource.svgaplayer.utils.SVGARange range, boolean reverse) {
        if (loops > 0) startAnimation();
    }

    /** clear: whether the last frame is also cleared; nothing is drawn here either way. */
    public void stopAnimation(boolean clear) {
        stopAnimation();
    }

    /** Shows the frame at the given share of the animation (andPlay: play on from there); no frames here. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    /** Shows the given frame (andPlay: play on from there); no frames here. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    /** Runs end at once here (startAnimation reports a finished run), so nothing is ever running. */
    public boolean isAnimating() {
        return false;
    }

    // Playback settings: kept for callers that read them back; the stand-in plays nothing.
    public enum FillMode { Backward, Forward, Clear }

    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }
}
