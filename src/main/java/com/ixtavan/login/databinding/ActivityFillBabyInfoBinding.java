/*
 * Gives typed access to the views of the activity_fill_baby_info layout: the root plus
 * twenty-seven child views. Either inflate method builds the tree from that layout and passes its
 * root to bind. Bind finds each child by id in a fixed order and hands them all to the private
 * constructor. The first id that cannot be found ends the search and becomes a
 * NullPointerException naming that id, so a returned binding never has a null field. Every field
 * is final, so a binding stays tied to the single tree it was created from.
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

/**
 * Implements ViewBinding, so code that handles bindings in general can reach the root through
 * getRoot without knowing this layout.
 */
public final class ActivityFillBabyInfoBinding implements ViewBinding {

  /**
   * The same view that bind received, stored after the cast to ConstraintLayout and reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id and callers see only
   * View methods.
   */
  @NonNull
  public final View birthdayBg;

  /**
   * The lookup in bind searches every descendant of the root's children, so this container may sit
   * at any depth below the root.
   */
  @NonNull
  public final ConstraintLayout birthdayConstraintLayout;

  @NonNull
  public final ImageView birthdayNextBtn;

  @NonNull
  public final FontTextView birthdayTitle;

  @NonNull
  public final ImageView birthdayTitleIcon;

  @NonNull
  public final ImageView boyBg;

  @NonNull
  public final ImageView boyIcon;

  @NonNull
  public final FontTextView boyText;

  @NonNull
  public final ImageView girlBg;

  @NonNull
  public final ImageView girlIcon;

  @NonNull
  public final FontTextView girlText;

  @NonNull
  public final ConstraintLayout nickNameConstraintLayout;

  @NonNull
  public final ImageView nickNextBtn;

  @NonNull
  public final View nikeNameBg;

  /**
   * The typed lookup in bind requires a FontEditText, so a plain EditText under this id would
   * throw ClassCastException there.
   */
  @NonNull
  public final FontEditText nikeNameEditView;

  @NonNull
  public final FontTextView nikeNameTitle;

  @NonNull
  public final ImageView nikeNameTitleIcon;

  @NonNull
  public final FontTextView oneText;

  @NonNull
  public final ConstraintLayout sexConstraintLayout;

  @NonNull
  public final ImageView sexNextBtn;

  @NonNull
  public final FontTextView threeText;

  /**
   * Declared as ImageView, so the view under this id must be an ImageView or subclass; any other
   * class fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView titleText;

  @NonNull
  public final FontTextView twoText;

  /**
   * Typed only as FrameLayout, so any FrameLayout subclass under this id passes bind, and callers
   * need a cast for anything more specific.
   */
  @NonNull
  public final FrameLayout wheelView;

  @NonNull
  public final ImageView whiteLine;

  @NonNull
  public final ImageView whiteLineBg;

  @NonNull
  public final ImageView whiteLineDot;

  /**
   * Private, so instances come only from bind after each of the twenty-seven views has been found;
   * no null checks are repeated here.
   */
  private ActivityFillBabyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View birthdayBg,
      @NonNull ConstraintLayout birthdayConstraintLayout, @NonNull ImageView birthdayNextBtn,
      @NonNull FontTextView birthdayTitle, @NonNull ImageView birthdayTitleIcon,
      @NonNull ImageView boyBg, @NonNull ImageView boyIcon, @NonNull FontTextView boyText,
      @NonNull ImageView girlBg, @NonNull ImageView girlIcon, @NonNull FontTextView girlText,
      @NonNull ConstraintLayout nickNameConstraintLayout, @NonNull ImageView nickNextBtn,
      @NonNull View nikeNameBg, @NonNull FontEditText nikeNameEditView,
      @NonNull FontTextView nikeNameTitle, @NonNull ImageView nikeNameTitleIcon,
      @NonNull FontTextView oneText, @NonNull ConstraintLayout sexConstraintLayout,
      @NonNull ImageView sexNextBtn, @NonNull FontTextView threeText, @NonNull ImageView titleText,
      @NonNull FontTextView twoText, @NonNull FrameLayout wheelView, @NonNull ImageView whiteLine,
      @NonNull ImageView whiteLineBg, @NonNull ImageView whiteLineDot) {
    this.rootView = rootView;
    this.birthdayBg = birthdayBg;
    this.birthdayConstraintLayout = birthdayConstraintLayout;
    this.birthdayNextBtn = birthdayNextBtn;
    this.birthdayTitle = birthdayTitle;
    this.birthdayTitleIcon = birthdayTitleIcon;
    this.boyBg = boyBg;
    this.boyIcon = boyIcon;
    this.boyText = boyText;
    this.girlBg = girlBg;
    this.girlIcon = girlIcon;
    this.girlText = girlText;
    this.nickNameConstraintLayout = nickNameConstraintLayout;
    this.nickNextBtn = nickNextBtn;
    this.nikeNameBg = nikeNameBg;
    this.nikeNameEditView = nikeNameEditView;
    this.nikeNameTitle = nikeNameTitle;
    this.nikeNameTitleIcon = nikeNameTitleIcon;
    this.oneText = oneText;
    this.sexConstraintLayout = sexConstraintLayout;
    this.sexNextBtn = sexNextBtn;
    this.threeText = threeText;
    this.titleText = titleText;
    this.twoText = twoText;
    this.wheelView = wheelView;
    this.whiteLine = whiteLine;
    this.whiteLineBg = whiteLineBg;
    this.whiteLineDot = whiteLineDot;
  }

  /**
   * Returns the root passed to bind, narrowing the ViewBinding return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root's layout_ attributes in the XML produce no
   * LayoutParams.
   */
  @NonNull
  public static ActivityFillBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only supplies LayoutParams for the root, and
    // attaching happens below so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_fill_baby_info, parent, false);
    // True with a null parent throws NullPointerException from addView; the root joins parent
    // before bind, so a failed bind still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from any source that holds these ids; if rootView has no children, the first
   * lookup already fails, reporting birthdayBg.
   */
  @NonNull
  public static ActivityFillBabyInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.birthdayBg;
      // When two views share an id, the one under the earliest child of the root is returned; the
      // variable's type makes a wrong class throw ClassCastException at this assignment.
      View birthdayBg = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBg == null) {
        break missingId;
      }

      id = R.id.birthdayConstraintLayout;
      ConstraintLayout birthdayConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayConstraintLayout == null) {
        break missingId;
      }

      id = R.id.birthdayNextBtn;
      ImageView birthdayNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (birthdayNextBtn == null) {
        break missingId;
      }

      id = R.id.birthdayTitle;
      FontTextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.birthdayTitleIcon;
      ImageView birthdayTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitleIcon == null) {
        break missingId;
      }

      id = R.id.boyBg;
      ImageView boyBg = ViewBindings.findChildViewById(rootView, id);
      if (boyBg == null) {
        break missingId;
      }

      id = R.id.boyIcon;
      ImageView boyIcon = ViewBindings.findChildViewById(rootView, id);
      if (boyIcon == null) {
        break missingId;
      }

      id = R.id.boyText;
      FontTextView boyText = ViewBindings.findChildViewById(rootView, id);
      if (boyText == null) {
        break missingId;
      }

      id = R.id.girlBg;
      ImageView girlBg = ViewBindings.findChildViewById(rootView, id);
      if (girlBg == null) {
        break missingId;
      }

      id = R.id.girlIcon;
      ImageView girlIcon = ViewBindings.findChildViewById(rootView, id);
      if (girlIcon == null) {
        break missingId;
      }

      id = R.id.girlText;
      FontTextView girlText = ViewBindings.findChildViewById(rootView, id);
      if (girlText == null) {
        break missingId;
      }

      id = R.id.nickNameConstraintLayout;
      ConstraintLayout nickNameConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameConstraintLayout == null) {
        break missingId;
      }

      id = R.id.nickNextBtn;
      ImageView nickNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nickNextBtn == null) {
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

      id = R.id.oneText;
      FontTextView oneText = ViewBindings.findChildViewById(rootView, id);
      if (oneText == null) {
        break missingId;
      }

      id = R.id.sexConstraintLayout;
      ConstraintLayout sexConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexConstraintLayout == null) {
        break missingId;
      }

      id = R.id.sexNextBtn;
      ImageView sexNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (sexNextBtn == null) {
        break missingId;
      }

      id = R.id.threeText;
      FontTextView threeText = ViewBindings.findChildViewById(rootView, id);
      if (threeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      ImageView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.twoText;
      FontTextView twoText = ViewBindings.findChildViewById(rootView, id);
      if (twoText == null) {
        break missingId;
      }

      id = R.id.wheelView;
      FrameLayout wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.whiteLine;
      ImageView whiteLine = ViewBindings.findChildViewById(rootView, id);
      if (whiteLine == null) {
        break missingId;
      }

      id = R.id.whiteLineBg;
      ImageView whiteLineBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteLineBg == null) {
        break missingId;
      }

      id = R.id.whiteLineDot;
      ImageView whiteLineDot = ViewBindings.findChildViewById(rootView, id);
      if (whiteLineDot == null) {
        break missingId;
      }

      // Reached only when all twenty-seven views were found; rootView must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new ActivityFillBabyInfoBinding((ConstraintLayout) rootView, birthdayBg,
          birthdayConstraintLayout, birthdayNextBtn, birthdayTitle, birthdayTitleIcon, boyBg,
          boyIcon, boyText, girlBg, girlIcon, girlText, nickNameConstraintLayout, nickNextBtn,
          nikeNameBg, nikeNameEditView, nikeNameTitle, nikeNameTitleIcon, oneText,
          sexConstraintLayout, sexNextBtn, threeText, titleText, twoText, wheelView, whiteLine,
          whiteLineBg, whiteLineDot);
    }
    // id holds the lookup that failed: if every view up to girlText is found but
    // nickNameConstraintLayout is not, the message ends in id/nickNameConstraintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
