/*
 * Binds a layout with eight required views: a GTUIButton, an ImageView, two LinearLayouts, a
 * RelativeLayout, a LottieAnimationView and two AppCompatTextViews. The layout is inflated into a
 * required parent, and that parent becomes the root for lookups and for getRoot, so the binding
 * has no root of its own. bind finds each view by id in a fixed order and throws a
 * NullPointerException naming the first id not found. A binding is therefore built only when all
 * eight are present.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.ui.R;

public final class LayoutUiStateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btnEmptyAction;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final RelativeLayout stateContainer;

  @NonNull
  public final LottieAnimationView sweepLoading;

  @NonNull
  public final LinearLayout sweepLoadingContainer;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final AppCompatTextView tvLoading;

  private LayoutUiStateViewBinding(@NonNull View rootView, @NonNull GTUIButton btnEmptyAction,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout loadingContainer,
      @NonNull RelativeLayout stateContainer, @NonNull LottieAnimationView sweepLoading,
      @NonNull LinearLayout sweepLoadingContainer, @NonNull AppCompatTextView tvEmptyHint,
      @NonNull AppCompatTextView tvLoading) {
    this.rootView = rootView;
    this.btnEmptyAction = btnEmptyAction;
    this.ivEmpty = ivEmpty;
    this.loadingContainer = loadingContainer;
    this.stateContainer = stateContainer;
    this.sweepLoading = sweepLoading;
    this.sweepLoadingContainer = sweepLoadingContainer;
    this.tvEmptyHint = tvEmptyHint;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUiStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, because the layout is always attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so the views are then sought
    // under parent.
    inflater.inflate(R.layout.layout_ui_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutUiStateViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its search, and a break exits with id naming the failed view;
    // e.g. a missing sweep_loading, with the four ids before it found, yields a message naming
    // sweep_loading.
    missingId: {
      id = R.id.btn_empty_action;
      GTUIButton btnEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAction == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.state_container;
      RelativeLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.sweep_loading;
      LottieAnimationView sweepLoading = ViewBindings.findChildViewById(rootView, id);
      if (sweepLoading == null) {
        break missingId;
      }

      id = R.id.sweep_loading_container;
      LinearLayout sweepLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sweepLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // All eight lookups succeeded; rootView stays uncast since it is the caller's parent.
      return new LayoutUiStateViewBinding(rootView, btnEmptyAction, ivEmpty, loadingContainer,
          stateContainer, sweepLoading, sweepLoadingContainer, tvEmptyHint, tvLoading);
    }
    // This failure path is shared by all eight lookups; getResourceName turns id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
