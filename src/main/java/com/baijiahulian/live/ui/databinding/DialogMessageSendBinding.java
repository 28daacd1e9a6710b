/*
 * Holds typed references to the views of the dialog_message_send resource: an emoji ImageView, a
 * TextView used as the send button, a ConstraintLayout, a FrameLayout and an EditText. inflate
 * reads the layout and hands its root to bind, which resolves the five ids in order and throws on
 * the first absent one. bind alone can wrap an already inflated tree. getRoot returns the
 * RelativeLayout at the top.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogMessageEmoji;

  @NonNull
  public final TextView dialogMessageSendBtn;

  @NonNull
  public final ConstraintLayout dialogMessageSendConstraintLayout;

  @NonNull
  public final FrameLayout dialogMessageSendEmoji;

  @NonNull
  public final EditText dialogMessageSendEt;

  /**
   * Only bind calls this, so each argument has already been checked for null.
   */
  private DialogMessageSendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogMessageEmoji, @NonNull TextView dialogMessageSendBtn,
      @NonNull ConstraintLayout dialogMessageSendConstraintLayout,
      @NonNull FrameLayout dialogMessageSendEmoji, @NonNull EditText dialogMessageSendEt) {
    this.rootView = rootView;
    this.dialogMessageEmoji = dialogMessageEmoji;
    this.dialogMessageSendBtn = dialogMessageSendBtn;
    this.dialogMessageSendConstraintLayout = dialogMessageSendConstraintLayout;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
    this.dialogMessageSendEt = dialogMessageSendEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches the root. When
    // attachToParent is true, the root is added afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageSendBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, which is what the exception below reports
    // after a break.
    missingId: {
      id = R.id.dialog_message_emoji;
      ImageView dialogMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_btn;
      TextView dialogMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendBtn == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_constraintLayout;
      // The found view is assigned to the declared type, so a view with this id but another class
      // fails with ClassCastException.
      ConstraintLayout dialogMessageSendConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_et;
      EditText dialogMessageSendEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout must keep that root type.
      return new DialogMessageSendBinding((RelativeLayout) rootView, dialogMessageEmoji,
          dialogMessageSendBtn, dialogMessageSendConstraintLayout, dialogMessageSendEmoji,
          dialogMessageSendEt);
    }
    // For example, with the emoji view and send button present but
    // dialog_message_send_constraintLayout absent, the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
