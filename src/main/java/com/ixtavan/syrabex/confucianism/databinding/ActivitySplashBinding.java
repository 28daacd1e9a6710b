/*
 * Binds the splash layout, inflated from R.layout.activity_splash, to typed fields for an included
 * sub-layout, an animation view and a logo image. bind looks these up in order, stopping at the
 * first missing id, and builds the binding only when all are present. The included layout is
 * wrapped in its own UploadViewBinding, so callers reach its views through
 * downloadProgressLayoutInclude rather than through this class. splashLayout and the private root
 * are the same ConstraintLayout object.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.maodouldiom.resource.databinding.UploadViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view found by id downloadProgressLayoutInclude; its own fields give
   * access to the included layout's children.
   */
  @NonNull
  public final UploadViewBinding downloadProgressLayoutInclude;

  @NonNull
  public final LottieAnimationView splashIcon;

  @NonNull
  public final ConstraintLayout splashLayout;

  @NonNull
  public final AppCompatImageView splashLogo;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull UploadViewBinding downloadProgressLayoutInclude,
      @NonNull LottieAnimationView splashIcon, @NonNull ConstraintLayout splashLayout,
      @NonNull AppCompatImageView splashLogo) {
    this.rootView = rootView;
    this.downloadProgressLayoutInclude = downloadProgressLayoutInclude;
    this.splashIcon = splashIcon;
    this.splashLayout = splashLayout;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadProgressLayoutInclude;
      View downloadProgressLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressLayoutInclude == null) {
        break missingId;
      }
      // The include's root is handed to UploadViewBinding.bind, which does its own lookups; any
      // exception from that call propagates directly rather than through this method's missingId
      // label.
      UploadViewBinding binding_downloadProgressLayoutInclude = UploadViewBinding.bind(downloadProgressLayoutInclude);

      id = R.id.splashIcon;
      LottieAnimationView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      // The root itself serves as splashLayout, so there is no lookup and id is not updated; a
      // root that is not a ConstraintLayout throws ClassCastException here, before splashLogo is
      // checked.
      ConstraintLayout splashLayout = (ConstraintLayout) rootView;

      id = R.id.splashLogo;
      AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView,
          binding_downloadProgressLayoutInclude, splashIcon, splashLayout, splashLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
