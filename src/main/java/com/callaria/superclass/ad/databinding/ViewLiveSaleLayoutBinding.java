/*
 * Gives typed access to the views of the live sale card layout, whose root is a CardView. The
 * inflate overloads load the layout without attaching during inflation, add the root to the parent
 * only when asked, and then pass the root to bind. bind looks up twelve required children in a
 * fixed order inside a labelled block and stops at the first one missing. Its id is then turned
 * into a resource name for the NullPointerException message. Fields are set once in the private
 * constructor and never reassigned, so the binding shows the view tree as it was at bind time.
 */
package com.callaria.superclass.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.ad.R;
import com.callaria.superclass.common.view.CountDownView;
import com.callaria.superclass.common.view.GiftImageView;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLiveSaleLayoutBinding implements ViewBinding {
  /**
   * Distinct from liveSellCourseTeacherAvatarLayout, which is a second, nested CardView found by
   * id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GiftImageView liveSellCourseAnimation;

  @NonNull
  public final FixSVGAImageView liveSellCourseLivingAnimation;

  @NonNull
  public final GTUITextView liveSellCourseMainTitle;

  @NonNull
  public final GTUITagView liveSellCourseMainTitleLabel;

  @NonNull
  public final TextView liveSellCourseMakeAppointment;

  @NonNull
  public final TextView liveSellCourseMakeAppointmentNoShadow;

  @NonNull
  public final ImageView liveSellCourseScreenShot;

  @NonNull
  public final GTUITextView liveSellCourseSecondTitle;

  @NonNull
  public final CountDownView liveSellCourseStartTime;

  @NonNull
  public final LinearLayout liveSellCourseStatusContainer;

  @NonNull
  public final GTUITextView liveSellCourseStatusText;

  @NonNull
  public final CardView liveSellCourseTeacherAvatarLayout;

  private ViewLiveSaleLayoutBinding(@NonNull CardView rootView,
      @NonNull GiftImageView liveSellCourseAnimation,
      @NonNull FixSVGAImageView liveSellCourseLivingAnimation,
      @NonNull GTUITextView liveSellCourseMainTitle,
      @NonNull GTUITagView liveSellCourseMainTitleLabel,
      @NonNull TextView liveSellCourseMakeAppointment,
      @NonNull TextView liveSellCourseMakeAppointmentNoShadow,
      @NonNull ImageView liveSellCourseScreenShot,
      @NonNull GTUITextView liveSellCourseSecondTitle,
      @NonNull CountDownView liveSellCourseStartTime,
      @NonNull LinearLayout liveSellCourseStatusContainer,
      @NonNull GTUITextView liveSellCourseStatusText,
      @NonNull CardView liveSellCourseTeacherAvatarLayout) {
    this.rootView = rootView;
    this.liveSellCourseAnimation = liveSellCourseAnimation;
    this.liveSellCourseLivingAnimation = liveSellCourseLivingAnimation;
    this.liveSellCourseMainTitle = liveSellCourseMainTitle;
    this.liveSellCourseMainTitleLabel = liveSellCourseMainTitleLabel;
    this.liveSellCourseMakeAppointment = liveSellCourseMakeAppointment;
    this.liveSellCourseMakeAppointmentNoShadow = liveSellCourseMakeAppointmentNoShadow;
    this.liveSellCourseScreenShot = liveSellCourseScreenShot;
    this.liveSellCourseSecondTitle = liveSellCourseSecondTitle;
    this.liveSellCourseStartTime = liveSellCourseStartTime;
    this.liveSellCourseStatusContainer = liveSellCourseStatusContainer;
    this.liveSellCourseStatusText = liveSellCourseStatusText;
    this.liveSellCourseTeacherAvatarLayout = liveSellCourseTeacherAvatarLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveSaleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent. The root then gets no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveSaleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, while a non-null parent still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.view_live_sale_layout, parent, false);
    if (attachToParent) {
      // Adding the root here, rather than during inflation, keeps the returned root equal to the
      // layout's own CardView. When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveSaleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight to the shared throw below. Because id is set
    // before every search, it always identifies the first child that was not found.
    missingId: {
      id = R.id.live_sell_course_animation;
      // The lookup is generic and assigns to the declared type. A view with this id but a
      // different class, say a plain ImageView, fails here with ClassCastException instead of
      // reaching the null check.
      GiftImageView liveSellCourseAnimation = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseAnimation == null) {
        break missingId;
      }

      id = R.id.live_sell_course_living_animation;
      FixSVGAImageView liveSellCourseLivingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseLivingAnimation == null) {
        break missingId;
      }

      id = R.id.live_sell_course_main_title;
      GTUITextView liveSellCourseMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseMainTitle == null) {
        break missingId;
      }

      id = R.id.live_sell_course_main_title_label;
      GTUITagView liveSellCourseMainTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseMainTitleLabel == null) {
        break missingId;
      }

      id = R.id.live_sell_course_make_appointment;
      TextView liveSellCourseMakeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseMakeAppointment == null) {
        break missingId;
      }

      id = R.id.live_sell_course_make_appointment_no_shadow;
      TextView liveSellCourseMakeAppointmentNoShadow = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseMakeAppointmentNoShadow == null) {
        break missingId;
      }

      id = R.id.live_sell_course_screen_shot;
      ImageView liveSellCourseScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseScreenShot == null) {
        break missingId;
      }

      id = R.id.live_sell_course_second_title;
      GTUITextView liveSellCourseSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseSecondTitle == null) {
        break missingId;
      }

      id = R.id.live_sell_course_start_time;
      CountDownView liveSellCourseStartTime = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseStartTime == null) {
        break missingId;
      }

      id = R.id.live_sell_course_status_container;
      LinearLayout liveSellCourseStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseStatusContainer == null) {
        break missingId;
      }

      id = R.id.live_sell_course_status_text;
      GTUITextView liveSellCourseStatusText = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseStatusText == null) {
        break missingId;
      }

      id = R.id.live_sell_course_teacher_avatar_layout;
      CardView liveSellCourseTeacherAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveSellCourseTeacherAvatarLayout == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned non-null. The root must be a CardView, or
      // this cast throws ClassCastException.
      return new ViewLiveSaleLayoutBinding((CardView) rootView, liveSellCourseAnimation,
          liveSellCourseLivingAnimation, liveSellCourseMainTitle, liveSellCourseMainTitleLabel,
          liveSellCourseMakeAppointment, liveSellCourseMakeAppointmentNoShadow,
          liveSellCourseScreenShot, liveSellCourseSecondTitle, liveSellCourseStartTime,
          liveSellCourseStatusContainer, liveSellCourseStatusText, liveSellCourseTeacherAvatarLayout);
    }
    // For example, if every lookup up to the status container succeeds but
    // live_sell_course_status_text is absent, id holds that id. The message then ends with the
    // name package:id/live_sell_course_status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
