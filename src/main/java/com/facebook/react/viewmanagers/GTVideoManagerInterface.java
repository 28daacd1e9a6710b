/*
 * Typed setters that the video view manager implements so the delegate can forward each prop. Only
 * src may receive null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;

public interface GTVideoManagerInterface<T extends View> {
  void setPlayInBackground(T view, boolean value);
  void setRate(T view, float value);
  void setRepeat(T view, boolean value);
  void setSrc(T view, @Nullable ReadableMap value);
  void setVolume(T view, float value);
}
