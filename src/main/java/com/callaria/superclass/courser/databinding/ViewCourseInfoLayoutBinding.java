/*
 * Holds typed references to the views of the course info layout so callers can reach each one
 * without their own lookups. The two-argument inflate adds the layout's views straight into a
 * caller-supplied parent and then runs bind on that parent, so the parent becomes the root. bind
 * can also be called alone on any view that already contains those children. bind looks up every
 * id in a fixed order and either returns a fully filled instance or throws on the first id it
 * cannot find, so no field of a returned instance is null.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.discount.DiscountDetailView;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

/**
 * Instances are fixed once built: every field is final and assigned once, and callers can only get
 * one through inflate or bind.
 */
public final class ViewCourseInfoLayoutBinding implements ViewBinding {
  /**
   * The view the lookups ran against; for an instance made by inflate this is the caller's parent,
   * not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView classCourseLabelService;

  @NonNull
  public final View classCoursePriceDivider;

  @NonNull
  public final View classCourseServiceDivider;

  /**
   * A ConstraintLayout Barrier, which draws nothing and takes its position from the views it
   * references.
   */
  @NonNull
  public final Barrier classcoursedetailIntroductionBarrier;

  @NonNull
  public final LinearLayout classcoursedetailServiceContainer;

  @NonNull
  public final TextView classcoursedetailactivityIntroduction;

  @NonNull
  public final DifficultyLevelTagView classcoursedetailactivityLlDifficulty;

  @NonNull
  public final TextView classcoursedetailactivityOriginalPrice;

  @NonNull
  public final TextView classcoursedetailactivityPrice;

  @NonNull
  public final TextView classcoursedetailactivitySellCountdown;

  @NonNull
  public final TextView classcoursedetailactivityTitle;

  /**
   * A ConstraintLayout Group, whose visibility is applied to the views it references rather than
   * acting as a container of its own.
   */
  @NonNull
  public final Group commoncourseContainer;

  @NonNull
  public final DiscountDetailView discountContainer;

  @NonNull
  public final TextView discoveritemviewClassTimeDivider;

  @NonNull
  public final TextView discoveritemviewLectureDesc;

  @NonNull
  public final ImageView ivClassCourseServiceMore;

  @NonNull
  public final TextView promotionCount;

  @NonNull
  public final LinearLayout promotionLin;

  @NonNull
  public final TextView promotionTime;

  @NonNull
  public final LinearLayout slavecourseContainer;

  @NonNull
  public final TextView tvSlaveCourseLabel;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance; arguments
   * arrive in the same order as the fields.
   */
  private ViewCourseInfoLayoutBinding(@NonNull View rootView,
      @NonNull TextView classCourseLabelService, @NonNull View classCoursePriceDivider,
      @NonNull View classCourseServiceDivider, @NonNull Barrier classcoursedetailIntroductionBarrier,
      @NonNull LinearLayout classcoursedetailServiceContainer,
      @NonNull TextView classcoursedetailactivityIntroduction,
      @NonNull DifficultyLevelTagView classcoursedetailactivityLlDifficulty,
      @NonNull TextView classcoursedetailactivityOriginalPrice,
      @NonNull TextView classcoursedetailactivityPrice,
      @NonNull TextView classcoursedetailactivitySellCountdown,
      @NonNull TextView classcoursedetailactivityTitle, @NonNull Group commoncourseContainer,
      @NonNull DiscountDetailView discountContainer,
      @NonNull TextView discoveritemviewClassTimeDivider,
      @NonNull TextView discoveritemviewLectureDesc, @NonNull ImageView ivClassCourseServiceMore,
      @NonNull TextView promotionCount, @NonNull LinearLayout promotionLin,
      @NonNull TextView promotionTime, @NonNull LinearLayout slavecourseContainer,
      @NonNull TextView tvSlaveCourseLabel) {
    this.rootView = rootView;
    this.classCourseLabelService = classCourseLabelService;
    this.classCoursePriceDivider = classCoursePriceDivider;
    this.classCourseServiceDivider = classCourseServiceDivider;
    this.classcoursedetailIntroductionBarrier = classcoursedetailIntroductionBarrier;
    this.classcoursedetailServiceContainer = classcoursedetailServiceContainer;
    this.classcoursedetailactivityIntroduction = classcoursedetailactivityIntroduction;
    this.classcoursedetailactivityLlDifficulty = classcoursedetailactivityLlDifficulty;
    this.classcoursedetailactivityOriginalPrice = classcoursedetailactivityOriginalPrice;
    this.classcoursedetailactivityPrice = classcoursedetailactivityPrice;
    this.classcoursedetailactivitySellCountdown = classcoursedetailactivitySellCountdown;
    this.classcoursedetailactivityTitle = classcoursedetailactivityTitle;
    this.commoncourseContainer = commoncourseContainer;
    this.discountContainer = discountContainer;
    this.discoveritemviewClassTimeDivider = discoveritemviewClassTimeDivider;
    this.discoveritemviewLectureDesc = discoveritemviewLectureDesc;
    this.ivClassCourseServiceMore = ivClassCourseServiceMore;
    this.promotionCount = promotionCount;
    this.promotionLin = promotionLin;
    this.promotionTime = promotionTime;
    this.slavecourseContainer = slavecourseContainer;
    this.tvSlaveCourseLabel = tvSlaveCourseLabel;
  }

  /**
   * Returns the view bind was given, which after inflate is the parent passed in.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no variant that returns a detached view; the layout's views always end up inside
   * parent and the binding is rooted there.
   */
  @NonNull
  public static ViewCourseInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the view it returns is not needed.
    inflater.inflate(R.layout.view_course_info_layout, parent);
    // Lookups run under parent, so parent should not already hold other views with these ids, or
    // the first match found may not be the newly inflated one.
    return bind(parent);
  }

  /**
   * Looks up all twenty-one children by id under rootView. The order of checks decides which id is
   * reported when several are missing: if both promotion_lin and promotion_time are absent, the
   * message names promotion_lin because it is checked first.
   */
  @NonNull
  public static ViewCourseInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The labelled block lets each failed lookup jump to the shared error path below, with id
    // still holding the value that failed.
    missingId: {
      id = R.id.class_course_label_service;
      // findChildViewById searches the children of rootView and returns null when nothing matches.
      // The result is typed by the assignment, so a view of another class carrying this id fails
      // with ClassCastException here.
      TextView classCourseLabelService = ViewBindings.findChildViewById(rootView, id);
      if (classCourseLabelService == null) {
        break missingId;
      }

      id = R.id.class_course_price_divider;
      View classCoursePriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (classCoursePriceDivider == null) {
        break missingId;
      }

      id = R.id.class_course_service_divider;
      View classCourseServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (classCourseServiceDivider == null) {
        break missingId;
      }

      id = R.id.classcoursedetail_introduction_barrier;
      Barrier classcoursedetailIntroductionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailIntroductionBarrier == null) {
        break missingId;
      }

      id = R.id.classcoursedetail_service_container;
      LinearLayout classcoursedetailServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailServiceContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_introduction;
      TextView classcoursedetailactivityIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityIntroduction == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_ll_difficulty;
      DifficultyLevelTagView classcoursedetailactivityLlDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityLlDifficulty == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_original_price;
      TextView classcoursedetailactivityOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityOriginalPrice == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_price;
      TextView classcoursedetailactivityPrice = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityPrice == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_sell_countdown;
      TextView classcoursedetailactivitySellCountdown = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivitySellCountdown == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_title;
      TextView classcoursedetailactivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityTitle == null) {
        break missingId;
      }

      id = R.id.commoncourse_container;
      Group commoncourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      DiscountDetailView discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discoveritemview_class_time_divider;
      TextView discoveritemviewClassTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewClassTimeDivider == null) {
        break missingId;
      }

      id = R.id.discoveritemview_lecture_desc;
      TextView discoveritemviewLectureDesc = ViewBindings.findChildViewById(rootView, id);
      if (discoveritemviewLectureDesc == null) {
        break missingId;
      }

      id = R.id.iv_class_course_service_more;
      ImageView ivClassCourseServiceMore = ViewBindings.findChildViewById(rootView, id);
      if (ivClassCourseServiceMore == null) {
        break missingId;
      }

      id = R.id.promotion_count;
      TextView promotionCount = ViewBindings.findChildViewById(rootView, id);
      if (promotionCount == null) {
        break missingId;
      }

      id = R.id.promotion_lin;
      LinearLayout promotionLin = ViewBindings.findChildViewById(rootView, id);
      if (promotionLin == null) {
        break missingId;
      }

      id = R.id.promotion_time;
      TextView promotionTime = ViewBindings.findChildViewById(rootView, id);
      if (promotionTime == null) {
        break missingId;
      }

      id = R.id.slavecourse_container;
      LinearLayout slavecourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (slavecourseContainer == null) {
        break missingId;
      }

      id = R.id.tv_slave_course_label;
      TextView tvSlaveCourseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSlaveCourseLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all constructor arguments are non-null.
      return new ViewCourseInfoLayoutBinding(rootView, classCourseLabelService,
          classCoursePriceDivider, classCourseServiceDivider, classcoursedetailIntroductionBarrier,
          classcoursedetailServiceContainer, classcoursedetailactivityIntroduction,
          classcoursedetailactivityLlDifficulty, classcoursedetailactivityOriginalPrice,
          classcoursedetailactivityPrice, classcoursedetailactivitySellCountdown,
          classcoursedetailactivityTitle, commoncourseContainer, discountContainer,
          discoveritemviewClassTimeDivider, discoveritemviewLectureDesc, ivClassCourseServiceMore,
          promotionCount, promotionLin, promotionTime, slavecourseContainer, tvSlaveCourseLabel);
    }
    // id is always assigned here because every break follows an assignment. The number is turned
    // into the full resource name, ending in id/promotion_time for example, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers always receive a complete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
