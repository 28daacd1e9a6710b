package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when its size changes (e.g. when the soft keyboard opens
 * and the dialog shrinks). Written from the feedback dialogs.
 */
public class OnSizeChangeScrollView extends ScrollView {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener resizeListener;

    public OnSizeChangeScrollView(Context context) {
        super(context);
    }

    public OnSizeChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnSizeChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) resizeListener.OnResize(w, h, oldw, oldh);
    }
}
