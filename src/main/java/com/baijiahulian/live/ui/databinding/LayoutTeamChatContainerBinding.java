/*
 * Binds layout_team_chat_container, which inflate adds to a required parent that then serves as
 * the root. bind requires one FrameLayout child with ID view_teamwork_chat and throws a
 * NullPointerException naming that ID when it is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamChatContainerBinding implements ViewBinding {
  /**
   * Typed as View because the root is the parent given to inflate, or whatever view is passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout viewTeamworkChat;

  private LayoutTeamChatContainerBinding(@NonNull View rootView,
      @NonNull FrameLayout viewTeamworkChat) {
    this.rootView = rootView;
    this.viewTeamworkChat = viewTeamworkChat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content is attached to parent and the returned view is discarded, so bind
    // searches parent's descendants for the chat frame.
    inflater.inflate(R.layout.layout_team_chat_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamChatContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_teamwork_chat;
      FrameLayout viewTeamworkChat = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkChat == null) {
        break missingId;
      }

      return new LayoutTeamChatContainerBinding(rootView, viewTeamworkChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
