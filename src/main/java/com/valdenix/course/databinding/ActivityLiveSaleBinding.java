/*
 * Gives typed access to the activity_live_sale layout: a LiveSmallWindowDecorateView, a
 * LiveSaleView, a close ImageView and a container FrameLayout, plus the FrameLayout root exposed
 * twice. inflate builds the tree and delegates to bind, which resolves four child IDs in order and
 * throws on the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.livesale.LiveSmallWindowDecorateView;
import com.zenberix.live_sale.LiveSaleView;

public final class ActivityLiveSaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveSmallWindowDecorateView decorateView;

  /**
   * Same object as rootView and getRoot, set from the root by a cast rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LiveSaleView liveSaleView;

  @NonNull
  public final ImageView liveSellCourseClose;

  @NonNull
  public final FrameLayout liveSellCourseContainer;

  private ActivityLiveSaleBinding(@NonNull FrameLayout rootView,
      @NonNull LiveSmallWindowDecorateView decorateView, @NonNull FrameLayout rootLayout,
      @NonNull LiveSaleView liveSaleView, @NonNull ImageView liveSellCourseClose,
      @NonNull FrameLayout liveSellCourseContainer) {
    this.rootView = rootView;
    this.decorateView = decorateView;
    this.rootLayout = rootLayout;
    this.liveSaleView = liveSaleView;
    this.liveSellCourseClose = liveSellCourseClose;
    this.liveSellCourseContainer = liveSellCourseContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts to FrameLayout; when
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_live_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSaleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception can name it.
    int id;
    missingId: {
      id = R.id.decorate_view;
      LiveSmallWindowDecorateView decorateView = ViewBindings.findChildViewById(rootView, id);
      if (decorateView == null) {
        break missingId;
      }

      // The root view itself is also exposed as a bound view.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The double underscore must match the layout's ID exactly.
      id = R.id.live_sale__view;
      LiveSaleView liveSaleView = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleView == null) {
        break missingId;
      }

      id = R.id.live_sell_course_close;
      ImageView liveSellCourseClose = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseClose == null) {
        break missingId;
      }

      id = R.id.live_sell_course_container;
      FrameLayout liveSellCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseContainer == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new ActivityLiveSaleBinding((FrameLayout) rootView, decorateView, rootLayout,
          liveSaleView, liveSellCourseClose, liveSellCourseContainer);
    }
    // Example: if live_sale__view is absent, decorate_view was found first and id holds
    // R.id.live_sale__view, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
