/*
 * Callback that hands a CustomTwoWheelView instance to the class that implements it.
 */
package com.callaria.superclass.ui.widget;

//监听所获控件
public interface OnAreaWheelChangedListener {
    public void getCustomTwoWheelView(CustomTwoWheelView wheelView);
}
