/*
 * Wraps a banner layout with a ConstraintLayout root and one image view, exposed as ivAd. inflate
 * creates the root without attaching it, adds it to the parent only on request, and hands it to
 * bind. bind returns the holder once the image is found, or throws an exception naming its id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class ViewFlashLearnHomePageAdBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAd;

  private ViewFlashLearnHomePageAdBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearnHomePageAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearnHomePageAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the add
    // stays under the flag below.
    View root = inflater.inflate(R.layout.view_flash_learn_home_page_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearnHomePageAdBannerBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so the only id a failure can report is iv_ad.
    missingId: {
      id = R.id.iv_ad;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewFlashLearnHomePageAdBannerBinding((ConstraintLayout) rootView, ivAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
