/*
 * Declares what JavaScript can call on a React Native module registered under the name "AppInfo";
 * a subclass supplies each abstract method, and the bridge invokes them from JS. Methods marked
 * isBlockingSynchronousMethod return their value straight to the JS caller, which waits for it;
 * the others return nothing and answer, where they take one, through the Promise that JS gets
 * back. Every method carries @DoNotStrip so that code shrinking keeps it although no Java code
 * calls it.
 */
package com.app_info;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * Codegen spec of the AppInfo native module: the methods JS calls, those returning a value called
 * synchronously.
 */
public abstract class NativeAppInfoSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  /**
   * JS finds the module by this name, and getName returns it, so changing it breaks every JS
   * caller that uses "AppInfo".
   */
  public static final String NAME = "AppInfo";

  public NativeAppInfoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The JS thread waits until this string is returned, so any slow work here stalls JS for that
   * long.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String readDataFromLocal(String key);

  /**
   * Fire-and-forget from JS: the method returns void and takes no Promise, so JS gets neither a
   * result nor an error back.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void saveDataToLocal(ReadableMap data);

  @ReactMethod
  @DoNotStrip
  public abstract void exitApp();

  @ReactMethod
  @DoNotStrip
  public abstract void setEyeshieldOpen(boolean open);

  @ReactMethod
  @DoNotStrip
  public abstract void setMonitorSwitch(boolean open);

  @ReactMethod
  @DoNotStrip
  public abstract void saveUsedTimeHintSwitch(boolean open);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getMonitorSwitch();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isEyeshieldOpened();

  /**
   * Returns to JS at once; the implementation must settle the promise by resolve or reject, or the
   * JS side waiting on it never finishes.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void submitSubjectInfo(String jsonStr, Promise promise);

  /**
   * Numeric results are double because JS numbers cross the bridge as double; an int on the Java
   * side must be widened before returning.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getBottomSafeAreaHeight();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getStatusBarHeight();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getLocalGradeId();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getLocalId();

  /**
   * The array built for this call is handed straight to JS by the synchronous path.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableArray getInterestSubjectId();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableArray getK12UserSubjectsIdList();

  @ReactMethod
  @DoNotStrip
  public abstract void queryVisible(String containerKey, Promise promise);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap queryBlackFeature();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String queryAppInfo();

  @ReactMethod
  @DoNotStrip
  public abstract void updateCoverageInfo(String type);

  @ReactMethod
  @DoNotStrip
  public abstract void updateFeedHomePage(String type, String jsonStr);

  /**
   * studyStage and scene arrive as double for the same bridge reason, so an implementation needing
   * an int must convert them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void updateUserStage(double studyStage, String studyStageStr, String fromPage, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void checkUpdate(boolean isShowLoading, double scene, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void enqueueCustomFunction(String action, ReadableMap params, Promise promise);

  /**
   * Takes the same arguments as enqueueCustomFunction, but answers with a returned string on the
   * blocking path instead of through a Promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String excuteCustomFunction(String action, ReadableMap params);

  @ReactMethod
  @DoNotStrip
  public abstract void setIntentionCategoryData(String intentionCategoryData);

  @ReactMethod
  @DoNotStrip
  public abstract void setCourseSubSubjects(String subSubjects);

  @ReactMethod
  @DoNotStrip
  public abstract void getAllSubject(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getSelectedSubject(Promise promise);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getAppContext();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isShowTodayRecommendGuide();

  @ReactMethod
  @DoNotStrip
  public abstract void getInterestSubject(boolean isUpdate, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void openCamera(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getMineFloatData(Promise promise);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isTablet();
}
