/*
 * Binds a carousel: a ConstraintLayout root holding a TopicBannerIndicator with id
 * banner_indicator and a RecyclerView with id recyclerView. inflate creates the layout and passes
 * its root to bind. bind resolves both views once, so callers can reach the indicator and the list
 * through final fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.bff.topicBanner.TopicBannerIndicator;

public final class LayoutCarouselViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopicBannerIndicator bannerIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutCarouselViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopicBannerIndicator bannerIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached carousel with no parent layout params. The caller is expected to add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false, so its layout params apply to the root while
    // attaching stays under the caller's control. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarouselViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // banner_indicator is resolved before recyclerView. If the indicator is missing, the method
    // throws naming banner_indicator, even when recyclerView is missing too.
    missingId: {
      id = R.id.banner_indicator;
      TopicBannerIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The cast then requires the bound view to be a
      // ConstraintLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new LayoutCarouselViewBinding((ConstraintLayout) rootView, bannerIndicator,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
