/*
 * Binds the course entry layout, a LinearLayout root, to nine typed public fields: two ImageViews,
 * four TextViews named for day, hour, minute and second, a nested LinearLayout and two more
 * TextViews. Both inflate overloads create the layout detached, add it to the parent by hand if
 * asked, and pass the root to bind. bind looks up the nine children by id in field order and stops
 * at the first null, throwing a NullPointerException that names that resource. The private
 * constructor runs only when all nine are found.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewCourseCommoncourseentryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commoncourseentryviewBgView;

  /**
   * The day, hour, minute and second views are separate TextViews. This binding only exposes them
   * and sets no text on them.
   */
  @NonNull
  public final TextView commoncourseentryviewDayView;

  @NonNull
  public final ImageView commoncourseentryviewGoView;

  @NonNull
  public final TextView commoncourseentryviewHourView;

  @NonNull
  public final TextView commoncourseentryviewMinuteView;

  @NonNull
  public final TextView commoncourseentryviewSecondView;

  /**
   * Found by id below the root, so it is a descendant LinearLayout, never the root LinearLayout
   * itself.
   */
  @NonNull
  public final LinearLayout llTimeContainer;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeTip;

  /**
   * Private, and bind is its only caller, so no field can be null after construction.
   */
  private ViewCourseCommoncourseentryViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commoncourseentryviewBgView,
      @NonNull TextView commoncourseentryviewDayView,
      @NonNull ImageView commoncourseentryviewGoView,
      @NonNull TextView commoncourseentryviewHourView,
      @NonNull TextView commoncourseentryviewMinuteView,
      @NonNull TextView commoncourseentryviewSecondView, @NonNull LinearLayout llTimeContainer,
      @NonNull TextView tvStartTime, @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.commoncourseentryviewBgView = commoncourseentryviewBgView;
    this.commoncourseentryviewDayView = commoncourseentryviewDayView;
    this.commoncourseentryviewGoView = commoncourseentryviewGoView;
    this.commoncourseentryviewHourView = commoncourseentryviewHourView;
    this.commoncourseentryviewMinuteView = commoncourseentryviewMinuteView;
    this.commoncourseentryviewSecondView = commoncourseentryviewSecondView;
    this.llTimeContainer = llTimeContainer;
    this.tvStartTime = tvStartTime;
    this.tvTimeTip = tvTimeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are dropped, and the view is left detached for
   * the caller to add.
   */
  @NonNull
  public static ViewCourseCommoncourseentryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseCommoncourseentryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the inflater can build layout params for it without
    // attaching; the conditional addView below does the attaching. attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.view_course_commoncourseentry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseCommoncourseentryViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The first missing id ends the block, so the ids after it are not checked in that call.
    missingId: {
      id = R.id.commoncourseentryview_bg_view;
      ImageView commoncourseentryviewBgView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewBgView == null) {
        break missingId;
      }

      id = R.id.commoncourseentryview_day_view;
      TextView commoncourseentryviewDayView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewDayView == null) {
        break missingId;
      }

      id = R.id.commoncourseentryview_go_view;
      ImageView commoncourseentryviewGoView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewGoView == null) {
        break missingId;
      }

      id = R.id.commoncourseentryview_hour_view;
      TextView commoncourseentryviewHourView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewHourView == null) {
        break missingId;
      }

      id = R.id.commoncourseentryview_minute_view;
      TextView commoncourseentryviewMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewMinuteView == null) {
        break missingId;
      }

      id = R.id.commoncourseentryview_second_view;
      TextView commoncourseentryviewSecondView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseentryviewSecondView == null) {
        break missingId;
      }

      id = R.id.ll_time_container;
      LinearLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout. Binding a different root type
      // throws ClassCastException after all nine lookups succeed.
      return new ViewCourseCommoncourseentryViewBinding((LinearLayout) rootView,
          commoncourseentryviewBgView, commoncourseentryviewDayView, commoncourseentryviewGoView,
          commoncourseentryviewHourView, commoncourseentryviewMinuteView,
          commoncourseentryviewSecondView, llTimeContainer, tvStartTime, tvTimeTip);
    }
    // For example, a layout lacking only tv_time_tip passes eight lookups and leaves id at
    // R.id.tv_time_tip, so the message ends in id/tv_time_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
