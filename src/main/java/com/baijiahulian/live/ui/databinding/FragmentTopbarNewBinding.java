/*
 * Binds the fragment_topbar_new layout, rooted in a ConstraintLayout, to six required child views,
 * three ImageViews and three TextViews. inflate creates the view tree and hands it to bind, which
 * fetches each child by id in a fixed order and builds an immutable holder. An absent child stops
 * binding at once with a NullPointerException naming its resource. A layout edit that drops or
 * renames one of these ids therefore fails at bind time rather than later.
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

public final class FragmentTopbarNewBinding implements ViewBinding {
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

  /**
   * Private: only bind creates instances, after every lookup has succeeded, so no field is null.
   */
  private FragmentTopbarNewBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTopbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopbarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView rather than by the inflater; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_topbar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopbarNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Label target for every failed lookup. Falling out of the block means binding failed, and id
    // then holds the id that was not found.
    missingId: {
      // Lookups search only below this root, so a view with the same id in another tree is never
      // picked up.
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

      // For example, if this view is absent, the three earlier lookups succeed, id is
      // fragment_top_bar_only_see_teacher_menu at the break, and summary and title are never
      // searched.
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

      // The root is cast here, so a non-ConstraintLayout root throws ClassCastException only after
      // all six children were found.
      return new FragmentTopbarNewBinding((ConstraintLayout) rootView, fragmentTopBarBack,
          fragmentTopBarClasstype, fragmentTopBarMenu, fragmentTopBarOnlySeeTeacherMenu,
          fragmentTopBarSummary, fragmentTopBarTitle);
    }
    // Maps id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
