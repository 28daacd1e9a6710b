/*
 * Wraps the fragment_study_scan_preview layout: inflate builds the view tree from that layout, and
 * bind looks up four required child views by id and keeps them as final fields beside the root.
 * Callers either inflate fresh views or call bind on a tree they already hold, and both paths end
 * in bind, so a missing view fails the same way. A built binding never has a null field, because
 * the private constructor is reached only after every lookup has succeeded.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.study2.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStudyScanPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBar headerBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View thumbnailBgView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentStudyScanPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadBar headerBar, @NonNull TabLayout tabLayout, @NonNull View thumbnailBgView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tabLayout = tabLayout;
    this.thumbnailBgView = thumbnailBgView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyScanPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyScanPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching happens below only when asked, and a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_study_scan_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyScanPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so the exit below names the first absent view, e.g.
    // "com.valdenix.study2:id/tab_layout".
    missingId: {
      id = R.id.header_bar;
      HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_bg_view;
      View thumbnailBgView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBgView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStudyScanPreviewBinding((ConstraintLayout) rootView, headerBar, tabLayout,
          thumbnailBgView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
