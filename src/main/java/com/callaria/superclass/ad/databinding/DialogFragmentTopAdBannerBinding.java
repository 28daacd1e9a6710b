/*
 * Gives typed access to the views of the top ad banner dialog layout, either by inflating that
 * layout or by wrapping a view tree that is already inflated. Both inflate overloads end in bind,
 * which checks that the required image child exists and builds the binding. The root view is also
 * the dialog container, so both fields point at the same ConstraintLayout.
 */
package com.callaria.superclass.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ad.R;

public final class DialogFragmentTopAdBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind casts the one root view for both.
   */
  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final ImageView ivAd;

  private DialogFragmentTopAdBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogContainer, @NonNull ImageView ivAd) {
    this.rootView = rootView;
    this.clDialogContainer = clDialogContainer;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTopAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTopAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_top_ad_banner, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTopAdBannerBinding bind(@NonNull View rootView) {
    // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
    ConstraintLayout cl_dialog_container = (ConstraintLayout) rootView;

    int id = R.id.iv_ad;
    ImageView iv_ad = ViewBindings.findChildViewById(rootView, id);
    if (iv_ad == null) {
      // getResourceName gives a name like package:id/iv_ad, so the error names the missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new DialogFragmentTopAdBannerBinding((ConstraintLayout) rootView, cl_dialog_container,
        iv_ad);
  }
}
