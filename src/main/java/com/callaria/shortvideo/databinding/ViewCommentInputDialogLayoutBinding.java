/*
 * Binds view_comment_input_dialog_layout, whose ConstraintLayout root holds a text field, a send
 * icon, a zoom icon, a divider and an inner input container. It uses the same child ids as the
 * chat input binding but has no avatar, change icon or role group. Both inflate overloads end in
 * bind, which requires all five children.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;

public final class ViewCommentInputDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatZoomIn;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final EditText tvChatText;

  private ViewCommentInputDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatZoomIn, @NonNull View divider,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView ivChatSend,
      @NonNull EditText tvChatText) {
    this.rootView = rootView;
    this.chatZoomIn = chatZoomIn;
    this.divider = divider;
    this.inputContainer = inputContainer;
    this.ivChatSend = ivChatSend;
    this.tvChatText = tvChatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentInputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentInputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; with attachToParent true the root is added by
    // the explicit addView, otherwise it is returned detached.
    View root = inflater.inflate(R.layout.view_comment_input_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentInputDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as zoom icon, divider, input container, send icon, text field; the
    // first null jumps out with id left on that child.
    missingId: {
      id = R.id.chat_zoom_in;
      ImageView chatZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (chatZoomIn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_chat_send;
      ImageView ivChatSend = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSend == null) {
        break missingId;
      }

      id = R.id.tv_chat_text;
      EditText tvChatText = ViewBindings.findChildViewById(rootView, id);
      if (tvChatText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view with another root type fails here.
      return new ViewCommentInputDialogLayoutBinding((ConstraintLayout) rootView, chatZoomIn,
          divider, inputContainer, ivChatSend, tvChatText);
    }
    // The resource name of the leftover id goes into the NullPointerException message, e.g. a
    // missing text field is reported by its tv_chat_text entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
