package com.zenberix.live_sale.control;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGA playback callback that ignores every event; callers override only the events they need.
 */
public class SvgAnimatorCallbackImpl implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
