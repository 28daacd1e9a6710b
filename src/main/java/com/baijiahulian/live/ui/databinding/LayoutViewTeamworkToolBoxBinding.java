/*
 * Binds the tool box layout's two icon views, a message icon and a quick reply icon, under a
 * ConstraintLayout root. Every inflate path ends in bind, which looks up both icons by id in that
 * order and throws a NullPointerException naming the first one that is missing.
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

public final class LayoutViewTeamworkToolBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewToolboxMessageIcon;

  @NonNull
  public final ImageView viewToolboxQuickReplyIcon;

  private LayoutViewTeamworkToolBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewToolboxMessageIcon, @NonNull ImageView viewToolboxQuickReplyIcon) {
    this.rootView = rootView;
    this.viewToolboxMessageIcon = viewToolboxMessageIcon;
    this.viewToolboxQuickReplyIcon = viewToolboxQuickReplyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamworkToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and its layout
    // params are not resolved from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamworkToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the addView below does
    // the attaching; that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_teamwork_tool_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamworkToolBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If this first lookup fails, the quick reply icon is never searched for and the error names
      // view_toolbox_message_icon.
      id = R.id.view_toolbox_message_icon;
      ImageView viewToolboxMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewToolboxMessageIcon == null) {
        break missingId;
      }

      id = R.id.view_toolbox_quick_reply_icon;
      ImageView viewToolboxQuickReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewToolboxQuickReplyIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when both icons were found.
      return new LayoutViewTeamworkToolBoxBinding((ConstraintLayout) rootView,
          viewToolboxMessageIcon, viewToolboxQuickReplyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
