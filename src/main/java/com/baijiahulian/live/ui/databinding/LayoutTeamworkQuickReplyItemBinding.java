/*
 * Binds the quick-reply item layout, a ConstraintLayout root holding one required ImageView.
 * Inflating and binding an existing view both go through bind, which either returns a holder with
 * both references set or throws a NullPointerException naming the image's id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

@SuppressWarnings("all")
public final class LayoutTeamworkQuickReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView teamworkReplyImage;

  private LayoutTeamworkQuickReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView teamworkReplyImage) {
    this.rootView = rootView;
    this.teamworkReplyImage = teamworkReplyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamworkQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_teamwork_quick_reply_item, parent, false);
    // When true, parent must be non-null; addView places the inflated root after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamworkQuickReplyItemBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      // With only this one lookup, a failure here is the only way to reach the error path, so the
      // message always names this id.
      id = R.id.teamwork_reply_image;
      ImageView teamworkReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (teamworkReplyImage == null) {
        break missingId;
      }

      // rootView must really be a ConstraintLayout; any other type fails this cast after the image
      // was already found.
      return new LayoutTeamworkQuickReplyItemBinding((ConstraintLayout) rootView,
          teamworkReplyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
