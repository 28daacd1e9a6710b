/*
 * Gives typed access to the chat panel layout, which is inflated straight into a caller's parent
 * rather than as a separate root. inflate requires a non-null parent, inflates the layout into it,
 * and then binds against that parent, so getRoot returns the parent itself. bind resolves nine
 * child views, including a PureChatView, in a fixed order and throws naming the first one it
 * cannot find. No overload creates the layout detached.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.chat.PureChatView;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowChatBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever view was passed to bind, which after inflate is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout chatTabFl;

  @NonNull
  public final TextView chatTabOnlineTv;

  @NonNull
  public final View chatTabOnlineView;

  @NonNull
  public final TextView chatTabTv;

  @NonNull
  public final View chatTabView;

  @NonNull
  public final LinearLayout onlineStudentLl;

  @NonNull
  public final PureChatView pureChatView;

  @NonNull
  public final View spaceTopView;

  @NonNull
  public final View tabSpaceView;

  private LayoutFlowChatBinding(@NonNull View rootView, @NonNull LinearLayout chatTabFl,
      @NonNull TextView chatTabOnlineTv, @NonNull View chatTabOnlineView,
      @NonNull TextView chatTabTv, @NonNull View chatTabView,
      @NonNull LinearLayout onlineStudentLl, @NonNull PureChatView pureChatView,
      @NonNull View spaceTopView, @NonNull View tabSpaceView) {
    this.rootView = rootView;
    this.chatTabFl = chatTabFl;
    this.chatTabOnlineTv = chatTabOnlineTv;
    this.chatTabOnlineView = chatTabOnlineView;
    this.chatTabTv = chatTabTv;
    this.chatTabView = chatTabView;
    this.onlineStudentLl = onlineStudentLl;
    this.pureChatView = pureChatView;
    this.spaceTopView = spaceTopView;
    this.tabSpaceView = tabSpaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // parent fail right away with the message "parent" instead of later inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; that is why the binding is
    // built from parent rather than from the inflated result.
    inflater.inflate(R.layout.layout_flow_chat, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_tab_fl;
      LinearLayout chatTabFl = ViewBindings.findChildViewById(rootView, id);
      if (chatTabFl == null) {
        break missingId;
      }

      id = R.id.chat_tab_online_tv;
      TextView chatTabOnlineTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTabOnlineTv == null) {
        break missingId;
      }

      id = R.id.chat_tab_online_view;
      View chatTabOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (chatTabOnlineView == null) {
        break missingId;
      }

      id = R.id.chat_tab_tv;
      TextView chatTabTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTabTv == null) {
        break missingId;
      }

      id = R.id.chat_tab_view;
      View chatTabView = ViewBindings.findChildViewById(rootView, id);
      if (chatTabView == null) {
        break missingId;
      }

      id = R.id.online_student_ll;
      LinearLayout onlineStudentLl = ViewBindings.findChildViewById(rootView, id);
      if (onlineStudentLl == null) {
        break missingId;
      }

      id = R.id.pure_chat_view;
      // The lookup is generic, so the result is cast to PureChatView on assignment; a view of
      // another class under this ID would throw ClassCastException.
      PureChatView pureChatView = ViewBindings.findChildViewById(rootView, id);
      if (pureChatView == null) {
        break missingId;
      }

      id = R.id.space_top_view;
      View spaceTopView = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopView == null) {
        break missingId;
      }

      id = R.id.tab_space_view;
      View tabSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (tabSpaceView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new LayoutFlowChatBinding(rootView, chatTabFl, chatTabOnlineTv, chatTabOnlineView,
          chatTabTv, chatTabView, onlineStudentLl, pureChatView, spaceTopView, tabSpaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
