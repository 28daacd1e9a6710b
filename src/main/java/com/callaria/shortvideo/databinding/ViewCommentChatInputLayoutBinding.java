/*
 * Binds view_comment_chat_input_layout, a ConstraintLayout with an editable text field, a send
 * icon, a zoom icon, a divider, an inner input container, and a role area made of an avatar, a
 * change icon and a constraint Group. Callers inflate a new instance or bind an existing view.
 * Either way, bind looks up eight required children in a fixed order and throws on the first one
 * absent, so a binding is never built partly filled.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewCommentChatInputLayoutBinding implements ViewBinding {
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
  public final CircleImageView roleAvatar;

  @NonNull
  public final ImageView roleChangeIv;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references; here
   * it is held like any other child.
   */
  @NonNull
  public final Group roleContainer;

  @NonNull
  public final EditText tvChatText;

  private ViewCommentChatInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatZoomIn, @NonNull View divider,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView ivChatSend,
      @NonNull CircleImageView roleAvatar, @NonNull ImageView roleChangeIv,
      @NonNull Group roleContainer, @NonNull EditText tvChatText) {
    this.rootView = rootView;
    this.chatZoomIn = chatZoomIn;
    this.divider = divider;
    this.inputContainer = inputContainer;
    this.ivChatSend = ivChatSend;
    this.roleAvatar = roleAvatar;
    this.roleChangeIv = roleChangeIv;
    this.roleContainer = roleContainer;
    this.tvChatText = tvChatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.view_comment_chat_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentChatInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run zoom icon, divider, input container, send icon, avatar, change icon, role
    // group, text field; e.g. with the avatar missing, id is R.id.role_avatar and the last three
    // are never looked up.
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

      id = R.id.role_avatar;
      CircleImageView roleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roleAvatar == null) {
        break missingId;
      }

      id = R.id.role_change_iv;
      ImageView roleChangeIv = ViewBindings.findChildViewById(rootView, id);
      if (roleChangeIv == null) {
        break missingId;
      }

      id = R.id.role_container;
      Group roleContainer = ViewBindings.findChildViewById(rootView, id);
      if (roleContainer == null) {
        break missingId;
      }

      id = R.id.tv_chat_text;
      EditText tvChatText = ViewBindings.findChildViewById(rootView, id);
      if (tvChatText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // here after all children were found.
      return new ViewCommentChatInputLayoutBinding((ConstraintLayout) rootView, chatZoomIn, divider,
          inputContainer, ivChatSend, roleAvatar, roleChangeIv, roleContainer, tvChatText);
    }
    // Reached only through a break above, so id is always the id of the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
