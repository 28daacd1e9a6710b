/*
 * Scroll view manager that builds MyReactScrollView instances and adds a maxVelocityY prop that
 * caps their fling speed.
 */
package com.callaria.superclass.components

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.scroll.FpsListener
import com.facebook.react.views.scroll.ReactScrollView
import com.facebook.react.views.scroll.ReactScrollViewManager

class MyReactScrollViewManager: ReactScrollViewManager {
  private var mFpsListener: FpsListener? = null

  constructor() : super()
  /**
   * The listener is kept so that createViewInstance can pass it on. With the no-argument
   * constructor it stays null.
   */
  constructor(fpsListener: FpsListener) : super(fpsListener) {
    mFpsListener = fpsListener
  }

  @ReactProp(name = "maxVelocityY")
  fun setMaxVelocityY(view: ReactScrollView, value: Double) {
    // Views of other types ignore the prop. toInt truncates the value, so 2500.9 becomes 2500.
    if (view is MyReactScrollView) {
      view.maxVelocityY = value.toInt()
    }
  }

  override fun createViewInstance(context: ThemedReactContext): ReactScrollView {
    return MyReactScrollView(context, mFpsListener)
  }
}
