/*
 * A custom view that keeps the most recent audio byte array and, on every draw, lets each added
 * renderer paint its background and then, once bytes have arrived, the data itself. setmFFTBytes
 * stores the array and posts an invalidate, so the next onDraw reads that array. The renderers
 * draw in the order they were added.
 */
package com.callaria.superclass.voiceevaluation2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.live.view.Renderer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands the latest recorded audio buffer to its renderers on each draw.
 */
public class VisualizerView extends View {
    private byte[] mFFTBytes;
    /**
     * A LinkedHashSet keeps insertion order for drawing and ignores a renderer that is added
     * twice.
     */
    private final Set<Renderer> mRenderers = new LinkedHashSet<>();

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(Renderer renderer) {
        if (renderer != null) {
            mRenderers.add(renderer);
        }
    }

    public void clearRenderers() {
        mRenderers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Renderer renderer : mRenderers) {
            renderer.drawBackground(canvas, getWidth(), getHeight());
            // Until the first setmFFTBytes call, only the backgrounds are drawn.
            if (mFFTBytes != null) {
                renderer.render(canvas, mFFTBytes, getWidth(), getHeight());
            }
        }
    }

    /**
     * Called from the recorder's thread; the redraw is posted to the UI thread.
     */
    public void setmFFTBytes(byte[] bytes) {
        // The array is stored as given, without a copy, so a caller that reuses the buffer changes
        // what the next draw shows.
        this.mFFTBytes = bytes;
        postInvalidate();
    }
}
