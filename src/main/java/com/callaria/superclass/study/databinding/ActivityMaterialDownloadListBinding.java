/*
 * Inflates or binds the activity_material_download_list layout and holds its six child views,
 * among them a TabLayout and a ViewPager2, as final typed fields. Both inflate overloads end in
 * bind. bind resolves the ids one by one and builds the binding only when none is missing;
 * otherwise it throws NullPointerException carrying the resource name of the first missing id.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMaterialDownloadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout downloadTab;

  @NonNull
  public final HeadBar headerBar;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvStartOrPauseAll;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, so each field is set once to a view already checked as non-null.
   */
  private ActivityMaterialDownloadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout downloadTab, @NonNull HeadBar headerBar, @NonNull TextView tvClearAll,
      @NonNull TextView tvManage, @NonNull TextView tvStartOrPauseAll,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.downloadTab = downloadTab;
    this.headerBar = headerBar;
    this.tvClearAll = tvClearAll;
    this.tvManage = tvManage;
    this.tvStartOrPauseAll = tvStartOrPauseAll;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so the returned root is always the layout's own
    // ConstraintLayout. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_material_download_list, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialDownloadListBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be reported by name.
    int id;
    // The order sets which id is reported when several are missing. If header_bar and view_pager
    // are both absent, header_bar is reported, because it is checked first.
    missingId: {
      id = R.id.download_tab;
      // The assignment checks the found view's class, so anything other than a TabLayout or its
      // subclass under download_tab throws ClassCastException here.
      TabLayout downloadTab = ViewBindings.findChildViewById(rootView, id);
      if (downloadTab == null) {
        break missingId;
      }

      id = R.id.header_bar;
      HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_start_or_pause_all;
      TextView tvStartOrPauseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOrPauseAll == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups passed. The root must be a ConstraintLayout or this cast fails.
      return new ActivityMaterialDownloadListBinding((ConstraintLayout) rootView, downloadTab,
          headerBar, tvClearAll, tvManage, tvStartOrPauseAll, viewPager);
    }
    // Converts the id still held from the failed lookup into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
