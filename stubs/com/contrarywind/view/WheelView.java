// Stand-in for the wheel widget of Android-PickerView (com.contrarywind.view.WheelView), which no
// registry serves here. The app only names its divider styles.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }
}
