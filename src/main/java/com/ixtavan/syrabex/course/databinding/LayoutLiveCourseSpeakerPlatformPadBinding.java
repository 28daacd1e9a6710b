/*
 * Binds a speaker layout resource whose five required views are: a mic container, a Lottie
 * animation view, a name text view, a TextureView and a player FrameLayout. The field names and
 * IDs match the non-pad speaker binding, and only the layout resource differs. inflate adds the
 * layout to the parent and binds the parent, so the parent is the root. bind validates every ID in
 * sequence and either returns a binding with all five fields set or throws for the first absent
 * one.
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

public final class LayoutLiveCourseSpeakerPlatformPadBinding implements ViewBinding {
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

  private LayoutLiveCourseSpeakerPlatformPadBinding(@NonNull View rootView,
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
  public static LayoutLiveCourseSpeakerPlatformPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the views to it and returns the parent, so binding
    // the parent directly is equivalent.
    inflater.inflate(R.layout.layout_live_course_speaker_platform_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseSpeakerPlatformPadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit. After a break, id still holds the
    // last ID attempted. So if live_course_speaker_texture_view is missing, the three earlier
    // views were found, and the message names the texture view's ID. real_player_container is not
    // looked up.
    missingId: {
      id = R.id.live_course_speaker_mic_container;
      LinearLayout liveCourseSpeakerMicContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerMicContainer == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_mic_lottie_view;
      // The generic lookup is cast to LottieAnimationView on assignment, so a view of another type
      // under this ID throws ClassCastException before the null test.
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

      return new LayoutLiveCourseSpeakerPlatformPadBinding(rootView, liveCourseSpeakerMicContainer,
          liveCourseSpeakerMicLottieView, liveCourseSpeakerName, liveCourseSpeakerTextureView,
          realPlayerContainer);
    }
    // Resources.getResourceName gives the full package:type/entry name of the failing ID for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
