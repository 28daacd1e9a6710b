// Stand-in for the wheel widget of Android-PickerView (com.contrarywind.view.WheelView), which no
// registry serves here. The app only names its divider styles; layouts hold it as a view (it draws
// no wheel).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
