/*
 * Binds the fragment_microphone_voice layout to typed fields. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up sixteen child views by id and passes
 * them, with the root, to the private constructor. The resulting object only holds references and
 * adds no behaviour of its own. A missing view ends construction with an exception that names its
 * id, so no binding is ever built with a view left out.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.viewsupport.MicVolumeView;
import com.baijiahulian.live.ui.viewsupport.MicrollWaitView;
import com.baijiahulian.live.ui.viewsupport.SoundWaveView;

/**
 * Instances are immutable: every field is final and set once in the constructor, so a binding
 * always points at the views of the tree it was built from.
 */
public final class FragmentMicrophoneVoiceBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind returns only after
   * each lookup has succeeded. The declared types must match the classes used in the layout, since
   * findChildViewById's result is cast to them on assignment.
   */
  @NonNull
  public final LinearLayout microphoneAdapterMarginLeft;

  @NonNull
  public final ImageView microphoneContentSwitchBtn;

  @NonNull
  public final RelativeLayout microphoneContentSwitchParent;

  @NonNull
  public final RelativeLayout microphoneContentView;

  @NonNull
  public final TextView microphoneExtraTitle;

  @NonNull
  public final TextView microphoneHint;

  @NonNull
  public final RelativeLayout microphoneKeepIconContent;

  @NonNull
  public final LinearLayout microphoneOnlineContent;

  @NonNull
  public final LinearLayout microphoneOnlineInfo;

  @NonNull
  public final ImageView microphoneSelfIcon;

  @NonNull
  public final MicVolumeView microphoneSelfIconHalo;

  @NonNull
  public final SoundWaveView microphoneSelfVoiceWave;

  @NonNull
  public final TextView microphoneSummary;

  @NonNull
  public final TextView microphoneTitle;

  @NonNull
  public final MicrollWaitView microphoneWaitingMwv;

  @NonNull
  public final HorizontalScrollView onlineVoiceScrollview;

  /**
   * Private, so bind is the only way to build an instance and no instance can exist with a view
   * missing.
   */
  private FragmentMicrophoneVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout microphoneAdapterMarginLeft,
      @NonNull ImageView microphoneContentSwitchBtn,
      @NonNull RelativeLayout microphoneContentSwitchParent,
      @NonNull RelativeLayout microphoneContentView, @NonNull TextView microphoneExtraTitle,
      @NonNull TextView microphoneHint, @NonNull RelativeLayout microphoneKeepIconContent,
      @NonNull LinearLayout microphoneOnlineContent, @NonNull LinearLayout microphoneOnlineInfo,
      @NonNull ImageView microphoneSelfIcon, @NonNull MicVolumeView microphoneSelfIconHalo,
      @NonNull SoundWaveView microphoneSelfVoiceWave, @NonNull TextView microphoneSummary,
      @NonNull TextView microphoneTitle, @NonNull MicrollWaitView microphoneWaitingMwv,
      @NonNull HorizontalScrollView onlineVoiceScrollview) {
    this.rootView = rootView;
    this.microphoneAdapterMarginLeft = microphoneAdapterMarginLeft;
    this.microphoneContentSwitchBtn = microphoneContentSwitchBtn;
    this.microphoneContentSwitchParent = microphoneContentSwitchParent;
    this.microphoneContentView = microphoneContentView;
    this.microphoneExtraTitle = microphoneExtraTitle;
    this.microphoneHint = microphoneHint;
    this.microphoneKeepIconContent = microphoneKeepIconContent;
    this.microphoneOnlineContent = microphoneOnlineContent;
    this.microphoneOnlineInfo = microphoneOnlineInfo;
    this.microphoneSelfIcon = microphoneSelfIcon;
    this.microphoneSelfIconHalo = microphoneSelfIconHalo;
    this.microphoneSelfVoiceWave = microphoneSelfVoiceWave;
    this.microphoneSummary = microphoneSummary;
    this.microphoneTitle = microphoneTitle;
    this.microphoneWaitingMwv = microphoneWaitingMwv;
    this.onlineVoiceScrollview = onlineVoiceScrollview;
  }

  /**
   * Returns the same RelativeLayout that bind received; because bind casts the root to
   * RelativeLayout, the layout's top element must be one or a subclass.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without a parent's layout params and is left
   * detached, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentMicrophoneVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentMicrophoneVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which is the view bind needs. The parent, when given, still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.fragment_microphone_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate; nothing is inflated here.
   */
  @NonNull
  public static FragmentMicrophoneVoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and breaks out of the block, id still holds
    // the resource id of the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if several views are absent
      // only the first in this order is reported. findChildViewById searches the root's
      // descendants, not the root itself.
      id = R.id.microphone_adapter_margin_left;
      LinearLayout microphoneAdapterMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (microphoneAdapterMarginLeft == null) {
        break missingId;
      }

      id = R.id.microphone_content_switch_btn;
      ImageView microphoneContentSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (microphoneContentSwitchBtn == null) {
        break missingId;
      }

      id = R.id.microphone_content_switch_parent;
      RelativeLayout microphoneContentSwitchParent = ViewBindings.findChildViewById(rootView, id);
      if (microphoneContentSwitchParent == null) {
        break missingId;
      }

      id = R.id.microphone_content_view;
      RelativeLayout microphoneContentView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneContentView == null) {
        break missingId;
      }

      id = R.id.microphone_extra_title;
      TextView microphoneExtraTitle = ViewBindings.findChildViewById(rootView, id);
      if (microphoneExtraTitle == null) {
        break missingId;
      }

      id = R.id.microphone_hint;
      TextView microphoneHint = ViewBindings.findChildViewById(rootView, id);
      if (microphoneHint == null) {
        break missingId;
      }

      id = R.id.microphone_keep_icon_content;
      RelativeLayout microphoneKeepIconContent = ViewBindings.findChildViewById(rootView, id);
      if (microphoneKeepIconContent == null) {
        break missingId;
      }

      id = R.id.microphone_online_content;
      LinearLayout microphoneOnlineContent = ViewBindings.findChildViewById(rootView, id);
      if (microphoneOnlineContent == null) {
        break missingId;
      }

      id = R.id.microphone_online_info;
      LinearLayout microphoneOnlineInfo = ViewBindings.findChildViewById(rootView, id);
      if (microphoneOnlineInfo == null) {
        break missingId;
      }

      id = R.id.microphone_self_icon;
      ImageView microphoneSelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSelfIcon == null) {
        break missingId;
      }

      id = R.id.microphone_self_icon_halo;
      MicVolumeView microphoneSelfIconHalo = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSelfIconHalo == null) {
        break missingId;
      }

      id = R.id.microphone_self_voice_wave;
      SoundWaveView microphoneSelfVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSelfVoiceWave == null) {
        break missingId;
      }

      id = R.id.microphone_summary;
      TextView microphoneSummary = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSummary == null) {
        break missingId;
      }

      id = R.id.microphone_title;
      TextView microphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (microphoneTitle == null) {
        break missingId;
      }

      id = R.id.microphone_waiting_mwv;
      MicrollWaitView microphoneWaitingMwv = ViewBindings.findChildViewById(rootView, id);
      if (microphoneWaitingMwv == null) {
        break missingId;
      }

      id = R.id.online_voice_scrollview;
      HorizontalScrollView onlineVoiceScrollview = ViewBindings.findChildViewById(rootView, id);
      if (onlineVoiceScrollview == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentMicrophoneVoiceBinding((RelativeLayout) rootView,
          microphoneAdapterMarginLeft, microphoneContentSwitchBtn, microphoneContentSwitchParent,
          microphoneContentView, microphoneExtraTitle, microphoneHint, microphoneKeepIconContent,
          microphoneOnlineContent, microphoneOnlineInfo, microphoneSelfIcon,
          microphoneSelfIconHalo, microphoneSelfVoiceWave, microphoneSummary, microphoneTitle,
          microphoneWaitingMwv, onlineVoiceScrollview);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of producing a partial binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
