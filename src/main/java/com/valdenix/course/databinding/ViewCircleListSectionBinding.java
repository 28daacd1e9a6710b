/*
 * Binds a section layout that pairs a ViewPager2 with a ViewPage2Indicator under a
 * ConstraintLayout root, exposing both through typed fields. Either inflate method inflates the
 * layout and hands the root to bind, which finds the indicator and then the pager and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.valdenix.ui.view.indicator.ViewPage2Indicator;

public final class ViewCircleListSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up before viewPager, so if both are missing the error names scrolling_indicator.
   */
  @NonNull
  public final ViewPage2Indicator scrollingIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewCircleListSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPage2Indicator scrollingIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.scrollingIndicator = scrollingIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating with attachment
    // would return the parent, while bind needs the section's own root.
    View root = inflater.inflate(R.layout.view_circle_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleListSectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.scrolling_indicator;
      ViewPage2Indicator scrollingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollingIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children are known to exist here; only the cast of the root to ConstraintLayout can
      // still fail.
      return new ViewCircleListSectionBinding((ConstraintLayout) rootView, scrollingIndicator,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
