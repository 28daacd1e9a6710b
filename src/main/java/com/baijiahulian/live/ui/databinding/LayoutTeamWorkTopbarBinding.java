/*
 * Holds the top-bar layout's root ConstraintLayout and six of its child views, three ImageViews
 * and three TextViews, in one immutable holder. Callers either inflate the layout resource through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only once all six are found, so a built instance never holds a null view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

@SuppressWarnings("all")
public final class LayoutTeamWorkTopbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so this is never
   * another layout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentTopBarBack;

  @NonNull
  public final TextView fragmentTopBarClasstype;

  @NonNull
  public final ImageView fragmentTopBarMenu;

  @NonNull
  public final ImageView fragmentTopBarOnlySeeTeacherMenu;

  @NonNull
  public final TextView fragmentTopBarSummary;

  @NonNull
  public final TextView fragmentTopBarTitle;

  private LayoutTeamWorkTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentTopBarBack, @NonNull TextView fragmentTopBarClasstype,
      @NonNull ImageView fragmentTopBarMenu, @NonNull ImageView fragmentTopBarOnlySeeTeacherMenu,
      @NonNull TextView fragmentTopBarSummary, @NonNull TextView fragmentTopBarTitle) {
    this.rootView = rootView;
    this.fragmentTopBarBack = fragmentTopBarBack;
    this.fragmentTopBarClasstype = fragmentTopBarClasstype;
    this.fragmentTopBarMenu = fragmentTopBarMenu;
    this.fragmentTopBarOnlySeeTeacherMenu = fragmentTopBarOnlySeeTeacherMenu;
    this.fragmentTopBarSummary = fragmentTopBarSummary;
    this.fragmentTopBarTitle = fragmentTopBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamWorkTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamWorkTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent only supplies layout params and the call
    // returns the inflated view itself; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.layout_team_work_topbar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamWorkTopbarBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    // Every failed lookup jumps to the single error path after this block, and only a full set of
    // six views reaches the return inside it.
    missingId: {
      id = R.id.fragment_top_bar_back;
      ImageView fragmentTopBarBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarBack == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_classtype;
      TextView fragmentTopBarClasstype = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarClasstype == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_menu;
      ImageView fragmentTopBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarMenu == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_only_see_teacher_menu;
      ImageView fragmentTopBarOnlySeeTeacherMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarOnlySeeTeacherMenu == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_summary;
      TextView fragmentTopBarSummary = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarSummary == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_title;
      TextView fragmentTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all six
      // children were found.
      return new LayoutTeamWorkTopbarBinding((ConstraintLayout) rootView, fragmentTopBarBack,
          fragmentTopBarClasstype, fragmentTopBarMenu, fragmentTopBarOnlySeeTeacherMenu,
          fragmentTopBarSummary, fragmentTopBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
