/*
 * Declares the JavaScript-facing contract of the "NativeIntent" module as an abstract React Native
 * base class. NativeIntentModule extends it and supplies every body. Each abstract method carries
 * @ReactMethod so React Native exposes it to JavaScript, and @DoNotStrip so ProGuard shrinking
 * keeps it. Methods marked isBlockingSynchronousMethod return their value directly while the
 * JavaScript caller waits. The rest return void and, where they take a Promise, report their
 * result or error through it. Implementing TurboModule and ReactModuleWithSpec lets the package
 * register the subclass as a TurboModule.
 */
package com.brilator;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeIntentSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  /**
   * Fixed module name; the subclass declares its own field with the same text and returns that
   * from its getName override.
   */
  public static final String NAME = "NativeIntent";

  public NativeIntentSpec(ReactApplicationContext context) {
    super(context);
  }

  /**
   * A subclass that does not override this would still report "NativeIntent".
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void openCourseBookDialog(String courseId);

  @ReactMethod
  @DoNotStrip
  public abstract void clickUserArea(String courseBagId, String courseId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void requestStudyBannerAdData(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isX5Installed(Promise promise);

  /**
   * JavaScript blocks until this String returns, so any work here delays the caller directly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getRockResult(String key);

  @ReactMethod
  @DoNotStrip
  public abstract void openWebView(String url, boolean isAnchor);

  @ReactMethod
  @DoNotStrip
  public abstract void courseCardToDetailPage(String courseId);

  @ReactMethod
  @DoNotStrip
  public abstract void authorizeAutoLocation(Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void getAutoLocationAreaList(Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void uploadFile(String filePath, String uploadUrl, Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void openCacheCourseView();

  @ReactMethod
  @DoNotStrip
  public abstract void openHiddenCourseView();

  @ReactMethod
  @DoNotStrip
  public abstract void networkDiagnosis();

  /**
   * The four flags arrive in this order; implementers receive them by position, whatever names
   * they give them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void toast(String message, boolean isLong, boolean isError, boolean isCancel);

  @ReactMethod
  @DoNotStrip
  public abstract void gotoHomePage();

  @ReactMethod
  @DoNotStrip
  public abstract void moveDirForHarmony(String fromDir, String toDir, Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void openErrorBookView();

  @ReactMethod
  @DoNotStrip
  public abstract void chooseSchoolRegion(Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void speechEvaluator(String evaluatorText, String evaluatorID, Promise response);

  @Nullable
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getPreloadFile(String passportId, String url);

  @Nullable
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getPreloadVideoUrl(String passportId, String url);

  @ReactMethod
  @DoNotStrip
  public abstract void closeScreen(boolean isAll);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String preloadVideo(String passportId, String url);

  /**
   * JavaScript numbers cross the bridge as double, so a code passed as 2 arrives as 2.0.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getNativeAuthenticationWithType(double authCodeType, boolean flag, Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void openVerifyCodeView(Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void openPay(String payContext);

  @ReactMethod
  @DoNotStrip
  public abstract void shareFlashLearnPoster(String imgUrl, Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void closeAudioFloatWindow();

  @ReactMethod
  @DoNotStrip
  public abstract void openLearnMaterialsView();

  @ReactMethod
  @DoNotStrip
  public abstract void getAllCacheSize(Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void signInWithAppleComplete(Promise response);

  /**
   * Each of the three ids may be null, so an implementation must handle any of them missing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void openAreaPicker(@Nullable String countryId, @Nullable String regionId, @Nullable String plantId, Promise response);

  @ReactMethod
  @DoNotStrip
  public abstract void closeTopScreen();

  @ReactMethod
  @DoNotStrip
  public abstract void replaceTopOfSchema(String schema);

  @ReactMethod
  @DoNotStrip
  public abstract void closeBeforeScreen();

  @ReactMethod
  @DoNotStrip
  public abstract void openSystem(String appId, String url);

  @ReactMethod
  @DoNotStrip
  public abstract void clearAllCache();

  /**
   * The second argument is a double for the same reason as authCodeType.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void openAllProjectView(String projectId, double courseBookType);

  @ReactMethod
  @DoNotStrip
  public abstract void navigateToNative(String params);

  @ReactMethod
  @DoNotStrip
  public abstract void stageResultDialog(String resultId, Promise response);

}
