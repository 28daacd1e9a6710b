/*
 * Binds the view_shared_expressionview_landscape layout with the same ids, field types and lookup
 * order as ViewSharedExpressionviewBinding. Code that configures the indicator and pager can
 * therefore treat both bindings alike; only the inflated layout differs. bind checks the indicator
 * first, then the pager, and throws a NullPointerException naming the first one absent. The
 * constructor runs only after both are found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CustomViewPager;
import com.callaria.superclass.ui.widget.viewpagerindicator.IconPageIndicator;

public final class ViewSharedExpressionviewLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconPageIndicator expressionIndicator;

  @NonNull
  public final CustomViewPager expressionViewpager;

  private ViewSharedExpressionviewLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull IconPageIndicator expressionIndicator,
      @NonNull CustomViewPager expressionViewpager) {
    this.rootView = rootView;
    this.expressionIndicator = expressionIndicator;
    this.expressionViewpager = expressionViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedExpressionviewLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedExpressionviewLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shared_expressionview_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedExpressionviewLandscapeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.expression_indicator;
      // Same id as the portrait binding. findChildViewById searches only under rootView, so the
      // same id used elsewhere in the window does not interfere.
      IconPageIndicator expressionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expressionIndicator == null) {
        break missingId;
      }

      id = R.id.expression_viewpager;
      CustomViewPager expressionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (expressionViewpager == null) {
        break missingId;
      }

      // Because rootView is cast only after the lookups, a non-LinearLayout root with both
      // children present fails here with ClassCastException.
      return new ViewSharedExpressionviewLandscapeBinding((LinearLayout) rootView,
          expressionIndicator, expressionViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
