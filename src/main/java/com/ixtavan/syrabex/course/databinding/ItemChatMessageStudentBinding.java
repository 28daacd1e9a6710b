/*
 * Binds the student chat item layout: a FrameLayout root holding a LinearLayout message container,
 * a Lottie animation view and the message text view. The inflate overloads create the root
 * detached, attach it to the parent only on request and pass it to bind. bind resolves all three
 * children by id and fails with a NullPointerException naming the first missing one.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class ItemChatMessageStudentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final LottieAnimationView messageEmptyAnimator;

  @NonNull
  public final TextView messageTextView;

  private ItemChatMessageStudentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout messageContainer,
      @NonNull LottieAnimationView messageEmptyAnimator, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageEmptyAnimator = messageEmptyAnimator;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's own FrameLayout, which bind needs
    // as its root; parent only lends layout params.
    View root = inflater.inflate(R.layout.item_chat_message_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null: if messageContainer exists but
      // message_empty_animator does not, the exception names message_empty_animator whether or not
      // messageTextView exists.
      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_empty_animator;
      LottieAnimationView messageEmptyAnimator = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyAnimator == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Casting here means a root that is not a FrameLayout throws ClassCastException even when
      // every child was found.
      return new ItemChatMessageStudentBinding((FrameLayout) rootView, messageContainer,
          messageEmptyAnimator, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
