/*
 * Declares the abstract contract for the React Native module whose getName is NAME: a synchronous
 * boolean query and an asynchronous call taking a scope string, both left to subclasses to
 * implement.
 */
package com.wechat;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeWechatSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "Wechat";

  public NativeWechatSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * A blocking synchronous method hands its boolean straight back to the JavaScript caller instead
   * of through a callback or promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isInstallWechat();

  @ReactMethod()
  @DoNotStrip
  public abstract void authWechat(String scope);
}
