/*
 * Binds the activity_picture_read layout, rooted in a ConstraintLayout, to its back image, Lottie
 * animation, question container, two web views and two included sub-layouts. The inflate overloads
 * create the tree and pass its root to bind, which finds each view by ID in order. Each included
 * sub-layout is found as a plain view and then wrapped by its own binding class's bind, so its
 * children are resolved in the same pass. sessionRoot is not looked up; it is the root itself. Any
 * absent ID stops bind with an exception naming it.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.course.webview.BaseWebView;
import com.valravia.lantelor.study.ui.cocos.CWCocosWebView;

public final class ActivityPictureReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonBack;

  @NonNull
  public final LottieAnimationView interactiveLottieAnimationView;

  /**
   * Holds a nested binding rather than a view; it is built from the view found under
   * pictureLoadingRootView, and that layout's children are reached through it.
   */
  @NonNull
  public final IncludePictureLoadingBinding pictureLoadingRootView;

  @NonNull
  public final FrameLayout questionContainer;

  @NonNull
  public final IncludePictureReadResultViewBinding readResultView;

  @NonNull
  public final BaseWebView readWebView;

  /**
   * Refers to the same object as rootView, so getRoot() and sessionRoot can be used
   * interchangeably.
   */
  @NonNull
  public final ConstraintLayout sessionRoot;

  @NonNull
  public final CWCocosWebView lantelorReadWebView;

  private ActivityPictureReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonBack, @NonNull LottieAnimationView interactiveLottieAnimationView,
      @NonNull IncludePictureLoadingBinding pictureLoadingRootView,
      @NonNull FrameLayout questionContainer,
      @NonNull IncludePictureReadResultViewBinding readResultView,
      @NonNull BaseWebView readWebView, @NonNull ConstraintLayout sessionRoot,
      @NonNull CWCocosWebView lantelorReadWebView) {
    this.rootView = rootView;
    this.commonBack = commonBack;
    this.interactiveLottieAnimationView = interactiveLottieAnimationView;
    this.pictureLoadingRootView = pictureLoadingRootView;
    this.questionContainer = questionContainer;
    this.readResultView = readResultView;
    this.readWebView = readWebView;
    this.sessionRoot = sessionRoot;
    this.lantelorReadWebView = lantelorReadWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureReadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.commonBack;
      ImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.interactiveLottieAnimationView;
      LottieAnimationView interactiveLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.pictureLoadingRootView;
      View pictureLoadingRootView = ViewBindings.findChildViewById(rootView, id);
      if (pictureLoadingRootView == null) {
        break missingId;
      }
      // Runs the included layout's own bind on the found view; any failure inside that call comes
      // from the call itself and not from this block's error path, even though id still names this
      // include.
      IncludePictureLoadingBinding binding_pictureLoadingRootView = IncludePictureLoadingBinding.bind(pictureLoadingRootView);

      id = R.id.questionContainer;
      FrameLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.readResultView;
      View readResultView = ViewBindings.findChildViewById(rootView, id);
      if (readResultView == null) {
        break missingId;
      }
      IncludePictureReadResultViewBinding binding_readResultView = IncludePictureReadResultViewBinding.bind(readResultView);

      id = R.id.readWebView;
      BaseWebView readWebView = ViewBindings.findChildViewById(rootView, id);
      if (readWebView == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root, cast the same way as the first
      // constructor argument below.
      ConstraintLayout sessionRoot = (ConstraintLayout) rootView;

      // id is reset to this lookup before searching, so a missing lantelorReadWebView is reported
      // under its own name and not under readWebView's.
      id = R.id.lantelorReadWebView;
      CWCocosWebView lantelorReadWebView = ViewBindings.findChildViewById(rootView, id);
      if (lantelorReadWebView == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point; if rootView were not a ConstraintLayout, the
      // sessionRoot cast would already have thrown ClassCastException before the last lookup ran.
      return new ActivityPictureReadBinding((ConstraintLayout) rootView, commonBack,
          interactiveLottieAnimationView, binding_pictureLoadingRootView, questionContainer,
          binding_readResultView, readWebView, sessionRoot, lantelorReadWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
