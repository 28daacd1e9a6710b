/*
 * Holds typed references to the four required child views of the activity_look_listen_practice
 * layout under a RelativeLayout root. The inflate overloads inflate that layout and pass the
 * detached root to bind. bind finds each child by id in turn, then casts the root and calls the
 * private constructor; the first child not found ends the search with an exception carrying its
 * resource name.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityLookListenPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityLookListenPracticeBtnTryAgain;

  @NonNull
  public final HeadBar activityLookListenPracticeHeaderBar;

  @NonNull
  public final View activityLookListenPracticeHeaderDivider;

  @NonNull
  public final ExpandableListView activityLookListenPracticeLv;

  private ActivityLookListenPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityLookListenPracticeBtnTryAgain,
      @NonNull HeadBar activityLookListenPracticeHeaderBar,
      @NonNull View activityLookListenPracticeHeaderDivider,
      @NonNull ExpandableListView activityLookListenPracticeLv) {
    this.rootView = rootView;
    this.activityLookListenPracticeBtnTryAgain = activityLookListenPracticeBtnTryAgain;
    this.activityLookListenPracticeHeaderBar = activityLookListenPracticeHeaderBar;
    this.activityLookListenPracticeHeaderDivider = activityLookListenPracticeHeaderDivider;
    this.activityLookListenPracticeLv = activityLookListenPracticeLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookListenPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach; the returned root carries no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookListenPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's own root, not the parent, is what bind receives; a
    // true attachToParent with a null parent fails on the addView below.
    View root = inflater.inflate(R.layout.activity_look_listen_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookListenPracticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only after a null
    // lookup and always throws.
    missingId: {
      id = R.id.activity_look_listen_practice_btn_try_again;
      Button activityLookListenPracticeBtnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (activityLookListenPracticeBtnTryAgain == null) {
        break missingId;
      }

      id = R.id.activity_look_listen_practice_header_bar;
      HeadBar activityLookListenPracticeHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (activityLookListenPracticeHeaderBar == null) {
        break missingId;
      }

      id = R.id.activity_look_listen_practice_header_divider;
      View activityLookListenPracticeHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityLookListenPracticeHeaderDivider == null) {
        break missingId;
      }

      id = R.id.activity_look_listen_practice_lv;
      ExpandableListView activityLookListenPracticeLv = ViewBindings.findChildViewById(rootView, id);
      if (activityLookListenPracticeLv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLookListenPracticeBinding((RelativeLayout) rootView,
          activityLookListenPracticeBtnTryAgain, activityLookListenPracticeHeaderBar,
          activityLookListenPracticeHeaderDivider, activityLookListenPracticeLv);
    }
    // id names the lookup that failed: if only the ExpandableListView is missing, three lookups
    // pass and id is R.id.activity_look_listen_practice_lv when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
