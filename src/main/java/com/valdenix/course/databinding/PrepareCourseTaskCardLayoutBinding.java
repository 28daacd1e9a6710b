/*
 * Binds the prepare course task card layout to typed view references. inflate puts the layout's
 * views straight into a caller-supplied parent and then calls bind on that parent, so the parent
 * becomes the root this binding reports. bind looks up each of the 26 views by ID in a fixed
 * order, and it builds a binding only when every one is found. The first missing ID ends the
 * search, and its resource name is reported in a NullPointerException. A built instance just holds
 * the found views in final fields, which never change afterwards.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.PrepareCourseInfoView;
import com.callaria.superclass.ui.widget.CircularImage;

/**
 * Instances come only from bind, so every field refers to a view that existed under the root at
 * bind time.
 */
public final class PrepareCourseTaskCardLayoutBinding implements ViewBinding {
  /**
   * Holds the view that bind was given. After inflate this is the caller's parent, not a view
   * created from the layout, so getRoot hands back that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PrepareCourseInfoView courseInfoView;

  @NonNull
  public final ConstraintLayout courseTaskContainer;

  @NonNull
  public final ImageView decorationIcon;

  @NonNull
  public final ImageView decorationQuotationMark;

  /**
   * A ConstraintLayout Group refers to other views by ID rather than containing them. It is looked
   * up like any other view, and changing its visibility changes the visibility of the views it
   * refers to.
   */
  @NonNull
  public final Group multiTabViewGroup;

  @NonNull
  public final ImageView subjectBackdropImg;

  @NonNull
  public final ImageView subjectElementImg;

  @NonNull
  public final ImageView subjectElementImgRight;

  /**
   * Declared as a plain View, so any view class placed under tab_common_bg is accepted, but only
   * View methods are available without a cast.
   */
  @NonNull
  public final View tabCommonBg;

  @NonNull
  public final View tabCommonWhiteBg;

  @NonNull
  public final View tabLeftCursor;

  @NonNull
  public final Group tabLeftGroup;

  @NonNull
  public final View tabLeftSelectedBg;

  @NonNull
  public final TextView tabLeftTv;

  @NonNull
  public final View tabRightCursor;

  @NonNull
  public final Group tabRightGroup;

  @NonNull
  public final View tabRightSelectedBg;

  @NonNull
  public final TextView tabRightTv;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final CircularImage teacherAvatarCircle;

  @NonNull
  public final FrameLayout teacherAvatarCircleFl;

  @NonNull
  public final View teacherAvatarGuideLine;

  @NonNull
  public final TextView teacherTip;

  @NonNull
  public final View tipGuideLine;

  @NonNull
  public final View topBgView;

  @NonNull
  public final TextView topBtn;

  /**
   * Private, so the only way to get an instance is bind, which passes views it has already checked
   * for null. The arguments follow the same ID-name order as the lookups in bind.
   */
  private PrepareCourseTaskCardLayoutBinding(@NonNull View rootView,
      @NonNull PrepareCourseInfoView courseInfoView,
      @NonNull ConstraintLayout courseTaskContainer, @NonNull ImageView decorationIcon,
      @NonNull ImageView decorationQuotationMark, @NonNull Group multiTabViewGroup,
      @NonNull ImageView subjectBackdropImg, @NonNull ImageView subjectElementImg,
      @NonNull ImageView subjectElementImgRight, @NonNull View tabCommonBg,
      @NonNull View tabCommonWhiteBg, @NonNull View tabLeftCursor, @NonNull Group tabLeftGroup,
      @NonNull View tabLeftSelectedBg, @NonNull TextView tabLeftTv, @NonNull View tabRightCursor,
      @NonNull Group tabRightGroup, @NonNull View tabRightSelectedBg, @NonNull TextView tabRightTv,
      @NonNull ImageView teacherAvatar, @NonNull CircularImage teacherAvatarCircle,
      @NonNull FrameLayout teacherAvatarCircleFl, @NonNull View teacherAvatarGuideLine,
      @NonNull TextView teacherTip, @NonNull View tipGuideLine, @NonNull View topBgView,
      @NonNull TextView topBtn) {
    this.rootView = rootView;
    this.courseInfoView = courseInfoView;
    this.courseTaskContainer = courseTaskContainer;
    this.decorationIcon = decorationIcon;
    this.decorationQuotationMark = decorationQuotationMark;
    this.multiTabViewGroup = multiTabViewGroup;
    this.subjectBackdropImg = subjectBackdropImg;
    this.subjectElementImg = subjectElementImg;
    this.subjectElementImgRight = subjectElementImgRight;
    this.tabCommonBg = tabCommonBg;
    this.tabCommonWhiteBg = tabCommonWhiteBg;
    this.tabLeftCursor = tabLeftCursor;
    this.tabLeftGroup = tabLeftGroup;
    this.tabLeftSelectedBg = tabLeftSelectedBg;
    this.tabLeftTv = tabLeftTv;
    this.tabRightCursor = tabRightCursor;
    this.tabRightGroup = tabRightGroup;
    this.tabRightSelectedBg = tabRightSelectedBg;
    this.tabRightTv = tabRightTv;
    this.teacherAvatar = teacherAvatar;
    this.teacherAvatarCircle = teacherAvatarCircle;
    this.teacherAvatarCircleFl = teacherAvatarCircleFl;
    this.teacherAvatarGuideLine = teacherAvatarGuideLine;
    this.teacherTip = teacherTip;
    this.tipGuideLine = tipGuideLine;
    this.topBgView = topBgView;
    this.topBtn = topBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in; after a direct bind call it is whatever view the
    // caller supplied.
    return rootView;
  }

  /**
   * There is no attach flag: the layout always goes into parent. Parent must therefore be non-null
   * and must be a container that can take the layout's top-level views.
   */
  @NonNull
  public static PrepareCourseTaskCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so it is checked here. This fails
    // with the argument's name before the inflater is ever called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    // Its return value is ignored, and bind runs on parent, so the lookups search every view under
    // parent.
    inflater.inflate(R.layout.prepare_course_task_card_layout, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry the required IDs; it does not check that rootView
   * really came from this layout.
   */
  @NonNull
  public static PrepareCourseTaskCardLayoutBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return inside it. Control
    // therefore reaches the throw below only when a view is missing.
    missingId: {
      // Lookups stop at the first miss. For example, if both course_info_view and top_btn are
      // absent, the error names course_info_view and top_btn is never searched.
      id = R.id.course_info_view;
      // The result is cast to the declared type through generic inference. A view of a different
      // class under this ID therefore fails with ClassCastException instead of returning null.
      PrepareCourseInfoView courseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = R.id.course_task_container;
      ConstraintLayout courseTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseTaskContainer == null) {
        break missingId;
      }

      id = R.id.decoration_icon;
      ImageView decorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationIcon == null) {
        break missingId;
      }

      id = R.id.decoration_quotation_mark;
      ImageView decorationQuotationMark = ViewBindings.findChildViewById(rootView, id);
      if (decorationQuotationMark == null) {
        break missingId;
      }

      id = R.id.multi_tab_view_group;
      Group multiTabViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiTabViewGroup == null) {
        break missingId;
      }

      id = R.id.subject_backdrop_img;
      ImageView subjectBackdropImg = ViewBindings.findChildViewById(rootView, id);
      if (subjectBackdropImg == null) {
        break missingId;
      }

      id = R.id.subject_element_img;
      ImageView subjectElementImg = ViewBindings.findChildViewById(rootView, id);
      if (subjectElementImg == null) {
        break missingId;
      }

      id = R.id.subject_element_img_right;
      ImageView subjectElementImgRight = ViewBindings.findChildViewById(rootView, id);
      if (subjectElementImgRight == null) {
        break missingId;
      }

      id = R.id.tab_common_bg;
      View tabCommonBg = ViewBindings.findChildViewById(rootView, id);
      if (tabCommonBg == null) {
        break missingId;
      }

      id = R.id.tab_common_white_bg;
      View tabCommonWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (tabCommonWhiteBg == null) {
        break missingId;
      }

      id = R.id.tab_left_cursor;
      View tabLeftCursor = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftCursor == null) {
        break missingId;
      }

      id = R.id.tab_left_group;
      Group tabLeftGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftGroup == null) {
        break missingId;
      }

      id = R.id.tab_left_selected_bg;
      View tabLeftSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftSelectedBg == null) {
        break missingId;
      }

      id = R.id.tab_left_tv;
      TextView tabLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (tabLeftTv == null) {
        break missingId;
      }

      id = R.id.tab_right_cursor;
      View tabRightCursor = ViewBindings.findChildViewById(rootView, id);
      if (tabRightCursor == null) {
        break missingId;
      }

      id = R.id.tab_right_group;
      Group tabRightGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabRightGroup == null) {
        break missingId;
      }

      id = R.id.tab_right_selected_bg;
      View tabRightSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (tabRightSelectedBg == null) {
        break missingId;
      }

      id = R.id.tab_right_tv;
      TextView tabRightTv = ViewBindings.findChildViewById(rootView, id);
      if (tabRightTv == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_avatar_circle;
      CircularImage teacherAvatarCircle = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarCircle == null) {
        break missingId;
      }

      id = R.id.teacher_avatar_circle_fl;
      FrameLayout teacherAvatarCircleFl = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarCircleFl == null) {
        break missingId;
      }

      id = R.id.teacher_avatar_guide_line;
      View teacherAvatarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarGuideLine == null) {
        break missingId;
      }

      id = R.id.teacher_tip;
      TextView teacherTip = ViewBindings.findChildViewById(rootView, id);
      if (teacherTip == null) {
        break missingId;
      }

      id = R.id.tip_guide_line;
      View tipGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (tipGuideLine == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      id = R.id.top_btn;
      TextView topBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBtn == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded, so every field is non-null, as its annotation
      // states.
      return new PrepareCourseTaskCardLayoutBinding(rootView, courseInfoView, courseTaskContainer,
          decorationIcon, decorationQuotationMark, multiTabViewGroup, subjectBackdropImg,
          subjectElementImg, subjectElementImgRight, tabCommonBg, tabCommonWhiteBg, tabLeftCursor,
          tabLeftGroup, tabLeftSelectedBg, tabLeftTv, tabRightCursor, tabRightGroup,
          tabRightSelectedBg, tabRightTv, teacherAvatar, teacherAvatarCircle, teacherAvatarCircleFl,
          teacherAvatarGuideLine, teacherTip, tipGuideLine, topBgView, topBtn);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The ID
    // must be known to rootView's resources for this call to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view makes the bind call fail at once, instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
