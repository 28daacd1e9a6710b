/*
 * Inflates or wraps the live exam screen layout and exposes its header bar, divider, tab strip and
 * view pager as typed fields. inflate() builds R.layout.activity_live_exam and hands the tree to
 * bind(). bind() looks up each required child and throws if one is absent, so a constructed
 * binding has every field set.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLiveExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final HeadBar liveExamHeaderBar;

  /**
   * This is the same object as rootView, because bind() casts the root instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout liveExamRoot;

  @NonNull
  public final ViewPager liveExamStatusPage;

  @NonNull
  public final TabLayout liveExamStatusTab;

  private ActivityLiveExamBinding(@NonNull RelativeLayout rootView, @NonNull View headerDivider,
      @NonNull HeadBar liveExamHeaderBar, @NonNull RelativeLayout liveExamRoot,
      @NonNull ViewPager liveExamStatusPage, @NonNull TabLayout liveExamStatusTab) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.liveExamHeaderBar = liveExamHeaderBar;
    this.liveExamRoot = liveExamRoot;
    this.liveExamStatusPage = liveExamStatusPage;
    this.liveExamStatusTab = liveExamStatusTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent's layout parameters without attaching. Attachment
    // happens below only when asked, and passing true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_live_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveExamBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.header_divider;
      // findChildViewById skips the root view itself, which is why the root is taken by cast at
      // liveExamRoot rather than looked up.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.live_exam_header_bar;
      HeadBar liveExamHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (liveExamHeaderBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout liveExamRoot = (RelativeLayout) rootView;

      id = R.id.live_exam_status_page;
      ViewPager liveExamStatusPage = ViewBindings.findChildViewById(rootView, id);
      if (liveExamStatusPage == null) {
        break missingId;
      }

      id = R.id.live_exam_status_tab;
      TabLayout liveExamStatusTab = ViewBindings.findChildViewById(rootView, id);
      if (liveExamStatusTab == null) {
        break missingId;
      }

      return new ActivityLiveExamBinding((RelativeLayout) rootView, headerDivider,
          liveExamHeaderBar, liveExamRoot, liveExamStatusPage, liveExamStatusTab);
    }
    // Reached only through a break. For example, if the header bar is missing, id still holds
    // R.id.live_exam_header_bar, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
