/*
 * Wraps the activity_live_class_room layout, giving typed access to its ConstraintLayout root and
 * six named views: two FrameLayout containers, a LiveEyeCareView, a LiveWaterMarkView, a
 * GuideBeforeEnterLayout and fragContainer. inflate builds the tree and always hands it to bind,
 * which looks up each child by id in turn and builds the holder only when every lookup succeeds.
 * The first missing id stops the search and is reported by name, so an incomplete layout fails at
 * binding rather than later when a field is used.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.GuideBeforeEnterLayout;
import com.baijiahulian.live.ui.flow.business.view.LiveWaterMarkView;
import com.valravia.android.zenberix.common.menu.eye.LiveEyeCareView;

public final class ActivityLiveClassRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityLiveClassRoomDecoratorContainer;

  @NonNull
  public final LiveEyeCareView activityLiveClassRoomEyecareView;

  @NonNull
  public final FrameLayout activityLiveClassRoomStateContainerFl;

  @NonNull
  public final LiveWaterMarkView activityLiveClassRoomWaterMark;

  /**
   * Unlike the other fields this is not a looked-up child; bind sets it to the root view, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fragContainer;

  @NonNull
  public final GuideBeforeEnterLayout guideBeforeEnterView;

  private ActivityLiveClassRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityLiveClassRoomDecoratorContainer,
      @NonNull LiveEyeCareView activityLiveClassRoomEyecareView,
      @NonNull FrameLayout activityLiveClassRoomStateContainerFl,
      @NonNull LiveWaterMarkView activityLiveClassRoomWaterMark,
      @NonNull ConstraintLayout fragContainer,
      @NonNull GuideBeforeEnterLayout guideBeforeEnterView) {
    this.rootView = rootView;
    this.activityLiveClassRoomDecoratorContainer = activityLiveClassRoomDecoratorContainer;
    this.activityLiveClassRoomEyecareView = activityLiveClassRoomEyecareView;
    this.activityLiveClassRoomStateContainerFl = activityLiveClassRoomStateContainerFl;
    this.activityLiveClassRoomWaterMark = activityLiveClassRoomWaterMark;
    this.fragContainer = fragContainer;
    this.guideBeforeEnterView = guideBeforeEnterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveClassRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveClassRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; when attachToParent is
    // true the root is then added with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_live_class_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveClassRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so when a later check breaks out of this block, id holds
    // exactly the id that failed; for example, if the eyecare view is missing, the error names
    // activity_live_class_room_eyecare_view and the later lookups never run.
    missingId: {
      id = R.id.activity_live_class_room_decorator_container;
      FrameLayout activityLiveClassRoomDecoratorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveClassRoomDecoratorContainer == null) {
        break missingId;
      }

      // Reached only if the decorator container was found; lookups run in field order and stop at
      // the first miss.
      id = R.id.activity_live_class_room_eyecare_view;
      LiveEyeCareView activityLiveClassRoomEyecareView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveClassRoomEyecareView == null) {
        break missingId;
      }

      id = R.id.activity_live_class_room_state_container_fl;
      FrameLayout activityLiveClassRoomStateContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveClassRoomStateContainerFl == null) {
        break missingId;
      }

      id = R.id.activity_live_class_room_water_mark;
      LiveWaterMarkView activityLiveClassRoomWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveClassRoomWaterMark == null) {
        break missingId;
      }

      // fragContainer needs no lookup and cannot be missing: it is the root itself, cast to
      // ConstraintLayout, which throws ClassCastException if rootView is any other type.
      ConstraintLayout fragContainer = (ConstraintLayout) rootView;

      // The guide view is checked last; a miss here still discards the four views already found,
      // since the holder is built only after all lookups pass.
      id = R.id.guide_before_enter_view;
      GuideBeforeEnterLayout guideBeforeEnterView = ViewBindings.findChildViewById(rootView, id);
      if (guideBeforeEnterView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: the root, then the children in the order they
      // were looked up, with fragContainer passed as the root again.
      return new ActivityLiveClassRoomBinding((ConstraintLayout) rootView,
          activityLiveClassRoomDecoratorContainer, activityLiveClassRoomEyecareView,
          activityLiveClassRoomStateContainerFl, activityLiveClassRoomWaterMark, fragContainer,
          guideBeforeEnterView);
    }
    // Only reached through a break, so id is always a real looked-up id here; its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
