/*
 * Binds the load-timeout layout: a LinearLayout root holding a ConstraintLayout container, an
 * AppCompatImageView, an ImageView and two TextViews. inflate creates the tree from its layout
 * resource and passes it to bind, which resolves each child by id in a fixed order. A binding is
 * only produced when all five children are found, so callers can use every public field without
 * null checks.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewSurvryLoadTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWebDialogErrorViewContainer;

  @NonNull
  public final AppCompatImageView closeWebIv;

  @NonNull
  public final ImageView ivLoadFail;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewSurvryLoadTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWebDialogErrorViewContainer,
      @NonNull AppCompatImageView closeWebIv, @NonNull ImageView ivLoadFail,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clWebDialogErrorViewContainer = clWebDialogErrorViewContainer;
    this.closeWebIv = closeWebIv;
    this.ivLoadFail = ivLoadFail;
    this.tvErrorTitle = tvErrorTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSurvryLoadTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSurvryLoadTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses the parent only to build layout params; attaching
    // happens just below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_survry_load_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSurvryLoadTimeoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Reaching the end of this block means every lookup succeeded. Any null breaks out early with
    // id still set to the failing lookup, for example R.id.tv_error_title if only that view is
    // absent, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.cl_web_dialog_error_view_container;
      ConstraintLayout clWebDialogErrorViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clWebDialogErrorViewContainer == null) {
        break missingId;
      }

      id = R.id.close_web_iv;
      AppCompatImageView closeWebIv = ViewBindings.findChildViewById(rootView, id);
      if (closeWebIv == null) {
        break missingId;
      }

      id = R.id.iv_load_fail;
      ImageView ivLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadFail == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewSurvryLoadTimeoutBinding((LinearLayout) rootView,
          clWebDialogErrorViewContainer, closeWebIv, ivLoadFail, tvErrorTitle, tvTitle);
    }
    // getResourceName gives the full package, type and entry name for the id, which makes the
    // exception message readable even though only a numeric id was at hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
