/*
 * Binds the tutor-mode chat layout, exposing a FrameLayout for the chat list and a
 * TutorModeChatTitleView. inflate attaches the layout to a required parent and binds that parent,
 * so the binding's root is the caller's container. bind resolves both children by id or throws
 * naming the first absent one.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.tutor.view.TutorModeChatTitleView;

public final class TutorModeChatViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout chatList;

  @NonNull
  public final TutorModeChatTitleView tutorModeChatTitleView;

  private TutorModeChatViewBinding(@NonNull View rootView, @NonNull FrameLayout chatList,
      @NonNull TutorModeChatTitleView tutorModeChatTitleView) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.tutorModeChatTitleView = tutorModeChatTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModeChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here is what places chat_list and tutor_mode_chat_title_view under parent, where
    // bind then finds them.
    inflater.inflate(R.layout.tutor_mode_chat_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorModeChatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_list;
      FrameLayout chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.tutor_mode_chat_title_view;
      // The lookup is typed by the assignment, so a view with this id that is not a
      // TutorModeChatTitleView fails with ClassCastException rather than the missing-view error.
      TutorModeChatTitleView tutorModeChatTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tutorModeChatTitleView == null) {
        break missingId;
      }

      return new TutorModeChatViewBinding(rootView, chatList, tutorModeChatTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
