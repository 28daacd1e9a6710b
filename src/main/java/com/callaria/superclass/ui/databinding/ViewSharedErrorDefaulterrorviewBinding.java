/*
 * Binds a shared status layout whose relative layout root holds a button, an image view, two text
 * views, two linear layouts, an ImageProgressBar and a Lottie animation view. Both inflate
 * overloads end in bind. bind looks up each required child in a fixed order and throws a
 * NullPointerException naming the first one not found. The content container field is the root
 * itself, not a child, so it and rootView are one object.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.ImageProgressBar;

public final class ViewSharedErrorDefaulterrorviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GTUIButton errorviewButton;

  /**
   * Filled by casting the root, so any change made through it applies to the whole layout root.
   */
  @NonNull
  public final RelativeLayout errorviewContentContainer;

  @NonNull
  public final LinearLayout errorviewErrorContainer;

  @NonNull
  public final TextView errorviewExtraHint;

  @NonNull
  public final ImageView errorviewImage;

  @NonNull
  public final LinearLayout errorviewLoadingContainer;

  @NonNull
  public final AppCompatTextView errorviewText;

  @NonNull
  public final ImageProgressBar loadingBar;

  @NonNull
  public final LottieAnimationView sweepLoading;

  private ViewSharedErrorDefaulterrorviewBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUIButton errorviewButton,
      @NonNull RelativeLayout errorviewContentContainer,
      @NonNull LinearLayout errorviewErrorContainer,
      @NonNull TextView errorviewExtraHint, @NonNull ImageView errorviewImage,
      @NonNull LinearLayout errorviewLoadingContainer,
      @NonNull AppCompatTextView errorviewText, @NonNull ImageProgressBar loadingBar,
      @NonNull LottieAnimationView sweepLoading) {
    this.rootView = rootView;
    this.errorviewButton = errorviewButton;
    this.errorviewContentContainer = errorviewContentContainer;
    this.errorviewErrorContainer = errorviewErrorContainer;
    this.errorviewExtraHint = errorviewExtraHint;
    this.errorviewImage = errorviewImage;
    this.errorviewLoadingContainer = errorviewLoadingContainer;
    this.errorviewText = errorviewText;
    this.loadingBar = loadingBar;
    this.sweepLoading = sweepLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedErrorDefaulterrorviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedErrorDefaulterrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies layout params only, and attaching happens by hand. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_shared_error_defaulterrorview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedErrorDefaulterrorviewBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the failure path can report it after a break from any of the
    // eight lookups.
    int id;
    missingId: {
      id = R.id.errorview_button;
      GTUIButton errorviewButton = ViewBindings.findChildViewById(rootView, id);
      if (errorviewButton == null) {
        break missingId;
      }

      // Placed after the button check, so a missing button is reported as a missing view before a
      // wrong root class could raise ClassCastException.
      RelativeLayout errorviewContentContainer = (RelativeLayout) rootView;

      id = R.id.errorview_error_container;
      LinearLayout errorviewErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorviewErrorContainer == null) {
        break missingId;
      }

      id = R.id.errorview_extra_hint;
      TextView errorviewExtraHint = ViewBindings.findChildViewById(rootView, id);
      if (errorviewExtraHint == null) {
        break missingId;
      }

      id = R.id.errorview_image;
      ImageView errorviewImage = ViewBindings.findChildViewById(rootView, id);
      if (errorviewImage == null) {
        break missingId;
      }

      id = R.id.errorview_loading_container;
      LinearLayout errorviewLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorviewLoadingContainer == null) {
        break missingId;
      }

      id = R.id.errorview_text;
      AppCompatTextView errorviewText = ViewBindings.findChildViewById(rootView, id);
      if (errorviewText == null) {
        break missingId;
      }

      // The ImageProgressBar and the Lottie view are checked last, so a layout lacking several
      // views reports the earliest one in this order.
      id = R.id.loading_bar;
      ImageProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.sweep_loading;
      LottieAnimationView sweepLoading = ViewBindings.findChildViewById(rootView, id);
      if (sweepLoading == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already stored as
      // errorviewContentContainer.
      return new ViewSharedErrorDefaulterrorviewBinding((RelativeLayout) rootView, errorviewButton,
          errorviewContentContainer, errorviewErrorContainer, errorviewExtraHint, errorviewImage,
          errorviewLoadingContainer, errorviewText, loadingBar, sweepLoading);
    }
    // Example: if errorview_extra_hint is absent, the button and error container lookups pass, id
    // is left at errorview_extra_hint, and that resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
