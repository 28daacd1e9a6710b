/*
 * Binds the item_online_voice_layout row. It has five children: two custom views from the
 * viewsupport package, MicVolumeView and SoundWaveView, plus an icon and two text views. bind
 * resolves them in a fixed order and stops at the first one missing, so a built holder never has a
 * null field. Both inflate overloads end in bind, so every path to an instance runs the same
 * checks.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.viewsupport.MicVolumeView;
import com.baijiahulian.live.ui.viewsupport.SoundWaveView;

public final class ItemOnlineVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The custom-typed fields depend on findChildViewById inferring the target type from the
   * assignment. A view with the right id but another class throws a ClassCastException at that
   * assignment rather than being treated as missing.
   */
  @NonNull
  public final MicVolumeView voiceOnlineMicVolumeView;

  @NonNull
  public final TextView voiceOnlineUserClassTeacher;

  @NonNull
  public final ImageView voiceOnlineUserIcon;

  @NonNull
  public final TextView voiceOnlineUserName;

  @NonNull
  public final SoundWaveView voiceOnlineUserSoundWaveView;

  private ItemOnlineVoiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MicVolumeView voiceOnlineMicVolumeView,
      @NonNull TextView voiceOnlineUserClassTeacher, @NonNull ImageView voiceOnlineUserIcon,
      @NonNull TextView voiceOnlineUserName,
      @NonNull SoundWaveView voiceOnlineUserSoundWaveView) {
    this.rootView = rootView;
    this.voiceOnlineMicVolumeView = voiceOnlineMicVolumeView;
    this.voiceOnlineUserClassTeacher = voiceOnlineUserClassTeacher;
    this.voiceOnlineUserIcon = voiceOnlineUserIcon;
    this.voiceOnlineUserName = voiceOnlineUserName;
    this.voiceOnlineUserSoundWaveView = voiceOnlineUserSoundWaveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, leaving the caller to add
    // the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. Attaching is deferred to the explicit
    // addView, which must not run with a null parent.
    View root = inflater.inflate(R.layout.item_online_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from the mic volume view down to the sound wave view. If several children
    // are missing, the exception names whichever is checked first. For example, a missing icon and
    // name give a message naming voice_online_user_icon.
    missingId: {
      id = R.id.voice_online_mic_volume_view;
      MicVolumeView voiceOnlineMicVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (voiceOnlineMicVolumeView == null) {
        break missingId;
      }

      id = R.id.voice_online_user_class_teacher;
      TextView voiceOnlineUserClassTeacher = ViewBindings.findChildViewById(rootView, id);
      if (voiceOnlineUserClassTeacher == null) {
        break missingId;
      }

      id = R.id.voice_online_user_icon;
      ImageView voiceOnlineUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceOnlineUserIcon == null) {
        break missingId;
      }

      id = R.id.voice_online_user_name;
      TextView voiceOnlineUserName = ViewBindings.findChildViewById(rootView, id);
      if (voiceOnlineUserName == null) {
        break missingId;
      }

      id = R.id.voice_online_user_sound_wave_view;
      SoundWaveView voiceOnlineUserSoundWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceOnlineUserSoundWaveView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type is caught last.
      return new ItemOnlineVoiceLayoutBinding((LinearLayout) rootView, voiceOnlineMicVolumeView,
          voiceOnlineUserClassTeacher, voiceOnlineUserIcon, voiceOnlineUserName,
          voiceOnlineUserSoundWaveView);
    }
    // id holds the first id that failed, so the message names exactly one view even when more are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
