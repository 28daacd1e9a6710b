package com.baijiahulian.live.ui.startalk;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A renderer that VisualizerView hands the latest audio buffer on each draw. mFFTPoints holds the
 * line points (x0, y0, x1, y1 per line) that onRender fills; it is sized to 4 floats per byte of
 * the buffer before each call. Written from its subclasses (BarGraphRenderer, FlowTalkRenderer).
 */
public abstract class Renderer {
    protected float[] mFFTPoints;

    public final void render(Canvas canvas, byte[] data, Rect rect) {
        if (data != null && (mFFTPoints == null || mFFTPoints.length < data.length * 4)) {
            mFFTPoints = new float[data.length * 4];
        }
        onRender(canvas, data, rect);
    }

    public abstract void onRender(Canvas canvas, byte[] data, Rect rect);
}
