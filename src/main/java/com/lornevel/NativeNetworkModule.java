/*
 * Supplies the concrete "NativeNetwork" module that NativeNetworkPackage builds by name and that
 * JavaScript reaches through NativeNetworkSpec. In this module, isConnected reports false and
 * getApiCache returns null for every input.
 */
package com.lornevel;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

public class NativeNetworkModule extends NativeNetworkSpec {
  public static String NAME = "NativeNetwork";

  public NativeNetworkModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public void get(String get, Promise promise) {

  }

  @Override
  public boolean isConnected() {
    // Synchronous per the spec, so JavaScript receives false directly rather than through a
    // promise.
    return false;
  }

  @Override
  public WritableMap getApiCache(String get, String url) {
    return null;
  }

  @Override
  public void updateApiCache(String get, String url, String data) {

  }

  @Override
  public void post(String get, boolean isWithX, String data, Promise promise) {

  }
}
