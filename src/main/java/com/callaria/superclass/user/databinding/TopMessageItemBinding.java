/*
 * Gives typed access to a message row: a ConstraintLayout root holding an avatar image, a count
 * text and a title in a GTUITextView. inflate builds the views and defers to bind, which resolves
 * the three children in a fixed order and throws as soon as one is missing, so a binding never
 * holds a null child.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.user.R;

public final class TopMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final GTUITextView messageTitle;

  private TopMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messageAvatar, @NonNull TextView messageCount,
      @NonNull GTUITextView messageTitle) {
    this.rootView = rootView;
    this.messageAvatar = messageAvatar;
    this.messageCount = messageCount;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the failed view; if the avatar is
    // found but message_count is not, the exception names message_count and message_title is never
    // searched.
    missingId: {
      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.message_title;
      // The found view is cast to the declared local type on assignment, so a view with this ID
      // that is not a GTUITextView fails with a ClassCastException.
      GTUITextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      return new TopMessageItemBinding((ConstraintLayout) rootView, messageAvatar, messageCount,
          messageTitle);
    }
    // This is reached only through a break, so id is the first ID with no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
