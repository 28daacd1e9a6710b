/*
 * Gives typed access to the include_loading layout under a ConstraintLayout root. It holds a
 * background image, two Lottie animation views, a FontTextView for the tip and a splash icon.
 * Inflation builds the root detached and optionally adds it to a parent. bind then resolves the
 * children by id in a fixed order and throws a NullPointerException naming the first absent one.
 */
package com.ixtavan.common_library.databinding;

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
import com.ixtavan.common_library.R;
import com.ixtavan.common_library.widget.FontTextView;

public final class IncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final LottieAnimationView loadingAv;

  @NonNull
  public final LottieAnimationView loadingAv2;

  /**
   * Same object as rootView; bind fills it from the root itself instead of from a child lookup.
   */
  @NonNull
  public final ConstraintLayout loadingCl;

  @NonNull
  public final FontTextView loadingTipFtv;

  @NonNull
  public final AppCompatImageView splashIcon;

  private IncludeLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bg,
      @NonNull LottieAnimationView loadingAv, @NonNull LottieAnimationView loadingAv2,
      @NonNull ConstraintLayout loadingCl, @NonNull FontTextView loadingTipFtv,
      @NonNull AppCompatImageView splashIcon) {
    this.rootView = rootView;
    this.bg = bg;
    this.loadingAv = loadingAv;
    this.loadingAv2 = loadingAv2;
    this.loadingCl = loadingCl;
    this.loadingTipFtv = loadingTipFtv;
    this.splashIcon = splashIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. A true
    // attachToParent then requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, the break leaves id set to the missing child's id. The code after the
    // block turns that id into a resource name for the message.
    missingId: {
      id = R.id.bg;
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.loadingAv;
      LottieAnimationView loadingAv = ViewBindings.findChildViewById(rootView, id);
      if (loadingAv == null) {
        break missingId;
      }

      id = R.id.loadingAv2;
      LottieAnimationView loadingAv2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingAv2 == null) {
        break missingId;
      }

      // The root view serves as loadingCl, so it is cast rather than looked up; this field and
      // getRoot return the same object.
      ConstraintLayout loadingCl = (ConstraintLayout) rootView;

      id = R.id.loadingTipFtv;
      FontTextView loadingTipFtv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTipFtv == null) {
        break missingId;
      }

      id = R.id.splashIcon;
      AppCompatImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException at the loadingCl cast above, after the
      // first three lookups have already run.
      return new IncludeLoadingBinding((ConstraintLayout) rootView, bg, loadingAv, loadingAv2,
          loadingCl, loadingTipFtv, splashIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
