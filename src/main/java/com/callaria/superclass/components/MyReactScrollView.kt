/*
 * Scroll view whose flings can be clamped to a symmetric speed limit set through maxVelocityY.
 */
package com.callaria.superclass.components

import android.content.Context
import com.facebook.react.views.scroll.FpsListener
import com.facebook.react.views.scroll.ReactScrollView

class MyReactScrollView : ReactScrollView {
  // 默认最大速度 为0 默认配置下不控制
  var maxVelocityY = 0
  constructor(ctx: Context) : super(ctx)
  constructor(ctx: Context, fpsListener: FpsListener?) : super(ctx, fpsListener)

  override fun fling(velocityY: Int) {
    // With maxVelocityY set to 3000, a fling of 5000 runs at 3000 and a fling of -5000 runs at
    // -3000. A value of 0 or below passes any speed unchanged.
    if (maxVelocityY > 0 && velocityY > maxVelocityY) {
      super.fling(maxVelocityY)
    } else if (maxVelocityY > 0 && velocityY < -maxVelocityY) {
      super.fling(-maxVelocityY)
    } else {
      super.fling(velocityY)
    }
  }
}
