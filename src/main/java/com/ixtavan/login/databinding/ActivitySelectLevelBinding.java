/*
 * Binds the activity_select_level layout to fourteen typed fields, so callers can reach the
 * nickname and birthday views without their own id lookups. inflate creates the layout and
 * forwards the root to bind, and bind can also be called directly on an existing view. bind
 * searches below the root for each id in a fixed order. It either returns an object whose public
 * fields are all non-null, or throws NullPointerException naming the first id it could not find.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontEditText;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;

public final class ActivitySelectLevelBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout birthdayConstraintLayout;

  @NonNull
  public final FontTextView brithTips;

  /**
   * Declared as plain View, so any kind of view carrying this id passes bind; only its presence is
   * checked. The same holds for the two dividers and nikeNameBg.
   */
  @NonNull
  public final View brithdayBg;

  @NonNull
  public final FontTextView brithdayTitle;

  @NonNull
  public final ImageView brithdayTitleIcon;

  @NonNull
  public final View dividerBrithday;

  @NonNull
  public final View dividerNikeName;

  @NonNull
  public final FontTextView nextBtnLayout;

  @NonNull
  public final View nikeNameBg;

  @NonNull
  public final FontEditText nikeNameEditView;

  @NonNull
  public final FontTextView nikeNameTitle;

  @NonNull
  public final ImageView nikeNameTitleIcon;

  @NonNull
  public final FontTextView onlyBrithdayTv;

  /**
   * Declared as FrameLayout, so a view of an incompatible type under this id makes bind fail with
   * ClassCastException instead of returning.
   */
  @NonNull
  public final FrameLayout wheelView;

  /**
   * Private, so the only way to get an instance is through bind with every view already resolved.
   */
  private ActivitySelectLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout birthdayConstraintLayout, @NonNull FontTextView brithTips,
      @NonNull View brithdayBg, @NonNull FontTextView brithdayTitle,
      @NonNull ImageView brithdayTitleIcon, @NonNull View dividerBrithday,
      @NonNull View dividerNikeName, @NonNull FontTextView nextBtnLayout, @NonNull View nikeNameBg,
      @NonNull FontEditText nikeNameEditView, @NonNull FontTextView nikeNameTitle,
      @NonNull ImageView nikeNameTitleIcon, @NonNull FontTextView onlyBrithdayTv,
      @NonNull FrameLayout wheelView) {
    this.rootView = rootView;
    this.birthdayConstraintLayout = birthdayConstraintLayout;
    this.brithTips = brithTips;
    this.brithdayBg = brithdayBg;
    this.brithdayTitle = brithdayTitle;
    this.brithdayTitleIcon = brithdayTitleIcon;
    this.dividerBrithday = dividerBrithday;
    this.dividerNikeName = dividerNikeName;
    this.nextBtnLayout = nextBtnLayout;
    this.nikeNameBg = nikeNameBg;
    this.nikeNameEditView = nikeNameEditView;
    this.nikeNameTitle = nikeNameTitle;
    this.nikeNameTitleIcon = nikeNameTitleIcon;
    this.onlyBrithdayTv = onlyBrithdayTv;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root's layout params come from the
    // layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated layout itself. The attachToParent
    // request is honoured just below instead.
    View root = inflater.inflate(R.layout.activity_select_level, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLevelBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved and is overwritten before each lookup, so it names the
    // failing view when the block is left early.
    int id;
    // Any null lookup breaks out of this labelled block to the throw after it. Falling through to
    // its end is impossible, because the last statement inside returns.
    missingId: {
      id = R.id.birthdayConstraintLayout;
      ConstraintLayout birthdayConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayConstraintLayout == null) {
        break missingId;
      }

      id = R.id.brithTips;
      FontTextView brithTips = ViewBindings.findChildViewById(rootView, id);
      if (brithTips == null) {
        break missingId;
      }

      id = R.id.brithdayBg;
      View brithdayBg = ViewBindings.findChildViewById(rootView, id);
      if (brithdayBg == null) {
        break missingId;
      }

      id = R.id.brithdayTitle;
      FontTextView brithdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (brithdayTitle == null) {
        break missingId;
      }

      id = R.id.brithdayTitleIcon;
      ImageView brithdayTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (brithdayTitleIcon == null) {
        break missingId;
      }

      id = R.id.dividerBrithday;
      View dividerBrithday = ViewBindings.findChildViewById(rootView, id);
      if (dividerBrithday == null) {
        break missingId;
      }

      id = R.id.dividerNikeName;
      View dividerNikeName = ViewBindings.findChildViewById(rootView, id);
      if (dividerNikeName == null) {
        break missingId;
      }

      id = R.id.nextBtnLayout;
      FontTextView nextBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextBtnLayout == null) {
        break missingId;
      }

      id = R.id.nikeNameBg;
      View nikeNameBg = ViewBindings.findChildViewById(rootView, id);
      if (nikeNameBg == null) {
        break missingId;
      }

      id = R.id.nikeNameEditView;
      FontEditText nikeNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (nikeNameEditView == null) {
        break missingId;
      }

      id = R.id.nikeNameTitle;
      FontTextView nikeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nikeNameTitle == null) {
        break missingId;
      }

      id = R.id.nikeNameTitleIcon;
      ImageView nikeNameTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nikeNameTitleIcon == null) {
        break missingId;
      }

      id = R.id.onlyBrithdayTv;
      FontTextView onlyBrithdayTv = ViewBindings.findChildViewById(rootView, id);
      if (onlyBrithdayTv == null) {
        break missingId;
      }

      id = R.id.wheelView;
      // findChildViewById returns its result unchecked. A wrong view type surfaces as
      // ClassCastException on this assignment, not as null.
      FrameLayout wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if bind was handed a root of
      // any other type.
      return new ActivitySelectLevelBinding((ConstraintLayout) rootView,
          birthdayConstraintLayout, brithTips, brithdayBg, brithdayTitle, brithdayTitleIcon,
          dividerBrithday, dividerNikeName, nextBtnLayout, nikeNameBg, nikeNameEditView,
          nikeNameTitle, nikeNameTitleIcon, onlyBrithdayTv, wheelView);
    }
    // Builds the message from the resource name of the first id that was not found, e.g. one
    // ending in id/wheelView if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
