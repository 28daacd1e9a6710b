/*
 * Binds an overlay layout rooted in a ConstraintLayout that holds three custom views: a
 * fast-forward view, a slide time tip and a toast view. inflate creates a fresh root, attaches it
 * to a parent only on request, and binds that root. bind requires all three views and throws
 * naming the first one it cannot find, so a returned binding has every field set.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.component.impl.custom.view.SlideTimeTip;
import com.callaria.superclass.component.impl.custom.view.VideoToastView;
import com.callaria.superclass.videoplayer.R;
import com.callaria.superclass.widget.VideoPlayerFastForwardView;

public final class VideoComponentCustomBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout. With attachToParent false it is not yet in any view tree, and
   * the caller must add it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoPlayerFastForwardView fastForwardView;

  @NonNull
  public final SlideTimeTip slideTimeTip;

  @NonNull
  public final VideoToastView videoToast;

  private VideoComponentCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoPlayerFastForwardView fastForwardView, @NonNull SlideTimeTip slideTimeTip,
      @NonNull VideoToastView videoToast) {
    this.rootView = rootView;
    this.fastForwardView = fastForwardView;
    this.slideTimeTip = slideTimeTip;
    this.videoToast = videoToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoComponentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_component_custom, parent, false);
    // Reached only when attaching was requested; a null parent together with attachToParent true
    // fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoComponentCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic over the view type, so each lookup returns the custom type
      // directly. A view with a matching id but another class would fail with ClassCastException
      // at this assignment.
      id = R.id.fast_forward_view;
      VideoPlayerFastForwardView fastForwardView = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardView == null) {
        break missingId;
      }

      id = R.id.slide_time_tip;
      SlideTimeTip slideTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (slideTimeTip == null) {
        break missingId;
      }

      id = R.id.video_toast;
      VideoToastView videoToast = ViewBindings.findChildViewById(rootView, id);
      if (videoToast == null) {
        break missingId;
      }

      // Constructed only when all three lookups succeeded; the root must also be a
      // ConstraintLayout for the cast to pass.
      return new VideoComponentCustomBinding((ConstraintLayout) rootView, fastForwardView,
          slideTimeTip, videoToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
