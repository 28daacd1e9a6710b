/*
 * Binds the teacher chat item layout to typed fields for its FrameLayout root and three children:
 * the LinearLayout message container, a Lottie animation view and the message text view. Each
 * inflate overload inflates a detached root, adds it to the parent only when asked, and hands it
 * to bind. bind finds every child by id and, if any is missing, throws naming the first absent id.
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

public final class ItemChatMessageTeacherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final LottieAnimationView messageEmptyAnimator;

  @NonNull
  public final TextView messageTextView;

  private ItemChatMessageTeacherBinding(@NonNull FrameLayout rootView,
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
  public static ItemChatMessageTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so the root is left detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_teacher, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageTeacherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      // Reached only after the container and animator were found; if this lookup fails, id still
      // names messageTextView when the exception text is built.
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new ItemChatMessageTeacherBinding((FrameLayout) rootView, messageContainer,
          messageEmptyAnimator, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
