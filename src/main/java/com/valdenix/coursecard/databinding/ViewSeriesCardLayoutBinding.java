/*
 * Binds the views of view_series_card_layout to typed fields, so callers do not need their own
 * findViewById calls. A caller either inflates through one of the inflate methods or passes an
 * already inflated root to bind. bind looks up the 30 child views by id in a fixed order and
 * builds the binding through the private constructor only if every one is found. The first id that
 * is not found stops the lookup and becomes a NullPointerException carrying its resource name, so
 * a returned binding never holds a null view. getRoot returns the root, which bind casts to
 * ConstraintLayout.
 */
package com.valdenix.coursecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.coursecard.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding for the layout resource {@code view_series_card_layout.xml}.
 */
public final class ViewSeriesCardLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is a child found by id in bind, and none can be null once a binding
   * exists. Each field's declared type is the type its lookup result is assigned to, so a view of
   * another class under that id fails in bind.
   */
  @NonNull
  public final GTUITextView adNewEnrollCount;

  @NonNull
  public final LinearLayout adNewPriceBg;

  @NonNull
  public final GTUITextView adNewPriceDesc;

  @NonNull
  public final View adNewPriceRed;

  @NonNull
  public final GTUITextView adNewPriceUnit;

  @NonNull
  public final FrameLayout courseTagBg;

  @NonNull
  public final View depsTopBg;

  @NonNull
  public final AppCompatImageView ivCard;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final LinearLayout llCourseTeacherInfo;

  @NonNull
  public final View oldPriceRed;

  @NonNull
  public final View smallEnrollEmpty;

  /**
   * Typed as Space, so the view under space_header must be a Space or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final AppCompatImageView teacherAvatar;

  @NonNull
  public final GTUITextView tvAdCourseTag;

  @NonNull
  public final GTUITextView tvAdCourseTeacher;

  @NonNull
  public final GTUITextView tvAdCourseTeacherDesc;

  /**
   * tvBigEnroll and tvSmallEnroll are declared as GTUIButton, not GTUITextView, and bind assigns
   * their lookups to that type.
   */
  @NonNull
  public final GTUIButton tvBigEnroll;

  @NonNull
  public final GTUITextView tvBoughtDes;

  @NonNull
  public final GTUITextView tvCoursePrice;

  @NonNull
  public final GTUITextView tvDepsTop;

  @NonNull
  public final GTUITextView tvEnrollDesc;

  @NonNull
  public final GTUITextView tvFreeDesc;

  @NonNull
  public final GTUITextView tvPrice;

  @NonNull
  public final GTUIButton tvSmallEnroll;

  @NonNull
  public final GTUITextView tvTeacherDesc;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final GTUITextView tvYuan;

  @NonNull
  public final View vDivider;

  /**
   * The last field in lookup order, so it is checked only after all other ids have been found.
   */
  @NonNull
  public final FrameLayout videoPlayerContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewSeriesCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUITextView adNewEnrollCount, @NonNull LinearLayout adNewPriceBg,
      @NonNull GTUITextView adNewPriceDesc, @NonNull View adNewPriceRed,
      @NonNull GTUITextView adNewPriceUnit, @NonNull FrameLayout courseTagBg,
      @NonNull View depsTopBg, @NonNull AppCompatImageView ivCard,
      @NonNull AppCompatImageView ivVideoIcon, @NonNull LinearLayout llCourseTeacherInfo,
      @NonNull View oldPriceRed, @NonNull View smallEnrollEmpty, @NonNull Space spaceHeader,
      @NonNull AppCompatImageView teacherAvatar, @NonNull GTUITextView tvAdCourseTag,
      @NonNull GTUITextView tvAdCourseTeacher, @NonNull GTUITextView tvAdCourseTeacherDesc,
      @NonNull GTUIButton tvBigEnroll, @NonNull GTUITextView tvBoughtDes,
      @NonNull GTUITextView tvCoursePrice, @NonNull GTUITextView tvDepsTop,
      @NonNull GTUITextView tvEnrollDesc, @NonNull GTUITextView tvFreeDesc,
      @NonNull GTUITextView tvPrice, @NonNull GTUIButton tvSmallEnroll,
      @NonNull GTUITextView tvTeacherDesc, @NonNull GTUITextView tvTitle,
      @NonNull GTUITextView tvYuan, @NonNull View vDivider,
      @NonNull FrameLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.adNewEnrollCount = adNewEnrollCount;
    this.adNewPriceBg = adNewPriceBg;
    this.adNewPriceDesc = adNewPriceDesc;
    this.adNewPriceRed = adNewPriceRed;
    this.adNewPriceUnit = adNewPriceUnit;
    this.courseTagBg = courseTagBg;
    this.depsTopBg = depsTopBg;
    this.ivCard = ivCard;
    this.ivVideoIcon = ivVideoIcon;
    this.llCourseTeacherInfo = llCourseTeacherInfo;
    this.oldPriceRed = oldPriceRed;
    this.smallEnrollEmpty = smallEnrollEmpty;
    this.spaceHeader = spaceHeader;
    this.teacherAvatar = teacherAvatar;
    this.tvAdCourseTag = tvAdCourseTag;
    this.tvAdCourseTeacher = tvAdCourseTeacher;
    this.tvAdCourseTeacherDesc = tvAdCourseTeacherDesc;
    this.tvBigEnroll = tvBigEnroll;
    this.tvBoughtDes = tvBoughtDes;
    this.tvCoursePrice = tvCoursePrice;
    this.tvDepsTop = tvDepsTop;
    this.tvEnrollDesc = tvEnrollDesc;
    this.tvFreeDesc = tvFreeDesc;
    this.tvPrice = tvPrice;
    this.tvSmallEnroll = tvSmallEnroll;
    this.tvTeacherDesc = tvTeacherDesc;
    this.tvTitle = tvTitle;
    this.tvYuan = tvYuan;
    this.vDivider = vDivider;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ViewSeriesCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeriesCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, even when a parent is given. The
    // parent is only used for layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.view_series_card_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so a bind failure still leaves the view
    // attached.
    return bind(root);
  }

  @NonNull
  public static ViewSeriesCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id first, so a break out of this block leaves id naming the one
    // view that was missing.
    missingId: {
      id = R.id.ad_new_enroll_count;
      // findChildViewById searches below rootView for this id; a null result means the layout has
      // no such view.
      GTUITextView adNewEnrollCount = ViewBindings.findChildViewById(rootView, id);
      if (adNewEnrollCount == null) {
        // Leaving the labeled block skips the remaining lookups and the return, and control goes
        // straight to building the error message.
        break missingId;
      }

      id = R.id.ad_new_price_bg;
      LinearLayout adNewPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (adNewPriceBg == null) {
        break missingId;
      }

      id = R.id.ad_new_price_desc;
      GTUITextView adNewPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (adNewPriceDesc == null) {
        break missingId;
      }

      id = R.id.ad_new_price_red;
      View adNewPriceRed = ViewBindings.findChildViewById(rootView, id);
      if (adNewPriceRed == null) {
        break missingId;
      }

      id = R.id.ad_new_price_unit;
      GTUITextView adNewPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (adNewPriceUnit == null) {
        break missingId;
      }

      id = R.id.course_tag_bg;
      FrameLayout courseTagBg = ViewBindings.findChildViewById(rootView, id);
      if (courseTagBg == null) {
        break missingId;
      }

      id = R.id.deps_top_bg;
      View depsTopBg = ViewBindings.findChildViewById(rootView, id);
      if (depsTopBg == null) {
        break missingId;
      }

      id = R.id.iv_card;
      AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      AppCompatImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ll_course_teacher_info;
      LinearLayout llCourseTeacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCourseTeacherInfo == null) {
        break missingId;
      }

      id = R.id.old_price_red;
      View oldPriceRed = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceRed == null) {
        break missingId;
      }

      id = R.id.small_enroll_empty;
      View smallEnrollEmpty = ViewBindings.findChildViewById(rootView, id);
      if (smallEnrollEmpty == null) {
        break missingId;
      }

      id = R.id.space_header;
      // The first id in this order that is absent is the only one reported, even if several are
      // missing.
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      AppCompatImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_ad_course_tag;
      GTUITextView tvAdCourseTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCourseTag == null) {
        break missingId;
      }

      id = R.id.tv_ad_course_teacher;
      GTUITextView tvAdCourseTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCourseTeacher == null) {
        break missingId;
      }

      id = R.id.tv_ad_course_teacher_desc;
      GTUITextView tvAdCourseTeacherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCourseTeacherDesc == null) {
        break missingId;
      }

      id = R.id.tv_big_enroll;
      // The lookup result is assigned to GTUIButton, so a view of another class under this id
      // throws a ClassCastException here rather than a NullPointerException.
      GTUIButton tvBigEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvBigEnroll == null) {
        break missingId;
      }

      id = R.id.tv_bought_des;
      GTUITextView tvBoughtDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBoughtDes == null) {
        break missingId;
      }

      id = R.id.tv_course_price;
      GTUITextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tv_deps_top;
      GTUITextView tvDepsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvDepsTop == null) {
        break missingId;
      }

      id = R.id.tv_enroll_desc;
      GTUITextView tvEnrollDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollDesc == null) {
        break missingId;
      }

      id = R.id.tv_free_desc;
      GTUITextView tvFreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDesc == null) {
        break missingId;
      }

      id = R.id.tv_price;
      GTUITextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_small_enroll;
      GTUIButton tvSmallEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallEnroll == null) {
        break missingId;
      }

      id = R.id.tv_teacher_desc;
      GTUITextView tvTeacherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yuan;
      GTUITextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      FrameLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        // Passing this last check means all 30 views were found, and control reaches the return
        // below.
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise bind throws a
      // ClassCastException even though every child was found.
      return new ViewSeriesCardLayoutBinding((ConstraintLayout) rootView, adNewEnrollCount,
          adNewPriceBg, adNewPriceDesc, adNewPriceRed, adNewPriceUnit, courseTagBg, depsTopBg,
          ivCard, ivVideoIcon, llCourseTeacherInfo, oldPriceRed, smallEnrollEmpty, spaceHeader,
          teacherAvatar, tvAdCourseTag, tvAdCourseTeacher, tvAdCourseTeacherDesc, tvBigEnroll,
          tvBoughtDes, tvCoursePrice, tvDepsTop, tvEnrollDesc, tvFreeDesc, tvPrice, tvSmallEnroll,
          tvTeacherDesc, tvTitle, tvYuan, vDivider, videoPlayerContainer);
    }
    // getResourceName gives "package:type/entry", for example "com.valdenix.coursecard:id/tv_title",
    // which becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a real id from the lookups above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
