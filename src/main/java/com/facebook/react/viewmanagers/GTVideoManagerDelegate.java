/*
 * Routes props set on a native video view to typed setters on the view manager. Each untyped JS
 * value is converted to the setter's parameter type, and a default is substituted when a prop is
 * cleared.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class GTVideoManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & GTVideoManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public GTVideoManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "playInBackground":
        // A null value means the prop was unset, so booleans fall back to false and numbers to
        // 0.0f instead of failing the cast.
        mViewManager.setPlayInBackground(view, value == null ? false : (boolean) value);
        break;
      case "rate":
        // JS numbers arrive as Double, so the value is narrowed to float; for example, 1.5 becomes
        // 1.5f.
        mViewManager.setRate(view, value == null ? 0.0f : ((Double) value).floatValue());
        break;
      case "repeat":
        mViewManager.setRepeat(view, value == null ? false : (boolean) value);
        break;
      case "src":
        mViewManager.setSrc(view, (ReadableMap) value);
        break;
      case "volume":
        mViewManager.setVolume(view, value == null ? 0.0f : ((Double) value).floatValue());
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
