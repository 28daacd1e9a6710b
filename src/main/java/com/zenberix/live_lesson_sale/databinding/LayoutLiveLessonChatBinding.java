/*
 * View binding for layout_live_lesson_chat, whose only required child is the RecyclerView for chat
 * messages. inflate builds the layout and bind looks that view up, returning a binding with it and
 * the ConstraintLayout root, or throwing when it is absent.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.live_lesson_sale.R;

public final class LayoutLiveLessonChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; never null in a constructed binding.
   */
  @NonNull
  public final RecyclerView liveLessonChatMessagesRecyclerview;

  private LayoutLiveLessonChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView liveLessonChatMessagesRecyclerview) {
    this.rootView = rootView;
    this.liveLessonChatMessagesRecyclerview = liveLessonChatMessagesRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root with no parent LayoutParams.
   */
  @NonNull
  public static LayoutLiveLessonChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveLessonChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root; attachment is a separate addView call.
    View root = inflater.inflate(R.layout.layout_live_lesson_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveLessonChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, id always holds this value when the exception is thrown.
      id = R.id.live_lesson_chat_messages_recyclerview;
      RecyclerView liveLessonChatMessagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (liveLessonChatMessagesRecyclerview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the root is another type.
      return new LayoutLiveLessonChatBinding((ConstraintLayout) rootView,
          liveLessonChatMessagesRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
