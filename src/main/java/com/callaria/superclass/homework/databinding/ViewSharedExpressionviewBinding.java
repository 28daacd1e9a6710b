/*
 * Wraps the view_shared_expressionview layout, binding an IconPageIndicator and a CustomViewPager
 * found under a LinearLayout root. inflate delegates to bind, which looks up the indicator and
 * then the pager and throws a NullPointerException naming the first id it cannot find. The private
 * constructor runs only when both exist, so neither field is ever null.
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

public final class ViewSharedExpressionviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconPageIndicator expressionIndicator;

  @NonNull
  public final CustomViewPager expressionViewpager;

  private ViewSharedExpressionviewBinding(@NonNull LinearLayout rootView,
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
  public static ViewSharedExpressionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedExpressionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment is a separate addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shared_expressionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedExpressionviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.expression_indicator;
      IconPageIndicator expressionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expressionIndicator == null) {
        break missingId;
      }

      id = R.id.expression_viewpager;
      // A view with this id but of another class fails here with ClassCastException, not with the
      // missing-id error below.
      CustomViewPager expressionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (expressionViewpager == null) {
        break missingId;
      }

      return new ViewSharedExpressionviewBinding((LinearLayout) rootView, expressionIndicator,
          expressionViewpager);
    }
    // The resource name has package:type/entry form, so a missing pager reports a name ending in
    // id/expression_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
