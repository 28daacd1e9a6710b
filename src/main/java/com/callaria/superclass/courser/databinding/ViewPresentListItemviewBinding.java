/*
 * Gives typed access to the course item layout, whose root is a PresentCourseItemView with two
 * CircularImage views, two LinearLayout containers and seven TextView fields. Both inflate methods
 * funnel into bind, which looks up all 11 children by id and throws on the first missing one.
 * Otherwise it passes them to the private constructor, and callers then fill the views through the
 * final fields.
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
import com.callaria.superclass.courser.class_detail.ui.view.PresentCourseItemView;
import com.callaria.superclass.ui.widget.CircularImage;

public final class ViewPresentListItemviewBinding implements ViewBinding {
  /**
   * Stored with the root's own type because bind casts to PresentCourseItemView; getRoot returns
   * it unchanged.
   */
  @NonNull
  private final PresentCourseItemView rootView;

  @NonNull
  public final CircularImage circularHelpSpeaker;

  @NonNull
  public final CircularImage circularMainSpeaker;

  @NonNull
  public final LinearLayout llHelpContainer;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final TextView teacherRoleView;

  @NonNull
  public final TextView tvCounselorRole;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvHelpName;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  /**
   * Reachable only from bind, so every argument has already passed a null check.
   */
  private ViewPresentListItemviewBinding(@NonNull PresentCourseItemView rootView,
      @NonNull CircularImage circularHelpSpeaker, @NonNull CircularImage circularMainSpeaker,
      @NonNull LinearLayout llHelpContainer, @NonNull LinearLayout llMainContainer,
      @NonNull TextView teacherRoleView, @NonNull TextView tvCounselorRole,
      @NonNull TextView tvCourseName, @NonNull TextView tvHelpName, @NonNull TextView tvMainName,
      @NonNull TextView tvPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.circularHelpSpeaker = circularHelpSpeaker;
    this.circularMainSpeaker = circularMainSpeaker;
    this.llHelpContainer = llHelpContainer;
    this.llMainContainer = llMainContainer;
    this.teacherRoleView = teacherRoleView;
    this.tvCounselorRole = tvCounselorRole;
    this.tvCourseName = tvCourseName;
    this.tvHelpName = tvHelpName;
    this.tvMainName = tvMainName;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public PresentCourseItemView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets default layout params and stays detached until the caller adds
   * it.
   */
  @NonNull
  public static ViewPresentListItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPresentListItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding it as a child happens below, so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_present_list_itemview, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a PresentCourseItemView, and its descendants must include all 11 ids.
   */
  @NonNull
  public static ViewPresentListItemviewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order decides which id is reported. If ll_main_container and tv_price are both absent,
      // three lookups succeed, the fourth leaves id at R.id.ll_main_container and breaks, and
      // tv_price is never looked up.
      id = R.id.circular_help_speaker;
      CircularImage circularHelpSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (circularHelpSpeaker == null) {
        break missingId;
      }

      id = R.id.circular_main_speaker;
      CircularImage circularMainSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (circularMainSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_help_container;
      LinearLayout llHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHelpContainer == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.teacher_role_view;
      TextView teacherRoleView = ViewBindings.findChildViewById(rootView, id);
      if (teacherRoleView == null) {
        break missingId;
      }

      id = R.id.tv_counselor_role;
      TextView tvCounselorRole = ViewBindings.findChildViewById(rootView, id);
      if (tvCounselorRole == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_help_name;
      TextView tvHelpName = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpName == null) {
        break missingId;
      }

      id = R.id.tv_main_name;
      TextView tvMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root of another class clears every lookup and only then fails this cast with a
      // ClassCastException.
      return new ViewPresentListItemviewBinding((PresentCourseItemView) rootView,
          circularHelpSpeaker, circularMainSpeaker, llHelpContainer, llMainContainer,
          teacherRoleView, tvCounselorRole, tvCourseName, tvHelpName, tvMainName, tvPrice, tvTime);
    }
    // Runs only after a break, using the id of the lookup that failed; an id without a resource
    // name raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
