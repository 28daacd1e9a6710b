/*
 * Callback contract reporting drag, scale and fling gestures as float values.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

interface LPXStreamOnGestureListener {
  void onDrag(float dx, float dy);
  void onScale(float vx, float vy, float factor);
  void onFling(float vx, float vy, float mx, float my);
}
