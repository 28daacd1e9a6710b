/*
 * Binds the view_commonslavecourse_itemview layout to typed fields: a LinearLayout root holding a
 * teacher container, two avatar and name pairs, a DifficultyLevelTagView and a set of TextViews.
 * Callers either use inflate, which builds the view tree, optionally adds it to a parent, and then
 * delegates to bind, or they call bind directly on a root that is already inflated. bind looks up
 * all fifteen child views by ID and constructs the binding only when every one is found, so each
 * public field is non-null once an instance exists. If any view is absent, bind throws, naming the
 * first missing ID in lookup order.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

/**
 * Instances can only come from bind, because the constructor is private. Every field is final and
 * is assigned once, so a binding stays tied to the single view tree it was built from.
 */
public final class ViewCommonslavecourseItemviewBinding implements ViewBinding {
  /**
   * This is kept private and exposed only through getRoot, which satisfies the ViewBinding
   * contract and returns the layout's top-level LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout classcoursedetailTeacherContainer;

  @NonNull
  public final TextView classcoursedetailTeacherTagView;

  @NonNull
  public final CircularImage classcoursedetailactivityFirstTeacherAvatar;

  @NonNull
  public final TextView classcoursedetailactivityFirstTeacherName;

  @NonNull
  public final CircularImage classcoursedetailactivitySecondTeacherAvatar;

  @NonNull
  public final TextView classcoursedetailactivitySecondTeacherName;

  @NonNull
  public final TextView commoncourseTvPromotion;

  @NonNull
  public final DifficultyLevelTagView commonslaveviewDifficultyLevel;

  @NonNull
  public final TextView commonslaveviewEnrollCountView;

  @NonNull
  public final TextView commonslaveviewOriginalPriceView;

  @NonNull
  public final TextView commonslaveviewRealPriceView;

  @NonNull
  public final TextView commonslaveviewTilteView;

  @NonNull
  public final TextView commonslaveviewTimeView;

  @NonNull
  public final TextView lessonCount;

  @NonNull
  public final TextView teacherRoleView;

  /**
   * The constructor only stores references. Non-nullness is guaranteed by bind's checks, not here,
   * so any new factory path must do the same checks before calling it.
   */
  private ViewCommonslavecourseItemviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classcoursedetailTeacherContainer,
      @NonNull TextView classcoursedetailTeacherTagView,
      @NonNull CircularImage classcoursedetailactivityFirstTeacherAvatar,
      @NonNull TextView classcoursedetailactivityFirstTeacherName,
      @NonNull CircularImage classcoursedetailactivitySecondTeacherAvatar,
      @NonNull TextView classcoursedetailactivitySecondTeacherName,
      @NonNull TextView commoncourseTvPromotion,
      @NonNull DifficultyLevelTagView commonslaveviewDifficultyLevel,
      @NonNull TextView commonslaveviewEnrollCountView,
      @NonNull TextView commonslaveviewOriginalPriceView,
      @NonNull TextView commonslaveviewRealPriceView, @NonNull TextView commonslaveviewTilteView,
      @NonNull TextView commonslaveviewTimeView, @NonNull TextView lessonCount,
      @NonNull TextView teacherRoleView) {
    this.rootLayout = rootView;
    this.classcoursedetailTeacherContainer = classcoursedetailTeacherContainer;
    this.classcoursedetailTeacherTagView = classcoursedetailTeacherTagView;
    this.classcoursedetailactivityFirstTeacherAvatar = classcoursedetailactivityFirstTeacherAvatar;
    this.classcoursedetailactivityFirstTeacherName = classcoursedetailactivityFirstTeacherName;
    this.classcoursedetailactivitySecondTeacherAvatar = classcoursedetailactivitySecondTeacherAvatar;
    this.classcoursedetailactivitySecondTeacherName = classcoursedetailactivitySecondTeacherName;
    this.commoncourseTvPromotion = commoncourseTvPromotion;
    this.commonslaveviewDifficultyLevel = commonslaveviewDifficultyLevel;
    this.commonslaveviewEnrollCountView = commonslaveviewEnrollCountView;
    this.commonslaveviewOriginalPriceView = commonslaveviewOriginalPriceView;
    this.commonslaveviewRealPriceView = commonslaveviewRealPriceView;
    this.commonslaveviewTilteView = commonslaveviewTilteView;
    this.commonslaveviewTimeView = commonslaveviewTimeView;
    this.lessonCount = lessonCount;
    this.teacherRoleView = teacherRoleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * This overload inflates without a parent, so the root gets no LayoutParams from a container and
   * is not attached anywhere; the caller adds it to a hierarchy later if needed.
   */
  @NonNull
  public static ViewCommonslavecourseItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewCommonslavecourseItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. This lets the parent supply
    // LayoutParams for the root, while the inflater returns the root itself rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.view_commonslavecourse_itemview, parent, false);
    // The parent is attached here, before bind runs, so on a missing-ID failure the partly bound
    // root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast in the final construction fails with
   * ClassCastException otherwise, even if all children are found.
   */
  @NonNull
  public static ViewCommonslavecourseItemviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup returned null, for use in the error message.
    int id;
    // Each step assigns id, searches rootView's subtree for that ID, and breaks out on null. For
    // example, if commoncourse_tv_promotion is absent, the first six lookups succeed, the seventh
    // breaks, and id is left at R.id.commoncourse_tv_promotion.
    missingId: {
      id = R.id.classcoursedetail_teacher_container;
      LinearLayout classcoursedetailTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailTeacherContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetail_teacher_tag_view;
      TextView classcoursedetailTeacherTagView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailTeacherTagView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_first_teacher_avatar;
      CircularImage classcoursedetailactivityFirstTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityFirstTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_first_teacher_name;
      TextView classcoursedetailactivityFirstTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityFirstTeacherName == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_second_teacher_avatar;
      CircularImage classcoursedetailactivitySecondTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivitySecondTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_second_teacher_name;
      TextView classcoursedetailactivitySecondTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivitySecondTeacherName == null) {
        break missingId;
      }

      id = R.id.commoncourse_tv_promotion;
      TextView commoncourseTvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseTvPromotion == null) {
        break missingId;
      }

      id = R.id.commonslaveview_difficulty_level;
      DifficultyLevelTagView commonslaveviewDifficultyLevel = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewDifficultyLevel == null) {
        break missingId;
      }

      id = R.id.commonslaveview_enroll_count_view;
      TextView commonslaveviewEnrollCountView = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewEnrollCountView == null) {
        break missingId;
      }

      id = R.id.commonslaveview_original_price_view;
      TextView commonslaveviewOriginalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewOriginalPriceView == null) {
        break missingId;
      }

      id = R.id.commonslaveview_real_price_view;
      TextView commonslaveviewRealPriceView = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewRealPriceView == null) {
        break missingId;
      }

      id = R.id.commonslaveview_tilte_view;
      TextView commonslaveviewTilteView = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewTilteView == null) {
        break missingId;
      }

      id = R.id.commonslaveview_time_view;
      TextView commonslaveviewTimeView = ViewBindings.findChildViewById(rootView, id);
      if (commonslaveviewTimeView == null) {
        break missingId;
      }

      id = R.id.lesson_count;
      TextView lessonCount = ViewBindings.findChildViewById(rootView, id);
      if (lessonCount == null) {
        break missingId;
      }

      id = R.id.teacher_role_view;
      TextView teacherRoleView = ViewBindings.findChildViewById(rootView, id);
      if (teacherRoleView == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups returned non-null views, which is what makes
      // the @NonNull field annotations hold.
      return new ViewCommonslavecourseItemviewBinding((LinearLayout) rootView,
          classcoursedetailTeacherContainer, classcoursedetailTeacherTagView,
          classcoursedetailactivityFirstTeacherAvatar, classcoursedetailactivityFirstTeacherName,
          classcoursedetailactivitySecondTeacherAvatar, classcoursedetailactivitySecondTeacherName,
          commoncourseTvPromotion, commonslaveviewDifficultyLevel,
          commonslaveviewEnrollCountView, commonslaveviewOriginalPriceView,
          commonslaveviewRealPriceView, commonslaveviewTilteView,
          commonslaveviewTimeView, lessonCount, teacherRoleView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException, so callers catching view lookup failures must
    // catch that type. Only the first missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
