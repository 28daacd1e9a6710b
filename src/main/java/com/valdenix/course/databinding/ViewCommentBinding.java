/*
 * Binds a layout holding a comment text view and an avatar image, which inflate merges into a
 * required parent before binding that parent as the root. Lookups run content first, then avatar,
 * and the first missing one is reported by resource name in a NullPointerException.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class ViewCommentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView viewCommentContent;

  @NonNull
  public final CircularImage viewCommentUserAvatar;

  private ViewCommentBinding(@NonNull View rootView, @NonNull TextView viewCommentContent,
      @NonNull CircularImage viewCommentUserAvatar) {
    this.rootView = rootView;
    this.viewCommentContent = viewCommentContent;
    this.viewCommentUserAvatar = viewCommentUserAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since the content has nowhere else to go and
    // bind needs parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_comment, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_comment_content;
      TextView viewCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (viewCommentContent == null) {
        break missingId;
      }

      id = R.id.view_comment_user_avatar;
      CircularImage viewCommentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewCommentUserAvatar == null) {
        break missingId;
      }

      // rootView is stored uncast, so the binding's root is whatever view bind was given, which
      // from inflate is the parent.
      return new ViewCommentBinding(rootView, viewCommentContent, viewCommentUserAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
