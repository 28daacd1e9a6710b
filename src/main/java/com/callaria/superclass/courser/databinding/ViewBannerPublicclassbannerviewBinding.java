/*
 * Binds a ConstraintLayout-rooted layout to seventeen typed fields: sixteen children found by id
 * under the root, plus the root itself exposed a second time as publicclassBannerViewLayout. The
 * two inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * on a root inflated elsewhere. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first one not found. It builds the instance only once all are
 * present, so no field is ever null, and the final fields are the object's only state.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewBannerPublicclassbannerviewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout; it is the same object bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView courseStartTime;

  @NonNull
  public final LinearLayout courseStartTimeContainer;

  @NonNull
  public final TextView courseStartTimeSuffix;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView introductionView;

  @NonNull
  public final TextView nameView;

  /**
   * A Barrier draws nothing of its own, yet it is required like any other child, and bind fails if
   * it is absent.
   */
  @NonNull
  public final Barrier publicclassBannerViewBarrier;

  /**
   * Refers to the same object as rootLayout, because bind fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout publicclassBannerViewLayout;

  @NonNull
  public final ImageView teacherImageView;

  @NonNull
  public final CardView teacherImageViewLayout;

  @NonNull
  public final LinearLayout teacherIntroduction;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvPublicClassEnroll;

  @NonNull
  public final TextView tvPublicClassEnrollCount;

  @NonNull
  public final TextView tvPublicClassPrice;

  @NonNull
  public final TextView tvPublicClassPriceLabel;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ViewBannerPublicclassbannerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView courseStartTime, @NonNull LinearLayout courseStartTimeContainer,
      @NonNull TextView courseStartTimeSuffix, @NonNull View dividerLine,
      @NonNull TextView introductionView, @NonNull TextView nameView,
      @NonNull Barrier publicclassBannerViewBarrier,
      @NonNull ConstraintLayout publicclassBannerViewLayout, @NonNull ImageView teacherImageView,
      @NonNull CardView teacherImageViewLayout, @NonNull LinearLayout teacherIntroduction,
      @NonNull TextView titleView, @NonNull TextView tvPublicClassEnroll,
      @NonNull TextView tvPublicClassEnrollCount, @NonNull TextView tvPublicClassPrice,
      @NonNull TextView tvPublicClassPriceLabel, @NonNull View viewLine) {
    this.rootLayout = rootView;
    this.courseStartTime = courseStartTime;
    this.courseStartTimeContainer = courseStartTimeContainer;
    this.courseStartTimeSuffix = courseStartTimeSuffix;
    this.dividerLine = dividerLine;
    this.introductionView = introductionView;
    this.nameView = nameView;
    this.publicclassBannerViewBarrier = publicclassBannerViewBarrier;
    this.publicclassBannerViewLayout = publicclassBannerViewLayout;
    this.teacherImageView = teacherImageView;
    this.teacherImageViewLayout = teacherImageViewLayout;
    this.teacherIntroduction = teacherIntroduction;
    this.titleView = titleView;
    this.tvPublicClassEnroll = tvPublicClassEnroll;
    this.tvPublicClassEnrollCount = tvPublicClassEnrollCount;
    this.tvPublicClassPrice = tvPublicClassPrice;
    this.tvPublicClassPriceLabel = tvPublicClassPriceLabel;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewBannerPublicclassbannerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent, and the caller or
    // whatever adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerPublicclassbannerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the layout root. A non-null parent is
    // still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.view_banner_publicclassbannerview, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, possibly after the root was already added to parent.
    return bind(root);
  }

  /**
   * Resolves the children in declaration order, stops at the first null, and otherwise returns a
   * fully populated binding.
   */
  @NonNull
  public static ViewBannerPublicclassbannerviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Breaking out of this block skips the return and reaches the throw below.
    missingId: {
      // id is assigned before each lookup so that it names the missing view after a break. If
      // title_view is absent, the ten earlier lookups succeed, the eleventh returns null, and id
      // holds R.id.title_view.
      id = R.id.course_start_time;
      // The result is cast to the local's type, so a view of another class under this id throws
      // ClassCastException instead.
      TextView courseStartTime = ViewBindings.findChildViewById(rootView, id);
      if (courseStartTime == null) {
        break missingId;
      }

      id = R.id.course_start_time_container;
      LinearLayout courseStartTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseStartTimeContainer == null) {
        break missingId;
      }

      id = R.id.course_start_time_suffix;
      TextView courseStartTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (courseStartTimeSuffix == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      TextView introductionView = ViewBindings.findChildViewById(rootView, id);
      if (introductionView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.publicclass_banner_view_barrier;
      Barrier publicclassBannerViewBarrier = ViewBindings.findChildViewById(rootView, id);
      if (publicclassBannerViewBarrier == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a ConstraintLayout
      // therefore throws ClassCastException at this point, before the remaining ids are checked,
      // so a later missing view is never reported.
      ConstraintLayout publicclassBannerViewLayout = (ConstraintLayout) rootView;

      id = R.id.teacher_image_view;
      ImageView teacherImageView = ViewBindings.findChildViewById(rootView, id);
      if (teacherImageView == null) {
        break missingId;
      }

      id = R.id.teacher_image_view_layout;
      CardView teacherImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherImageViewLayout == null) {
        break missingId;
      }

      id = R.id.teacher_introduction;
      LinearLayout teacherIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (teacherIntroduction == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_public_class_enroll;
      TextView tvPublicClassEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicClassEnroll == null) {
        break missingId;
      }

      id = R.id.tv_public_class_enroll_count;
      TextView tvPublicClassEnrollCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicClassEnrollCount == null) {
        break missingId;
      }

      id = R.id.tv_public_class_price;
      TextView tvPublicClassPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicClassPrice == null) {
        break missingId;
      }

      id = R.id.tv_public_class_price_label;
      TextView tvPublicClassPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicClassPriceLabel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as publicclassBannerViewLayout.
      return new ViewBannerPublicclassbannerviewBinding((ConstraintLayout) rootView,
          courseStartTime, courseStartTimeContainer, courseStartTimeSuffix, dividerLine,
          introductionView, nameView, publicclassBannerViewBarrier, publicclassBannerViewLayout,
          teacherImageView, teacherImageViewLayout, teacherIntroduction, titleView,
          tvPublicClassEnroll, tvPublicClassEnrollCount, tvPublicClassPrice,
          tvPublicClassPriceLabel, viewLine);
    }
    // Reports the resource name, such as "com.callaria.superclass.courser:id/view_line", for the
    // id that was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
