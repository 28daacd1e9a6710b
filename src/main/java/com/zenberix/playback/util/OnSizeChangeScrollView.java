package com.zenberix.playback.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The playback feedback dialog's scroll view, under the name its binding uses: the live kit's
 * OnSizeChangeScrollView (it tells its OnResizeListener when its size changes).
 */
public class OnSizeChangeScrollView extends com.baijiahulian.live.ui.viewsupport.OnSizeChangeScrollView {

    public OnSizeChangeScrollView(Context context) {
        super(context);
    }

    public OnSizeChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnSizeChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
