/*
 * Binds the five children of the activity_parents_video_layout layout to final fields under a
 * ConstraintLayout root: a back image, three FontTextView toasts and an AliyunVodPlayerView.
 * inflate builds the tree and delegates to bind. bind looks up each id in a fixed order and throws
 * naming the first one missing, so a returned binding has every field set.
 */
package com.ixtavan.syrabex.course.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

@SuppressLint("all")
public final class ActivityParentsVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FontTextView networkStatusToast;

  @NonNull
  public final FontTextView progressToast;

  @NonNull
  public final FontTextView resultToast;

  @NonNull
  public final AliyunVodPlayerView videoPlayerView;

  /**
   * Private, so instances come only from bind after every lookup succeeded. The three toast
   * arguments share a type, and their order must match the fields.
   */
  private ActivityParentsVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FontTextView networkStatusToast,
      @NonNull FontTextView progressToast, @NonNull FontTextView resultToast,
      @NonNull AliyunVodPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.back = back;
    this.networkStatusToast = networkStatusToast;
    this.progressToast = progressToast;
    this.resultToast = resultToast;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentsVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentsVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root, not the parent; attaching
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parents_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentsVideoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing resource; only
    // a full pass returns inside it.
    missingId: {
      // For example, if back is present but progress_toast is absent, the exception names
      // progress_toast, and result_toast and videoPlayerView are never looked up.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.network_status_toast;
      FontTextView networkStatusToast = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusToast == null) {
        break missingId;
      }

      id = R.id.progress_toast;
      FontTextView progressToast = ViewBindings.findChildViewById(rootView, id);
      if (progressToast == null) {
        break missingId;
      }

      id = R.id.result_toast;
      FontTextView resultToast = ViewBindings.findChildViewById(rootView, id);
      if (resultToast == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      AliyunVodPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityParentsVideoLayoutBinding((ConstraintLayout) rootView, back,
          networkStatusToast, progressToast, resultToast, videoPlayerView);
    }
    // Converts the failing int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
