/*
 * Binds a speaker layout with five required views: a mic container, a Lottie animation view, a
 * name text view, a TextureView and a FrameLayout for a player. inflate attaches the layout to the
 * given parent and then binds that parent, so the parent is the root. bind can also be called on
 * any view that already contains these IDs. Lookups run in a fixed order, and the first ID that is
 * not found aborts construction. The binding therefore never holds a null field.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCourseSpeakerPlatformBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout liveCourseSpeakerMicContainer;

  @NonNull
  public final LottieAnimationView liveCourseSpeakerMicLottieView;

  @NonNull
  public final FontTextView liveCourseSpeakerName;

  @NonNull
  public final TextureView liveCourseSpeakerTextureView;

  @NonNull
  public final FrameLayout realPlayerContainer;

  private LayoutLiveCourseSpeakerPlatformBinding(@NonNull View rootView,
      @NonNull LinearLayout liveCourseSpeakerMicContainer,
      @NonNull LottieAnimationView liveCourseSpeakerMicLottieView,
      @NonNull FontTextView liveCourseSpeakerName, @NonNull TextureView liveCourseSpeakerTextureView,
      @NonNull FrameLayout realPlayerContainer) {
    this.rootView = rootView;
    this.liveCourseSpeakerMicContainer = liveCourseSpeakerMicContainer;
    this.liveCourseSpeakerMicLottieView = liveCourseSpeakerMicLottieView;
    this.liveCourseSpeakerName = liveCourseSpeakerName;
    this.liveCourseSpeakerTextureView = liveCourseSpeakerTextureView;
    this.realPlayerContainer = realPlayerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseSpeakerPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to the parent means the returned root and the parent are the same view, which is
    // why bind is given parent.
    inflater.inflate(R.layout.layout_live_course_speaker_platform, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseSpeakerPlatformBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up in id and breaks to the shared error path on
    // null. For example, if the mic container and Lottie view are found but
    // live_course_speaker_name is not, id equals R.id.live_course_speaker_name when the block is
    // left, and the message names that ID. IDs later in the sequence are never checked.
    missingId: {
      id = R.id.live_course_speaker_mic_container;
      // findChildViewById is generic, so its result is cast to the declared type here. A view of a
      // different class carrying this ID would throw ClassCastException rather than reach the null
      // check.
      LinearLayout liveCourseSpeakerMicContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerMicContainer == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_mic_lottie_view;
      LottieAnimationView liveCourseSpeakerMicLottieView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerMicLottieView == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_name;
      FontTextView liveCourseSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerName == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_texture_view;
      TextureView liveCourseSpeakerTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerTextureView == null) {
        break missingId;
      }

      id = R.id.real_player_container;
      FrameLayout realPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (realPlayerContainer == null) {
        break missingId;
      }

      return new LayoutLiveCourseSpeakerPlatformBinding(rootView, liveCourseSpeakerMicContainer,
          liveCourseSpeakerMicLottieView, liveCourseSpeakerName, liveCourseSpeakerTextureView,
          realPlayerContainer);
    }
    // getResourceName needs a valid resource ID. id always holds one of the R.id values set above,
    // because the break can only happen after such an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
