/*
 * Wraps one inflated course card layout and keeps direct references to its ten views, so callers
 * need no id lookups of their own. Both inflate overloads create the view tree and pass it to
 * bind. bind resolves every required child by id in a fixed order and builds the instance through
 * the private constructor. The first child it cannot find stops bind with a NullPointerException
 * naming that id, so a layout missing any listed view never yields a half-filled binding.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class GoodCourseCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in goodCourserCard.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delimiter;

  @NonNull
  public final TextView goodCourseClassNum;

  @NonNull
  public final TextView goodCourseDate;

  @NonNull
  public final TextView goodCourseSubject;

  @NonNull
  public final TextView goodCourseTitle;

  /**
   * Not a child lookup: bind fills this with the root view itself, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout goodCourserCard;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView promotionTitle;

  @NonNull
  public final LinearLayout teacherList;

  @NonNull
  public final View viewLine;

  private GoodCourseCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView delimiter, @NonNull TextView goodCourseClassNum,
      @NonNull TextView goodCourseDate, @NonNull TextView goodCourseSubject,
      @NonNull TextView goodCourseTitle, @NonNull ConstraintLayout goodCourserCard,
      @NonNull TextView price, @NonNull TextView promotionTitle,
      @NonNull LinearLayout teacherList, @NonNull View viewLine) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.goodCourseClassNum = goodCourseClassNum;
    this.goodCourseDate = goodCourseDate;
    this.goodCourseSubject = goodCourseSubject;
    this.goodCourseTitle = goodCourseTitle;
    this.goodCourserCard = goodCourserCard;
    this.price = price;
    this.promotionTitle = promotionTitle;
    this.teacherList = teacherList;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's layout params. The
    // explicit addView below does the attaching when asked, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.good_course_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodCourseCardLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view for the error message.
    int id;
    // Each lookup sets id first and leaves the block on a null result, so the code after the block
    // runs only on failure and reports the first missing view. For example, if price is absent,
    // the five earlier lookups succeed and the message names price.
    missingId: {
      id = R.id.delimiter;
      TextView delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.good_course_class_num;
      TextView goodCourseClassNum = ViewBindings.findChildViewById(rootView, id);
      if (goodCourseClassNum == null) {
        break missingId;
      }

      id = R.id.good_course_date;
      TextView goodCourseDate = ViewBindings.findChildViewById(rootView, id);
      if (goodCourseDate == null) {
        break missingId;
      }

      id = R.id.good_course_subject;
      TextView goodCourseSubject = ViewBindings.findChildViewById(rootView, id);
      if (goodCourseSubject == null) {
        break missingId;
      }

      id = R.id.good_course_title;
      TextView goodCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodCourseTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, before price and
      // the later children are checked.
      ConstraintLayout goodCourserCard = (ConstraintLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.promotion_title;
      TextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitle == null) {
        break missingId;
      }

      id = R.id.teacher_list;
      LinearLayout teacherList = ViewBindings.findChildViewById(rootView, id);
      if (teacherList == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new GoodCourseCardLayoutBinding((ConstraintLayout) rootView, delimiter,
          goodCourseClassNum, goodCourseDate, goodCourseSubject, goodCourseTitle, goodCourserCard,
          price, promotionTitle, teacherList, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
