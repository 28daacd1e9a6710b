/*
 * Wraps a LinearLayout list item and holds each of its views as a typed final field: title, time,
 * price and price tip, course count, divider, spacing view, extra-info row, difficulty tag, and
 * teacher avatars, names, role, tag and containers. The inflate overloads turn the layout into
 * views and pass the root to bind. bind looks up nineteen children in a fixed order, stops at the
 * first absent one and names it in a NullPointerException, and otherwise calls the private
 * constructor. Fields are set once, so a binding reflects the view tree as it stood when bind ran.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ViewClasscourseSubcourseitemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field mirrors the layout id courseitemview_tilte_view as spelled. The id, not the field
   * name, is what bind looks up.
   */
  @NonNull
  public final TextView courseitemviewTilteView;

  /**
   * Typed as plain View, as is discoveritemviewClassDivider, so only View methods are reachable on
   * it without a cast.
   */
  @NonNull
  public final View discoveritemviewClassBottomMargin;

  @NonNull
  public final TextView discoveritemviewClassCourseCount;

  @NonNull
  public final View discoveritemviewClassDivider;

  /**
   * This and the two teacher containers are bound as LinearLayout. A view of another type under
   * one of these ids fails with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final LinearLayout discoveritemviewClassExtraInfo;

  @NonNull
  public final TextView discoveritemviewClassPrice;

  @NonNull
  public final TextView discoveritemviewClassPriceTip;

  @NonNull
  public final TextView discoveritemviewClassTime;

  @NonNull
  public final CircularImage subcourseitemviewFirstTeacherAvatar;

  @NonNull
  public final CircularImage subcourseitemviewFirstTeacherAvatar2;

  @NonNull
  public final TextView subcourseitemviewFirstTeacherName;

  @NonNull
  public final TextView subcourseitemviewFirstTeacherName2;

  @NonNull
  public final DifficultyLevelTagView subcourseitemviewLlDifficulty;

  @NonNull
  public final CircularImage subcourseitemviewSecondTeacherAvatar2;

  @NonNull
  public final LinearLayout subcourseitemviewSecondTeacherContainer;

  @NonNull
  public final TextView subcourseitemviewSecondTeacherName2;

  @NonNull
  public final LinearLayout subcourseitemviewThirdTeacherContainer;

  @NonNull
  public final TextView teacherRoleView1;

  @NonNull
  public final TextView teacherTagView;

  /**
   * Stores each reference as given, with no checks. bind is the only caller and has already
   * confirmed every one is non-null.
   */
  private ViewClasscourseSubcourseitemviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseitemviewTilteView,
      @NonNull View discoveritemviewClassBottomMargin,
      @NonNull TextView discoveritemviewClassCourseCount, @NonNull View discoveritemviewClassDivider,
      @NonNull LinearLayout discoveritemviewClassExtraInfo,
      @NonNull TextView discoveritemviewClassPrice, @NonNull TextView discoveritemviewClassPriceTip,
      @NonNull TextView discoveritemviewClassTime,
      @NonNull CircularImage subcourseitemviewFirstTeacherAvatar,
      @NonNull CircularImage subcourseitemviewFirstTeacherAvatar2,
      @NonNull TextView subcourseitemviewFirstTeacherName,
      @NonNull TextView subcourseitemviewFirstTeacherName2,
      @NonNull DifficultyLevelTagView subcourseitemviewLlDifficulty,
      @NonNull CircularImage subcourseitemviewSecondTeacherAvatar2,
      @NonNull LinearLayout subcourseitemviewSecondTeacherContainer,
      @NonNull TextView subcourseitemviewSecondTeacherName2,
      @NonNull LinearLayout subcourseitemviewThirdTeacherContainer,
      @NonNull TextView teacherRoleView1, @NonNull TextView teacherTagView) {
    this.rootView = rootView;
    this.courseitemviewTilteView = courseitemviewTilteView;
    this.discoveritemviewClassBottomMargin = discoveritemviewClassBottomMargin;
    this.discoveritemviewClassCourseCount = discoveritemviewClassCourseCount;
    this.discoveritemviewClassDivider = discoveritemviewClassDivider;
    this.discoveritemviewClassExtraInfo = discoveritemviewClassExtraInfo;
    this.discoveritemviewClassPrice = discoveritemviewClassPrice;
    this.discoveritemviewClassPriceTip = discoveritemviewClassPriceTip;
    this.discoveritemviewClassTime = discoveritemviewClassTime;
    this.subcourseitemviewFirstTeacherAvatar = subcourseitemviewFirstTeacherAvatar;
    this.subcourseitemviewFirstTeacherAvatar2 = subcourseitemviewFirstTeacherAvatar2;
    this.subcourseitemviewFirstTeacherName = subcourseitemviewFirstTeacherName;
    this.subcourseitemviewFirstTeacherName2 = subcourseitemviewFirstTeacherName2;
    this.subcourseitemviewLlDifficulty = subcourseitemviewLlDifficulty;
    this.subcourseitemviewSecondTeacherAvatar2 = subcourseitemviewSecondTeacherAvatar2;
    this.subcourseitemviewSecondTeacherContainer = subcourseitemviewSecondTeacherContainer;
    this.subcourseitemviewSecondTeacherName2 = subcourseitemviewSecondTeacherName2;
    this.subcourseitemviewThirdTeacherContainer = subcourseitemviewThirdTeacherContainer;
    this.teacherRoleView1 = teacherRoleView1;
    this.teacherTagView = teacherTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes are not turned into
   * layout params until some later addView supplies a parent.
   */
  @NonNull
  public static ViewClasscourseSubcourseitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseSubcourseitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent build layout params from the root's layout
    // attributes, while attaching is left to the addView below. That addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_classcourse_subcourseitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it is a LinearLayout holding every id looked up
   * below.
   */
  @NonNull
  public static ViewClasscourseSubcourseitemviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id. A successful pass returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      // Lookups run in this order and the first missing id wins. With both
      // discoveritemview_class_divider and discoveritemview_class_price absent, the exception
      // names only the divider, because its check comes first.
      id = R.id.courseitemview_tilte_view;
      // findChildViewById searches beneath rootView rather than rootView itself. Its generic
      // result is cast to the variable's type at assignment.
      TextView courseitemviewTilteView = ViewBindings.findChildViewById(rootView, id);
      if (courseitemviewTilteView == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_bottom_margin;
      View discoveritemviewClassBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassBottomMargin == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_course_count;
      TextView discoveritemviewClassCourseCount = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassCourseCount == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_divider;
      View discoveritemviewClassDivider = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassDivider == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_extra_info;
      LinearLayout discoveritemviewClassExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassExtraInfo == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_price;
      TextView discoveritemviewClassPrice = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassPrice == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_price_tip;
      TextView discoveritemviewClassPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassPriceTip == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_time;
      TextView discoveritemviewClassTime = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassTime == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_first_teacher_avatar;
      CircularImage subcourseitemviewFirstTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewFirstTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_first_teacher_avatar2;
      CircularImage subcourseitemviewFirstTeacherAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewFirstTeacherAvatar2 == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_first_teacher_name;
      TextView subcourseitemviewFirstTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewFirstTeacherName == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_first_teacher_name2;
      TextView subcourseitemviewFirstTeacherName2 = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewFirstTeacherName2 == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_ll_difficulty;
      DifficultyLevelTagView subcourseitemviewLlDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewLlDifficulty == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_second_teacher_avatar2;
      CircularImage subcourseitemviewSecondTeacherAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewSecondTeacherAvatar2 == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_second_teacher_container;
      LinearLayout subcourseitemviewSecondTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewSecondTeacherContainer == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_second_teacher_name2;
      TextView subcourseitemviewSecondTeacherName2 = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewSecondTeacherName2 == null) {
        break missingId;
      }

      id = R.id.subcourseitemview_third_teacher_container;
      LinearLayout subcourseitemviewThirdTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcourseitemviewThirdTeacherContainer == null) {
        break missingId;
      }

      id = R.id.teacher_role_view1;
      TextView teacherRoleView1 = ViewBindings.findChildViewById(rootView, id);
      if (teacherRoleView1 == null) {
        break missingId;
      }

      id = R.id.teacher_tag_view;
      TextView teacherTagView = ViewBindings.findChildViewById(rootView, id);
      if (teacherTagView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all nineteen lookups succeed. A root of
      // another type that holds every child therefore still fails with a ClassCastException at
      // this point.
      return new ViewClasscourseSubcourseitemviewBinding((LinearLayout) rootView,
          courseitemviewTilteView, discoveritemviewClassBottomMargin,
          discoveritemviewClassCourseCount, discoveritemviewClassDivider,
          discoveritemviewClassExtraInfo, discoveritemviewClassPrice, discoveritemviewClassPriceTip,
          discoveritemviewClassTime, subcourseitemviewFirstTeacherAvatar,
          subcourseitemviewFirstTeacherAvatar2, subcourseitemviewFirstTeacherName,
          subcourseitemviewFirstTeacherName2, subcourseitemviewLlDifficulty,
          subcourseitemviewSecondTeacherAvatar2, subcourseitemviewSecondTeacherContainer,
          subcourseitemviewSecondTeacherName2, subcourseitemviewThirdTeacherContainer,
          teacherRoleView1, teacherTagView);
    }
    // id still holds the failed lookup's resource id, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces at bind time as a NullPointerException carrying the resource name,
    // rather than as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
