/*
 * Binds the fragment_dialog_tutor_chat layout, a RelativeLayout root containing two
 * ConstraintLayouts, a close image and a title RelativeLayout, to typed fields. Every path to an
 * instance passes through bind, which resolves chat_list, chat_state_view, iv_close and rl_title
 * in that order. It throws NullPointerException naming the first one it cannot find, so no field
 * of a returned binding is null.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class FragmentDialogTutorChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout chatList;

  @NonNull
  public final ConstraintLayout chatStateView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTitle;

  private FragmentDialogTutorChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout chatList, @NonNull ConstraintLayout chatStateView,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.chatStateView = chatStateView;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTutorChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTutorChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attach is forced false so the layout's root, not
    // the parent, is handed to bind. The add below runs only when asked and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dialog_tutor_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTutorChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress; for example, if iv_close is absent after both
    // ConstraintLayouts resolve, the message reports iv_close and rl_title is skipped.
    missingId: {
      id = R.id.chat_list;
      ConstraintLayout chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_state_view;
      ConstraintLayout chatStateView = ViewBindings.findChildViewById(rootView, id);
      if (chatStateView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentDialogTutorChatBinding((RelativeLayout) rootView, chatList,
          chatStateView, ivClose, rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
