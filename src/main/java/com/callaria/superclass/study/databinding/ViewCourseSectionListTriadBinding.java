/*
 * Provides typed access to the fifteen required children of the view_course_section_list_triad
 * layout, whose root is a ConstraintLayout. Callers either inflate the layout through one of the
 * two inflate overloads or pass an existing root to bind. Both paths end in bind, which looks up
 * each child by id in declaration order. bind throws a NullPointerException naming the first child
 * it cannot find. The private constructor only stores the views, so every instance holds non-null
 * references to all fifteen children.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewCourseSectionListTriadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an AppCompatTextView even though its id suggests a button; bind's assignment
   * requires a view of that class under this id.
   */
  @NonNull
  public final AppCompatTextView btnTriad;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A Space takes up room without drawing; it is still required, so if it is removed from the
   * layout, bind fails.
   */
  @NonNull
  public final Space courseSectionBottomBlankView;

  /**
   * The two CardView fields are found independently, so the button card can be missing while the
   * content card is present, and bind then reports cv_triad_btn.
   */
  @NonNull
  public final CardView cvContent;

  @NonNull
  public final CardView cvTriadBtn;

  @NonNull
  public final AppCompatImageView ivOrderIcon;

  @NonNull
  public final AppCompatImageView ivTeacherIcon;

  @NonNull
  public final LinearLayout llTriadBottom;

  @NonNull
  public final AppCompatTextView tvOrderName;

  @NonNull
  public final AppCompatTextView tvTeacherName;

  @NonNull
  public final AppCompatTextView tvTriadCancelOrder;

  @NonNull
  public final AppCompatTextView tvTriadDate;

  @NonNull
  public final AppCompatTextView tvTriadTitle;

  /**
   * Both line views are plain View, so any view class with these ids satisfies bind.
   */
  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewCancelOrderLine;

  /**
   * Private; only bind calls it, after all fifteen lookups return non-null views.
   */
  private ViewCourseSectionListTriadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnTriad, @NonNull ConstraintLayout clContent,
      @NonNull Space courseSectionBottomBlankView, @NonNull CardView cvContent,
      @NonNull CardView cvTriadBtn, @NonNull AppCompatImageView ivOrderIcon,
      @NonNull AppCompatImageView ivTeacherIcon, @NonNull LinearLayout llTriadBottom,
      @NonNull AppCompatTextView tvOrderName, @NonNull AppCompatTextView tvTeacherName,
      @NonNull AppCompatTextView tvTriadCancelOrder, @NonNull AppCompatTextView tvTriadDate,
      @NonNull AppCompatTextView tvTriadTitle, @NonNull View viewBottomLine,
      @NonNull View viewCancelOrderLine) {
    this.rootView = rootView;
    this.btnTriad = btnTriad;
    this.clContent = clContent;
    this.courseSectionBottomBlankView = courseSectionBottomBlankView;
    this.cvContent = cvContent;
    this.cvTriadBtn = cvTriadBtn;
    this.ivOrderIcon = ivOrderIcon;
    this.ivTeacherIcon = ivTeacherIcon;
    this.llTriadBottom = llTriadBottom;
    this.tvOrderName = tvOrderName;
    this.tvTeacherName = tvTeacherName;
    this.tvTriadCancelOrder = tvTriadCancelOrder;
    this.tvTriadDate = tvTriadDate;
    this.tvTriadTitle = tvTriadTitle;
    this.viewBottomLine = viewBottomLine;
    this.viewCancelOrderLine = viewCancelOrderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root already checked by bind's cast.
    return rootView;
  }

  @NonNull
  public static ViewCourseSectionListTriadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseSectionListTriadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, when given, only provides layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.view_course_section_list_triad, parent, false);
    if (attachToParent) {
      // Attaching is manual and needs a non-null parent; attachToParent true with a null parent
      // throws here.
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so a layout that lacks a child fails right after
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ViewCourseSectionListTriadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if tv_order_name
    // and view_bottom_line are both absent, the exception names tv_order_name, and the later
    // lookups never run.
    missingId: {
      id = R.id.btn_triad;
      // findChildViewById returns the found view already typed, so a view of another class under
      // this id causes a ClassCastException here.
      AppCompatTextView btnTriad = ViewBindings.findChildViewById(rootView, id);
      if (btnTriad == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.course_section_bottom_blank_view;
      Space courseSectionBottomBlankView = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionBottomBlankView == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cv_triad_btn;
      CardView cvTriadBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvTriadBtn == null) {
        break missingId;
      }

      id = R.id.iv_order_icon;
      AppCompatImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.iv_teacher_icon;
      AppCompatImageView ivTeacherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherIcon == null) {
        break missingId;
      }

      id = R.id.ll_triad_bottom;
      LinearLayout llTriadBottom = ViewBindings.findChildViewById(rootView, id);
      if (llTriadBottom == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      AppCompatTextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      AppCompatTextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_triad_cancel_order;
      AppCompatTextView tvTriadCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTriadCancelOrder == null) {
        break missingId;
      }

      id = R.id.tv_triad_date;
      AppCompatTextView tvTriadDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTriadDate == null) {
        break missingId;
      }

      id = R.id.tv_triad_title;
      AppCompatTextView tvTriadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriadTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_cancel_order_line;
      View viewCancelOrderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCancelOrderLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when bind is given a root of
      // another class, even after all children were found.
      return new ViewCourseSectionListTriadBinding((ConstraintLayout) rootView, btnTriad, clContent,
          courseSectionBottomBlankView, cvContent, cvTriadBtn, ivOrderIcon, ivTeacherIcon,
          llTriadBottom, tvOrderName, tvTeacherName, tvTriadCancelOrder, tvTriadDate, tvTriadTitle,
          viewBottomLine, viewCancelOrderLine);
    }
    // id still holds the id of the lookup that just failed, and getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
