/*
 * Binds one video grid item: a CardView root whose children include a render view, an avatar
 * image, a name label, microphone and video state images, a volume view, a switch-window image, a
 * bottom ConstraintLayout and a FrameLayout with id consult_me_no_camera. inflate inflates the
 * layout resource and hands the root to bind, which looks up each required child by id in a fixed
 * order. The binding is built only when every lookup succeeds; otherwise the first id that cannot
 * be found becomes a NullPointerException carrying its resource name.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.mentoring.widget.VolumeChangeView;
import com.baijiahulian.live.ui.study.videopager.item.VideoRenderView;

public final class LayoutStudyVideoGridItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout consultMeNoCamera;

  /**
   * Refers to the same CardView object as the root, because bind assigns the root itself here
   * instead of looking up a child.
   */
  @NonNull
  public final CardView linkCardView;

  @NonNull
  public final AppCompatImageView studyVideoGridItemAvatar;

  @NonNull
  public final ConstraintLayout studyVideoGridItemBottom;

  @NonNull
  public final AppCompatImageView studyVideoGridItemMicRecordState;

  @NonNull
  public final AppCompatImageView studyVideoGridItemMicState;

  @NonNull
  public final AppCompatTextView studyVideoGridItemName;

  @NonNull
  public final VideoRenderView studyVideoGridItemRender;

  @NonNull
  public final AppCompatImageView studyVideoGridItemVideoRecordState;

  @NonNull
  public final VolumeChangeView studyVideoMicStatus;

  @NonNull
  public final AppCompatImageView studyVideoSwitchWindow;

  /**
   * Private, so instances come only from bind, which passes in every argument after checking it
   * for null.
   */
  private LayoutStudyVideoGridItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout consultMeNoCamera, @NonNull CardView linkCardView,
      @NonNull AppCompatImageView studyVideoGridItemAvatar,
      @NonNull ConstraintLayout studyVideoGridItemBottom,
      @NonNull AppCompatImageView studyVideoGridItemMicRecordState,
      @NonNull AppCompatImageView studyVideoGridItemMicState,
      @NonNull AppCompatTextView studyVideoGridItemName,
      @NonNull VideoRenderView studyVideoGridItemRender,
      @NonNull AppCompatImageView studyVideoGridItemVideoRecordState,
      @NonNull VolumeChangeView studyVideoMicStatus,
      @NonNull AppCompatImageView studyVideoSwitchWindow) {
    this.rootView = rootView;
    this.consultMeNoCamera = consultMeNoCamera;
    this.linkCardView = linkCardView;
    this.studyVideoGridItemAvatar = studyVideoGridItemAvatar;
    this.studyVideoGridItemBottom = studyVideoGridItemBottom;
    this.studyVideoGridItemMicRecordState = studyVideoGridItemMicRecordState;
    this.studyVideoGridItemMicState = studyVideoGridItemMicState;
    this.studyVideoGridItemName = studyVideoGridItemName;
    this.studyVideoGridItemRender = studyVideoGridItemRender;
    this.studyVideoGridItemVideoRecordState = studyVideoGridItemVideoRecordState;
    this.studyVideoMicStatus = studyVideoMicStatus;
    this.studyVideoSwitchWindow = studyVideoSwitchWindow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyVideoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyVideoGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_study_video_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyVideoGridItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one, so at any break it names
      // the child whose lookup just ran.
      id = R.id.consult_me_no_camera;
      FrameLayout consultMeNoCamera = ViewBindings.findChildViewById(rootView, id);
      if (consultMeNoCamera == null) {
        break missingId;
      }

      // No lookup is done for linkCardView: the root is cast to CardView and reused, so a root of
      // another type fails here with a ClassCastException before any later id is checked.
      CardView linkCardView = (CardView) rootView;

      id = R.id.study_video_grid_item_avatar;
      AppCompatImageView studyVideoGridItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemAvatar == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_bottom;
      ConstraintLayout studyVideoGridItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemBottom == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_mic_record_state;
      AppCompatImageView studyVideoGridItemMicRecordState = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemMicRecordState == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_mic_state;
      AppCompatImageView studyVideoGridItemMicState = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemMicState == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_name;
      AppCompatTextView studyVideoGridItemName = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemName == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_render;
      // findChildViewById is generic, so the result goes straight into a VideoRenderView with no
      // cast written here; a view of another type carrying this id fails with a ClassCastException
      // at this assignment.
      VideoRenderView studyVideoGridItemRender = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemRender == null) {
        break missingId;
      }

      id = R.id.study_video_grid_item_video_record_state;
      AppCompatImageView studyVideoGridItemVideoRecordState = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoGridItemVideoRecordState == null) {
        break missingId;
      }

      id = R.id.study_video_mic_status;
      VolumeChangeView studyVideoMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoMicStatus == null) {
        break missingId;
      }

      id = R.id.study_video_switch_window;
      AppCompatImageView studyVideoSwitchWindow = ViewBindings.findChildViewById(rootView, id);
      if (studyVideoSwitchWindow == null) {
        break missingId;
      }

      // Reached only when all ten looked-up children are non-null; the root is cast again and
      // passed both as the root and, through linkCardView, as a field.
      return new LayoutStudyVideoGridItemBinding((CardView) rootView, consultMeNoCamera,
          linkCardView, studyVideoGridItemAvatar, studyVideoGridItemBottom,
          studyVideoGridItemMicRecordState, studyVideoGridItemMicState, studyVideoGridItemName,
          studyVideoGridItemRender, studyVideoGridItemVideoRecordState, studyVideoMicStatus,
          studyVideoSwitchWindow);
    }
    // If the name label is absent while the avatar, the bottom layout and both microphone images
    // are present, id holds study_video_grid_item_name and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
