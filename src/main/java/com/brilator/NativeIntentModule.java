/*
 * Provides the concrete "NativeIntent" module that JavaScript calls into through React Native.
 * NativeIntentPackage builds one instance whenever the runtime asks for NAME, and the constructor
 * passes the application context up to NativeIntentSpec. Each override fills in an abstract method
 * that the spec exposes to JavaScript. Promise-taking methods answer asynchronously, while the
 * String-returning ones are blocking synchronous calls. Where a body exists, it returns a fixed
 * answer: isX5Installed resolves false, moveDirForHarmony resolves true, getRockResult and the
 * preload getters return null.
 */
package com.brilator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

public class NativeIntentModule extends NativeIntentSpec {
  /**
   * This value hides the spec's own NAME field. The package uses it both to register the module
   * and to match requests, so both lookups depend on it staying "NativeIntent".
   */
  public static String NAME = "NativeIntent";

  /**
   * Only forwards the context; the base module class keeps it for later use.
   */
  public NativeIntentModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Returns this class's NAME rather than the spec's; both hold the same text, so the runtime sees
   * one name either way.
   */
  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public void openCourseBookDialog(String courseId) {

  }

  @Override
  public void clickUserArea(String userId, String areaId, Promise promise) {

  }

  @Override
  public void requestStudyBannerAdData(Promise promise) {

  }

  @Override
  public void isX5Installed(Promise promise) {
    // Resolves at once, so every awaiting JavaScript caller gets false.
    promise.resolve(false);
  }

  @Override
  public String getRockResult(String target) {
    // As a blocking synchronous method, it hands null straight back to JavaScript for any target.
    return null;
  }

  @Override
  public void openWebView(String url, boolean isAnchor) {

  }

  @Override
  public void courseCardToDetailPage(String courseId) {

  }

  @Override
  public void authorizeAutoLocation(Promise response) {

  }

  @Override
  public void getAutoLocationAreaList(Promise response) {

  }

  @Override
  public void uploadFile(String filePath, String uploadUrl, Promise response) {

  }

  @Override
  public void openCacheCourseView() {

  }

  @Override
  public void openHiddenCourseView() {

  }

  @Override
  public void networkDiagnosis() {

  }

  /**
   * Arguments arrive by position, so these parameter names need not match the spec's.
   */
  @Override
  public void toast(String content, boolean isLong, boolean isCenter, boolean isSuccess) {

  }

  @Override
  public void gotoHomePage() {

  }

  @Override
  public void moveDirForHarmony(String srcDir, String destDir, Promise response) {
    // Resolves true without reading srcDir or destDir, so callers see success whatever the paths
    // are.
    response.resolve(true);
  }

  @Override
  public void openErrorBookView() {

  }

  @Override
  public void chooseSchoolRegion(Promise response) {

  }

  @Override
  public void speechEvaluator(String evaluatorText, String evaluatorID, Promise response) {

  }

  @Nullable
  @Override
  public String getPreloadFile(String passportId, String url) {
    // The spec marks this result @Nullable, and null comes back for every passportId and url.
    return null;
  }

  @Nullable
  @Override
  public String getPreloadVideoUrl(String url, String token) {
    return null;
  }

  @Override
  public void closeScreen(boolean isAll) {

  }

  @Nullable
  @Override
  public String preloadVideo(String url, String token) {
    return null;
  }

  @Override
  public void getNativeAuthenticationWithType(double type, boolean isPreAuth, Promise response) {

  }

  @Override
  public void openVerifyCodeView(Promise response) {

  }

  @Override
  public void openPay(String url) {

  }

  @Override
  public void shareFlashLearnPoster(String posterUrl, Promise response) {

  }

  @Override
  public void closeAudioFloatWindow() {

  }

  @Override
  public void openLearnMaterialsView() {

  }

  @Override
  public void getAllCacheSize(Promise response) {

  }

  @Override
  public void signInWithAppleComplete(Promise response) {

  }

  @Override
  public void openAreaPicker(@Nullable String countryId, @Nullable String regionId, @Nullable String plantId, Promise response) {

  }

  @Override
  public void closeTopScreen() {

  }

  @Override
  public void replaceTopOfSchema(String schema) {

  }

  @Override
  public void closeBeforeScreen() {

  }

  @Override
  public void openSystem(String systemName, String url) {

  }

  @Override
  public void clearAllCache() {

  }

  @Override
  public void openAllProjectView(String projectId, double pageIndex) {

  }

  @Override
  public void navigateToNative(String params) {

  }

  @Override
  public void stageResultDialog(String stageResult, Promise response) {

  }
}
