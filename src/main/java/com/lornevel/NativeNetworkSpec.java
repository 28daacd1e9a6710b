/*
 * Declares the JavaScript-facing contract of the "NativeNetwork" module, which NativeNetworkModule
 * implements. It has two blocking synchronous calls for connectivity and cache reads, a void cache
 * write, and promise-based get and post.
 */
package com.lornevel;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeNetworkSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "NativeNetwork";

  public NativeNetworkSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void get(String key, Promise promise);

  /**
   * Blocking synchronous methods like this one hand their value straight back to the waiting
   * JavaScript caller.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isConnected();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getApiCache(String read, String url);

  /**
   * Takes no Promise, so JavaScript gets no completion signal for this cache write.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void updateApiCache(String write, String url, String data);

  @ReactMethod
  @DoNotStrip
  public abstract void post(String path, boolean isWithSign, String postData, Promise promise);
}
