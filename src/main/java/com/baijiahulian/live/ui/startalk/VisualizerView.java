/*
 * Custom view that holds the latest audio byte buffer and lets each registered Renderer draw it
 * over the full view bounds. setmFFTBytes replaces the buffer and schedules a redraw on the UI
 * thread, and onDraw skips rendering until a buffer has arrived.
 */
package com.baijiahulian.live.ui.startalk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class VisualizerView extends View {
    private byte[] mFFTBytes;
    private Rect mRect = new Rect();
    private Paint mFadePaint;
    /**
     * A HashSet keeps only one copy of renderers that are equal, and it does not fix the order in
     * which renderers draw.
     */
    private Set<Renderer> mRenderers;

    public VisualizerView(Context context) {
        this(context, null, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFFTBytes = null;

        mFadePaint = new Paint();
        mFadePaint.setColor(Color.argb(255 * 3 / 5, 255, 255, 255));
        mFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));



        mRenderers = new HashSet<>();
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

        // The bounds are rebuilt on each draw so renderers follow size changes.
        mRect.set(0, 0, getWidth(), getHeight());



        if (mFFTBytes != null) {
            for (Renderer renderer : mRenderers) {
                renderer.render(canvas, mFFTBytes, mRect);
            }
        }


    }

    public void setmFFTBytes(byte[] mFFTBytes) {
        // Stores the caller's array itself, with no copy. The context must be an Activity, or the
        // cast on the next line throws ClassCastException.
        this.mFFTBytes = mFFTBytes;
        ((Activity) this.getContext()).runOnUiThread(this::invalidate);
    }
}
