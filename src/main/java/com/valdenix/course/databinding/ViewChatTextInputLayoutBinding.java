/*
 * Holds typed references to every view of the chat input bar layout: a LinearLayout root with an
 * edit field, an image preview, zoom, audio, camera and send icons, two containers, a tools holder
 * and two shadow views. Both inflate methods create the layout and end in bind, which can also be
 * called on a view inflated elsewhere. bind looks up all eleven children once and the constructor
 * stores them, so later access is a plain field read. If the layout lacks any listed id, bind
 * throws a NullPointerException naming that id instead of failing later at first use.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.card.view.ChatImagePreviewView;

public final class ViewChatTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText chatEdit;

  @NonNull
  public final ChatImagePreviewView chatImagePreview;

  @NonNull
  public final ImageView chatZoomIn;

  @NonNull
  public final ConstraintLayout inputClContainer;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final ImageView ivChatAudio;

  @NonNull
  public final ImageView ivChatCamera;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final ImageView ivInputShadow;

  @NonNull
  public final View shadow;

  @NonNull
  public final FrameLayout toolsContainerHolder;

  /**
   * Private, so instances come only from bind, and only after every argument was found.
   */
  private ViewChatTextInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText chatEdit,
      @NonNull ChatImagePreviewView chatImagePreview, @NonNull ImageView chatZoomIn,
      @NonNull ConstraintLayout inputClContainer, @NonNull FrameLayout inputContainer,
      @NonNull ImageView ivChatAudio, @NonNull ImageView ivChatCamera, @NonNull ImageView ivChatSend,
      @NonNull ImageView ivInputShadow, @NonNull View shadow,
      @NonNull FrameLayout toolsContainerHolder) {
    this.rootView = rootView;
    this.chatEdit = chatEdit;
    this.chatImagePreview = chatImagePreview;
    this.chatZoomIn = chatZoomIn;
    this.inputClContainer = inputClContainer;
    this.inputContainer = inputContainer;
    this.ivChatAudio = ivChatAudio;
    this.ivChatCamera = ivChatCamera;
    this.ivChatSend = ivChatSend;
    this.ivInputShadow = ivInputShadow;
    this.shadow = shadow;
    this.toolsContainerHolder = toolsContainerHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's XML layout params get built; attachToRoot stays false
    // because attaching here would return the parent, while bind needs the new root.
    View root = inflater.inflate(R.layout.view_chat_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTextInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the error code below; the return inside the block runs only
    // when all eleven views were found.
    missingId: {
      id = R.id.chat_edit;
      // Only the children of rootView are searched, and the result is cast to the declared type,
      // so a view with this id but an incompatible class throws ClassCastException instead of the
      // missing-view error.
      EditText chatEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatEdit == null) {
        break missingId;
      }

      id = R.id.chat_image_preview;
      ChatImagePreviewView chatImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (chatImagePreview == null) {
        break missingId;
      }

      id = R.id.chat_zoom_in;
      ImageView chatZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (chatZoomIn == null) {
        break missingId;
      }

      id = R.id.input_cl_container;
      ConstraintLayout inputClContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputClContainer == null) {
        break missingId;
      }

      id = R.id.input_container;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_chat_audio;
      ImageView ivChatAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAudio == null) {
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

      id = R.id.iv_input_shadow;
      ImageView ivInputShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivInputShadow == null) {
        break missingId;
      }

      // Declared as plain View, so any widget with this id is accepted.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tools_container_holder;
      FrameLayout toolsContainerHolder = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainerHolder == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all child lookups
      // have passed.
      return new ViewChatTextInputLayoutBinding((LinearLayout) rootView, chatEdit,
          chatImagePreview, chatZoomIn, inputClContainer, inputContainer, ivChatAudio, ivChatCamera,
          ivChatSend, ivInputShadow, shadow, toolsContainerHolder);
    }
    // Reached only through a break, with id left at the failed lookup: if chat_edit exists but
    // chat_image_preview does not, the message names chat_image_preview in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
