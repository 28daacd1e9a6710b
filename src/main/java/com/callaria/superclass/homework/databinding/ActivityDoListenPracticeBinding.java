/*
 * Collects the views of the listen-practice activity layout, whose root is a RelativeLayout, into
 * one object of final fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks the six required children in a fixed order and builds the instance only when every
 * one is present. Otherwise it throws an exception naming the first absent id. The root itself has
 * no named field and is exposed only through getRoot.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.listenvoicecorner.widget.PracticeBottomDownloadView;
import com.callaria.superclass.homework.listenvoicecorner.widget.PracticeBottomPlayView;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityDoListenPracticeBinding implements ViewBinding {
  /**
   * This is typed RelativeLayout because bind casts the root to it only at construction. A root of
   * another type that has all six children passes every lookup and then fails with
   * ClassCastException at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PracticeBottomDownloadView activityDoListenPracticeDownloadView;

  @NonNull
  public final HeadBar activityDoListenPracticeHeaderBar;

  @NonNull
  public final View activityDoListenPracticeHeaderDivider;

  @NonNull
  public final LinearLayout activityDoListenPracticeLlBottom;

  @NonNull
  public final ExpandableListView activityDoListenPracticeLv;

  @NonNull
  public final PracticeBottomPlayView activityDoListenPracticePlayView;

  private ActivityDoListenPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull PracticeBottomDownloadView activityDoListenPracticeDownloadView,
      @NonNull HeadBar activityDoListenPracticeHeaderBar,
      @NonNull View activityDoListenPracticeHeaderDivider,
      @NonNull LinearLayout activityDoListenPracticeLlBottom,
      @NonNull ExpandableListView activityDoListenPracticeLv,
      @NonNull PracticeBottomPlayView activityDoListenPracticePlayView) {
    this.rootView = rootView;
    this.activityDoListenPracticeDownloadView = activityDoListenPracticeDownloadView;
    this.activityDoListenPracticeHeaderBar = activityDoListenPracticeHeaderBar;
    this.activityDoListenPracticeHeaderDivider = activityDoListenPracticeHeaderDivider;
    this.activityDoListenPracticeLlBottom = activityDoListenPracticeLlBottom;
    this.activityDoListenPracticeLv = activityDoListenPracticeLv;
    this.activityDoListenPracticePlayView = activityDoListenPracticePlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoListenPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoListenPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root and not parent. The
    // optional parent then receives it through addView.
    View root = inflater.inflate(R.layout.activity_do_listen_practice, parent, false);
    // This requires a non-null parent when the flag is true; with a null parent, this line throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoListenPracticeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field declaration order, and the first null decides which id appears in the
      // exception.
      id = R.id.activity_do_listen_practice_download_view;
      // The generic result is cast to the declared type on assignment. A view with this id but of
      // another class therefore fails with ClassCastException rather than the missing-view
      // message.
      PracticeBottomDownloadView activityDoListenPracticeDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticeDownloadView == null) {
        break missingId;
      }

      id = R.id.activity_do_listen_practice_header_bar;
      HeadBar activityDoListenPracticeHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticeHeaderBar == null) {
        break missingId;
      }

      id = R.id.activity_do_listen_practice_header_divider;
      View activityDoListenPracticeHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticeHeaderDivider == null) {
        break missingId;
      }

      id = R.id.activity_do_listen_practice_ll_bottom;
      LinearLayout activityDoListenPracticeLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticeLlBottom == null) {
        break missingId;
      }

      id = R.id.activity_do_listen_practice_lv;
      ExpandableListView activityDoListenPracticeLv = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticeLv == null) {
        break missingId;
      }

      id = R.id.activity_do_listen_practice_play_view;
      PracticeBottomPlayView activityDoListenPracticePlayView = ViewBindings.findChildViewById(rootView, id);
      if (activityDoListenPracticePlayView == null) {
        break missingId;
      }

      // This is reached only when all six lookups return non-null views.
      return new ActivityDoListenPracticeBinding((RelativeLayout) rootView,
          activityDoListenPracticeDownloadView, activityDoListenPracticeHeaderBar,
          activityDoListenPracticeHeaderDivider, activityDoListenPracticeLlBottom,
          activityDoListenPracticeLv, activityDoListenPracticePlayView);
    }
    // id holds the value set just before the failing lookup, and getResourceName expands it to the
    // full resource name. For example, if only the list view is absent, the message names
    // activity_do_listen_practice_lv with its package and type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
