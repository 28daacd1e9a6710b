/*
 * Binds a search result item layout with a ConstraintLayout root and seven further fields, one of
 * which is the root itself under the name parentView. Inflation creates a new root that bind
 * checks id by id in declaration order. Casting and lookups are mixed in that order, which decides
 * whether a bad layout fails with NullPointerException or ClassCastException. No state is shared
 * beyond the view references.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.tab.TabFlowLayout;

public final class ViewSearchMaterialItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPlayButton;

  /**
   * Holds the same object as rootView and getRoot. It is obtained by a cast in bind, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TabFlowLayout tabFlow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so an instance exists only once every child lookup has succeeded and the root cast
   * has passed.
   */
  private ViewSearchMaterialItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull CardView cardView, @NonNull View emptyView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivPlayButton,
      @NonNull ConstraintLayout parentView, @NonNull TabFlowLayout tabFlow,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.ivIcon = ivIcon;
    this.ivPlayButton = ivPlayButton;
    this.parentView = parentView;
    this.tabFlow = tabFlow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchMaterialItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached form, giving a root with no parent and no layout params from the layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchMaterialItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the single addView below attaches the view.
    // A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_material_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchMaterialItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Five children are looked up before the root cast and two after it. A missing bottom_line is
    // reported first, before anything else is checked.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_button;
      AppCompatImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      // The cast sits between the lookups. If the root is not a ConstraintLayout but the first
      // five children exist, this throws ClassCastException before tab_flow or tv_title is
      // checked, even if one of them is absent.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.tab_flow;
      TabFlowLayout tabFlow = ViewBindings.findChildViewById(rootView, id);
      if (tabFlow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast repeats the earlier one on the same rootView, so it cannot fail here and rootView
      // and parentView end up as one object.
      return new ViewSearchMaterialItemLayoutBinding((ConstraintLayout) rootView, bottomLine,
          cardView, emptyView, ivIcon, ivPlayButton, parentView, tabFlow, tvTitle);
    }
    // id still holds the failed lookup, for example tab_flow when the root cast passed but
    // tab_flow is absent. getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
