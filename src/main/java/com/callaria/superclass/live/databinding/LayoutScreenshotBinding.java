/*
 * Inflates layout_screenshot as a standalone FrameLayout tree and binds its six children: the
 * prompt container, the success container, two preview images, the animation and the close button.
 * Either inflate overload goes through bind, which looks up the children in declaration order and
 * throws on the first one it cannot find. As a result, every binding it returns has all six views.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.live.R;

/**
 * Binding for layout_screenshot: the screenshot prompt (its animation and close button) and the preview shown after a shot.
 */
public final class LayoutScreenshotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flScreenshortContainer;

  @NonNull
  public final FrameLayout flScreenshortSuccessContainer;

  /**
   * ivScreenshotPreview and ivPreview are separate views with their own ids, iv_screenshot_preview
   * and iv_preview, and both are required.
   */
  @NonNull
  public final ImageView ivScreenshotPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LottieAnimationView screenAnimation;

  @NonNull
  public final ImageView screenshortClose;

  private LayoutScreenshotBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flScreenshortContainer, @NonNull FrameLayout flScreenshortSuccessContainer, @NonNull ImageView ivScreenshotPreview, @NonNull ImageView ivPreview, @NonNull LottieAnimationView screenAnimation, @NonNull ImageView screenshortClose) {
    this.rootView = rootView;
    this.flScreenshortContainer = flScreenshortContainer;
    this.flScreenshortSuccessContainer = flScreenshortSuccessContainer;
    this.ivScreenshotPreview = ivScreenshotPreview;
    this.ivPreview = ivPreview;
    this.screenAnimation = screenAnimation;
    this.screenshortClose = screenshortClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so that the optional add below stays explicit; the parent, if given, only
    // supplies layout params, and attachToParent set to true requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // For example, if iv_preview is absent, the first three lookups succeed and the fourth breaks
    // out with id still set to iv_preview. screen_animation and screenshort_close are then never
    // searched.
    missingId: {
      id = R.id.fl_screenshort_container;
      FrameLayout flScreenshortContainer = ViewBindings.findChildViewById(rootView, id);
      if (flScreenshortContainer == null) {
        break missingId;
      }

      id = R.id.fl_screenshort_success_container;
      FrameLayout flScreenshortSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (flScreenshortSuccessContainer == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_preview;
      ImageView ivScreenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotPreview == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.screen_animation;
      LottieAnimationView screenAnimation = ViewBindings.findChildViewById(rootView, id);
      if (screenAnimation == null) {
        break missingId;
      }

      id = R.id.screenshort_close;
      ImageView screenshortClose = ViewBindings.findChildViewById(rootView, id);
      if (screenshortClose == null) {
        break missingId;
      }

      // The cast means bind accepts only a FrameLayout root, the type getRoot returns.
      return new LayoutScreenshotBinding((FrameLayout) rootView, flScreenshortContainer, flScreenshortSuccessContainer, ivScreenshotPreview, ivPreview, screenAnimation, screenshortClose);
    }
    // getResourceName turns the id into its full resource name for the message; an id with no
    // resource entry would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
