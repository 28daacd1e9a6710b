// Stand-in for the scanner frame view of a zxing-android copy (com.google.zxing.view.ViewfinderView),
// which no registry serves (zxing core has no views). The scanner layout holds it; it draws no frame.
package com.google.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
