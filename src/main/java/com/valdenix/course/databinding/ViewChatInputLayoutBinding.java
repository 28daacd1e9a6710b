/*
 * Gives typed access to eighteen children of view_chat_input_layout. These include an EditText,
 * send, stop, camera and audio-or-text images, a Lottie animation with its background views, a
 * ConstraintLayout Group, a ChatImagePreviewView and two AISearchToolsView fields. inflate adds
 * the layout into the caller's parent and binds that parent, so getRoot returns the parent that
 * was passed in. bind walks the ids in a fixed order and either returns a binding with every field
 * non-null or throws a NullPointerException naming the first id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.card.view.AISearchToolsView;
import com.valdenix.course.aisearch.card.view.ChatImagePreviewView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewChatInputLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView aiGeneratedTag;

  @NonNull
  public final View audioInputMethodBg;

  /**
   * A ConstraintLayout Group only references other views by id, so changing its visibility affects
   * the views it lists rather than drawing anything of its own.
   */
  @NonNull
  public final Group audioInputMethodGroup;

  @NonNull
  public final ChatImagePreviewView chatImagePreview;

  @NonNull
  public final ImageView chatZoomIn;

  /**
   * Looked up under holder_tools_container, a separate id from tools_container, so the two
   * AISearchToolsView fields refer to different entries in the layout.
   */
  @NonNull
  public final AISearchToolsView holderToolsContainer;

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
  public final ImageView ivChatCamera;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final ImageView ivChatStop;

  @NonNull
  public final AISearchToolsView toolsContainer;

  @NonNull
  public final TextView tvAudioInputTip;

  @NonNull
  public final TextView tvChatAudio;

  /**
   * Typed as EditText despite its tv prefix, so it accepts input; bind fails with
   * ClassCastException if the layout places a plain TextView under tv_chat_text.
   */
  @NonNull
  public final EditText tvChatText;

  /**
   * Private; reached only from bind after all eighteen lookups have succeeded.
   */
  private ViewChatInputLayoutBinding(@NonNull View rootView,
      @NonNull GTUITextView aiGeneratedTag, @NonNull View audioInputMethodBg,
      @NonNull Group audioInputMethodGroup, @NonNull ChatImagePreviewView chatImagePreview,
      @NonNull ImageView chatZoomIn, @NonNull AISearchToolsView holderToolsContainer,
      @NonNull ConstraintLayout inputMethodContainer, @NonNull View ivAudioInputBg,
      @NonNull ImageView ivAudioInputBgDecoration, @NonNull LottieAnimationView ivAudioInputLottie,
      @NonNull ImageView ivChatAudioOrText, @NonNull ImageView ivChatCamera,
      @NonNull ImageView ivChatSend, @NonNull ImageView ivChatStop,
      @NonNull AISearchToolsView toolsContainer, @NonNull TextView tvAudioInputTip,
      @NonNull TextView tvChatAudio, @NonNull EditText tvChatText) {
    this.rootView = rootView;
    this.aiGeneratedTag = aiGeneratedTag;
    this.audioInputMethodBg = audioInputMethodBg;
    this.audioInputMethodGroup = audioInputMethodGroup;
    this.chatImagePreview = chatImagePreview;
    this.chatZoomIn = chatZoomIn;
    this.holderToolsContainer = holderToolsContainer;
    this.inputMethodContainer = inputMethodContainer;
    this.ivAudioInputBg = ivAudioInputBg;
    this.ivAudioInputBgDecoration = ivAudioInputBgDecoration;
    this.ivAudioInputLottie = ivAudioInputLottie;
    this.ivChatAudioOrText = ivChatAudioOrText;
    this.ivChatCamera = ivChatCamera;
    this.ivChatSend = ivChatSend;
    this.ivChatStop = ivChatStop;
    this.toolsContainer = toolsContainer;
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
  public static ViewChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull has no runtime effect, so a null parent fails
    // here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated contents to parent immediately; the return value is ignored and parent
    // becomes the root handed to bind.
    inflater.inflate(R.layout.view_chat_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatInputLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookup order decides which id is reported when several are absent: if both chat_zoom_in and
    // tv_chat_text are missing, only chat_zoom_in is named, because its check runs first.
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

      id = R.id.chat_image_preview;
      // The generic lookup takes its type from the declared local, so a view of another class
      // under chat_image_preview throws ClassCastException here instead of the
      // NullPointerException below.
      ChatImagePreviewView chatImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (chatImagePreview == null) {
        break missingId;
      }

      id = R.id.chat_zoom_in;
      ImageView chatZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (chatZoomIn == null) {
        break missingId;
      }

      id = R.id.holder_tools_container;
      AISearchToolsView holderToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (holderToolsContainer == null) {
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

      id = R.id.iv_chat_camera;
      ImageView ivChatCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivChatCamera == null) {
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

      id = R.id.tools_container;
      AISearchToolsView toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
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

      // All eighteen locals are non-null at this point; rootView is passed uncast, so the root may
      // be any View, including the parent from inflate.
      return new ViewChatInputLayoutBinding(rootView, aiGeneratedTag, audioInputMethodBg,
          audioInputMethodGroup, chatImagePreview, chatZoomIn, holderToolsContainer,
          inputMethodContainer, ivAudioInputBg, ivAudioInputBgDecoration, ivAudioInputLottie,
          ivChatAudioOrText, ivChatCamera, ivChatSend, ivChatStop, toolsContainer,
          tvAudioInputTip, tvChatAudio, tvChatText);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being an unchecked exception, it needs no try block at call sites, and a layout lacking any
    // listed id fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
