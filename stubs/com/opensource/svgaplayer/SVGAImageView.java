// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), not served by any registry:
// an ImageView that shows its file's placeholder; a run is FRAMES frames over RUN_MS on the main looper (the files
// here carry no frames of their own), and the callback hears of each frame (its index and share of the run), of
// each repeat and, after the last of its loops, of the finished run.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** How long one run lasts. */
    static final long RUN_MS = 1000;
    /** How many frames one run steps through. */
    static final int FRAMES = 100;

    private SVGACallback callback;
    private boolean animating;
    private int runs;
    private int frame;
    private final Runnable step = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttrs(attrs);
    }

    /**
     * The layout's source (an assets file), autoPlay (true unless given) and loopCount (0: without end), as the
     * library reads them: a source plays once it is parsed and the view is attached; a missing file still plays its run.
     */
    private void loadAttrs(AttributeSet attrs) {
        String source = null;
        boolean autoPlay = true;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "source": source = attrs.getAttributeValue(i); break;
                case "autoPlay": autoPlay = attrs.getAttributeBooleanValue(i, true); break;
                case "loopCount": loops = attrs.getAttributeIntValue(i, 0); break;
                default: break;
            }
        }
        if (source == null) return;
        boolean play = autoPlay;
        new SVGAParser(getContext()).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setImageDrawable(new SVGADrawable(videoItem));
                if (play) post(SVGAImageView.this::startAnimation);
            }

            @Override
            public void onError() {
                if (play) post(SVGAImageView.this::startAnimation);
            }
        });
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Starts over: runs of RUN_MS, loops of them (loops <= 0: without end), then onFinished. */
    public void startAnimation() {
        stopAnimation();
        animating = true;
        runs = 0;
        frame = 0;
        postDelayed(step, RUN_MS / FRAMES);
    }

    /** Shows the next frame and tells the callback (percentage: the share of the run played), as the library does. */
    private void nextFrame() {
        int shown = frame;
        boolean runEnds = ++frame == FRAMES;
        boolean finished = runEnds && loops > 0 && ++runs >= loops;
        if (runEnds) frame = 0;
        if (finished) animating = false;
        else postDelayed(step, RUN_MS / FRAMES);
        if (callback == null) return;
        callback.onStep(shown, (shown + 1) / (double) FRAMES);
        if (finished) callback.onFinished();
        else if (runEnds) callback.onRepeat();
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(step);
    }

    /** Stops the run where it is and tells the callback. */
    public void pauseAnimation() {
        stopAnimation();
        if (callback != null) callback.onPause();
    }

    /** Plays the given frame range (reverse: backwards); the stand-in plays its run as startAnimation(). */
    public void startAnimation(com.opensource.svgaplayer.utils.SVGARange range, boolean reverse) {
        startAnimation();
    }

    /** clear: whether the last frame is also cleared; nothing is drawn here either way. */
    public void stopAnimation(boolean clear) {
        stopAnimation();
    }

    /** Shows the frame at the given share of the animation, pausing the run (andPlay: play on from there); no frames here. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        pauseAnimation();
        if (andPlay) startAnimation();
    }

    /** Shows the given frame, pausing the run (andPlay: play on from there); no frames here. */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        if (andPlay) startAnimation();
    }

    public boolean isAnimating() {
        return animating;
    }

    // Playback settings: kept for callers that read them back; loops counts the runs.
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
