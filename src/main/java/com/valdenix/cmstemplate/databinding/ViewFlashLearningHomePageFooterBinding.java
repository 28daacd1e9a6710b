/*
 * Holds a footer layout's image and text, under a ConstraintLayout root. inflate creates the root
 * without attaching, adds it to the parent only when attachToParent is true, and passes it to
 * bind. bind resolves the image first and the text second, and throws on the first one missing.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningHomePageFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFooter;

  @NonNull
  public final GTUITextView tvFooter;

  private ViewFlashLearningHomePageFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFooter, @NonNull GTUITextView tvFooter) {
    this.rootView = rootView;
    this.ivFooter = ivFooter;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningHomePageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningHomePageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flash_learning_home_page_footer, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView fails; the
    // single-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningHomePageFooterBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a missing iv_footer is reported even if tv_footer
    // is also absent, and tv_footer is reported only when the image was found.
    missingId: {
      id = R.id.iv_footer;
      ImageView ivFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivFooter == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      GTUITextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // A root other than ConstraintLayout makes this cast throw ClassCastException.
      return new ViewFlashLearningHomePageFooterBinding((ConstraintLayout) rootView, ivFooter,
          tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
