/*
 * Gives typed access to sixteen children of view_chat_input_layout_for_inspector. Compared with
 * the binding for view_chat_input_layout, it has no camera image, image preview or tool
 * containers, and it adds a FrameLayout input container and an input shadow image. inflate adds
 * the layout into the caller's parent and binds that parent. bind either fills every field or
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewChatInputLayoutForInspectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView aiGeneratedTag;

  @NonNull
  public final View audioInputMethodBg;

  @NonNull
  public final Group audioInputMethodGroup;

  @NonNull
  public final ImageView chatZoomIn;

  /**
   * Among the chat input bindings in this package, only this one looks up input_container; its
   * FrameLayout type is enforced when bind assigns it.
   */
  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final ConstraintLayout inputMethodContainer;

  @NonNull
  public final View ivAudioInputBg;

  @NonNull
  public final ImageView ivAudioInputBgDecoration;

  @NonNull
  public final LottieAnimationView ivAudioInputLottie;

  @NonNull
  public final ImageView ivChatAudioOrText;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final ImageView ivChatStop;

  /**
   * Also specific to this binding; the other chat input binding has no iv_input_shadow lookup, so
   * code shared between the two cannot rely on this field.
   */
  @NonNull
  public final ImageView ivInputShadow;

  @NonNull
  public final TextView tvAudioInputTip;

  @NonNull
  public final TextView tvChatAudio;

  /**
   * An EditText despite the tv prefix, matching the field of the same name in the other chat input
   * binding.
   */
  @NonNull
  public final EditText tvChatText;

  /**
   * Reached only from bind once all sixteen lookups have returned views.
   */
  private ViewChatInputLayoutForInspectorBinding(@NonNull View rootView,
      @NonNull GTUITextView aiGeneratedTag, @NonNull View audioInputMethodBg,
      @NonNull Group audioInputMethodGroup, @NonNull ImageView chatZoomIn,
      @NonNull FrameLayout inputContainer, @NonNull ConstraintLayout inputMethodContainer,
      @NonNull View ivAudioInputBg, @NonNull ImageView ivAudioInputBgDecoration,
      @NonNull LottieAnimationView ivAudioInputLottie, @NonNull ImageView ivChatAudioOrText,
      @NonNull ImageView ivChatSend, @NonNull ImageView ivChatStop,
      @NonNull ImageView ivInputShadow, @NonNull TextView tvAudioInputTip,
      @NonNull TextView tvChatAudio, @NonNull EditText tvChatText) {
    this.rootView = rootView;
    this.aiGeneratedTag = aiGeneratedTag;
    this.audioInputMethodBg = audioInputMethodBg;
    this.audioInputMethodGroup = audioInputMethodGroup;
    this.chatZoomIn = chatZoomIn;
    this.inputContainer = inputContainer;
    this.inputMethodContainer = inputMethodContainer;
    this.ivAudioInputBg = ivAudioInputBg;
    this.ivAudioInputBgDecoration = ivAudioInputBgDecoration;
    this.ivAudioInputLottie = ivAudioInputLottie;
    this.ivChatAudioOrText = ivChatAudioOrText;
    this.ivChatSend = ivChatSend;
    this.ivChatStop = ivChatStop;
    this.ivInputShadow = ivInputShadow;
    this.tvAudioInputTip = tvAudioInputTip;
    this.tvChatAudio = tvChatAudio;
    this.tvChatText = tvChatText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputLayoutForInspectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at runtime, where @NonNull has no effect; a null parent fails with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate attaches the contents at once, so parent itself is
    // what bind receives and what getRoot later returns.
    inflater.inflate(R.layout.view_chat_input_layout_for_inspector, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatInputLayoutForInspectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The checks follow the field order, from ai_generated_tag first to tv_chat_text last, so when
    // several ids are absent the earliest one in this sequence is reported.
    missingId: {
      id = R.id.ai_generated_tag;
      GTUITextView aiGeneratedTag = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedTag == null) {
        break missingId;
      }

      id = R.id.audio_input_method_bg;
      View audioInputMethodBg = ViewBindings.findChildViewById(rootView, id);
      if (audioInputMethodBg == null) {
        break missingId;
      }

      id = R.id.audio_input_method_group;
      Group audioInputMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioInputMethodGroup == null) {
        break missingId;
      }

      id = R.id.chat_zoom_in;
      ImageView chatZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (chatZoomIn == null) {
        break missingId;
      }

      id = R.id.input_container;
      // The generic return takes its type from this local, so an input_container that is not a
      // FrameLayout throws ClassCastException rather than reaching the null check.
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_method_container;
      ConstraintLayout inputMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputMethodContainer == null) {
        break missingId;
      }

      id = R.id.iv_audio_input_bg;
      View ivAudioInputBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioInputBg == null) {
        break missingId;
      }

      id = R.id.iv_audio_input_bg_decoration;
      ImageView ivAudioInputBgDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioInputBgDecoration == null) {
        break missingId;
      }

      id = R.id.iv_audio_input_lottie;
      LottieAnimationView ivAudioInputLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioInputLottie == null) {
        break missingId;
      }

      id = R.id.iv_chat_audio_or_text;
      ImageView ivChatAudioOrText = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAudioOrText == null) {
        break missingId;
      }

      id = R.id.iv_chat_send;
      ImageView ivChatSend = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSend == null) {
        break missingId;
      }

      id = R.id.iv_chat_stop;
      ImageView ivChatStop = ViewBindings.findChildViewById(rootView, id);
      if (ivChatStop == null) {
        break missingId;
      }

      id = R.id.iv_input_shadow;
      ImageView ivInputShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivInputShadow == null) {
        break missingId;
      }

      id = R.id.tv_audio_input_tip;
      TextView tvAudioInputTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioInputTip == null) {
        break missingId;
      }

      id = R.id.tv_chat_audio;
      TextView tvChatAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvChatAudio == null) {
        break missingId;
      }

      id = R.id.tv_chat_text;
      EditText tvChatText = ViewBindings.findChildViewById(rootView, id);
      if (tvChatText == null) {
        break missingId;
      }

      // Every local is non-null here; the uncast rootView means any View, including the parent
      // from inflate, can serve as root.
      return new ViewChatInputLayoutForInspectorBinding(rootView, aiGeneratedTag, audioInputMethodBg,
          audioInputMethodGroup, chatZoomIn, inputContainer, inputMethodContainer, ivAudioInputBg,
          ivAudioInputBgDecoration, ivAudioInputLottie, ivChatAudioOrText, ivChatSend, ivChatStop,
          ivInputShadow, tvAudioInputTip, tvChatAudio, tvChatText);
    }
    // Example: if iv_input_shadow is absent, id holds R.id.iv_input_shadow, and the message ends
    // with its resource name, id/iv_input_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
