/*
 * Gives typed access to the cover image inside a banner view layout, by inflating that layout or
 * by wrapping an already inflated tree. Inflating never attaches during inflation, adds the root
 * to the parent only on request, and then defers to bind, which requires the cover child and casts
 * the root to BannerView.
 */
package com.callaria.superclass.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.common.view.BannerView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class ViewBannerBannerviewBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final RoundImageView bannerviewCover;

  private ViewBannerBannerviewBinding(@NonNull BannerView rootView,
      @NonNull RoundImageView bannerviewCover) {
    this.rootView = rootView;
    this.bannerviewCover = bannerviewCover;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBannerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerBannerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.view_banner_bannerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerBannerviewBinding bind(@NonNull View rootView) {
    int id = R.id.bannerview_cover;
    RoundImageView bannerviewCover = ViewBindings.findChildViewById(rootView, id);
    if (bannerviewCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a BannerView, or this cast throws ClassCastException.
    return new ViewBannerBannerviewBinding((BannerView) rootView, bannerviewCover);
  }
}
