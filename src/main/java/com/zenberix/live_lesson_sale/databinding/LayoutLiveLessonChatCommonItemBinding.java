/*
 * View binding for layout_live_lesson_chat_common_item, a ConstraintLayout root holding one
 * message text view. The root doubles as the container field, so bind performs a single lookup for
 * the content view and throws naming its id if that view is missing.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.live_lesson_sale.R;

public final class LayoutLiveLessonChatCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout liveLessonChatMessageContainer;

  @NonNull
  public final AppCompatTextView liveLessonChatMessageContent;

  private LayoutLiveLessonChatCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveLessonChatMessageContainer,
      @NonNull AppCompatTextView liveLessonChatMessageContent) {
    this.rootView = rootView;
    this.liveLessonChatMessageContainer = liveLessonChatMessageContainer;
    this.liveLessonChatMessageContent = liveLessonChatMessageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveLessonChatCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveLessonChatCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root; attachToParent then adds it to
    // parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.layout_live_lesson_chat_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveLessonChatCommonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned, so a non-ConstraintLayout root fails here with
      // ClassCastException and not with the missing-view message.
      ConstraintLayout liveLessonChatMessageContainer = (ConstraintLayout) rootView;

      id = R.id.live_lesson_chat_message_content;
      AppCompatTextView liveLessonChatMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (liveLessonChatMessageContent == null) {
        break missingId;
      }

      return new LayoutLiveLessonChatCommonItemBinding((ConstraintLayout) rootView,
          liveLessonChatMessageContainer, liveLessonChatMessageContent);
    }
    // id is read only after the one break, which follows its assignment, so it always holds the
    // content view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
