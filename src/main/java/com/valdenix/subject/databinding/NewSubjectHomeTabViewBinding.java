/*
 * Holds the five views of the new_subject_home_tab_view layout: a tab icon, a dot badge, a
 * selection indicator, and separate selected and unselected texts inside a ConstraintLayout. The
 * inflate overloads inflate detached, attach the root only on request, and delegate to bind. bind
 * resolves the children in a fixed order and stops at the first missing one, throwing with its
 * resource name, so a returned binding always has all five fields set.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;
import com.callaria.superclass.gtui.widget.badge.GTUICircularDotBadgeView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class NewSubjectHomeTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTabIcon;

  @NonNull
  public final GTUICircularDotBadgeView redDot;

  @NonNull
  public final AppCompatImageView selectIndicator;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final GTUITextView unselectText;

  private NewSubjectHomeTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTabIcon, @NonNull GTUICircularDotBadgeView redDot,
      @NonNull AppCompatImageView selectIndicator, @NonNull TextView selectText,
      @NonNull GTUITextView unselectText) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.redDot = redDot;
    this.selectIndicator = selectIndicator;
    this.selectText = selectText;
    this.unselectText = unselectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSubjectHomeTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSubjectHomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though it is not attached yet; a true attachToParent
    // with a null parent would throw on addView below.
    View root = inflater.inflate(R.layout.new_subject_home_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSubjectHomeTabViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups run in the order icon, badge, indicator, selected text, unselected text. If both
    // red_dot and select_text were missing, only red_dot would be named in the error.
    missingId: {
      id = R.id.iv_tab_icon;
      AppCompatImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.red_dot;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // of another class causes a ClassCastException here, not a null.
      GTUICircularDotBadgeView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      AppCompatImageView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.unselect_text;
      GTUITextView unselectText = ViewBindings.findChildViewById(rootView, id);
      if (unselectText == null) {
        break missingId;
      }

      // The root cast comes last, so it only runs once every child has been found.
      return new NewSubjectHomeTabViewBinding((ConstraintLayout) rootView, ivTabIcon, redDot,
          selectIndicator, selectText, unselectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
