/*
 * Binds fragment_message_new, exposing seven views under a RelativeLayout root: a HeadBar, a
 * UiStateView, a RelativeLayout, an InScrollListView, a NotificationOpenView, a RecyclerView and a
 * TextView. inflate builds the tree and passes its root to bind. bind resolves the seven IDs in a
 * fixed order and stops at the first absent one, so the result is all-or-nothing: either every
 * field is set or a NullPointerException names the missing ID. Callers holding an already inflated
 * root can skip inflate and call bind alone.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.NotificationOpenView;
import com.callaria.superclass.user.R;

public final class FragmentMessageNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadBar discoverfragmentHeadbar;

  @NonNull
  public final UiStateView messageCenterStateView;

  /**
   * Found by ID below the root, so this is a distinct view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final InScrollListView mymessageactivityMessageListview;

  @NonNull
  public final NotificationOpenView notificationView;

  @NonNull
  public final RecyclerView topMessageList;

  @NonNull
  public final TextView tvMyMessage;

  /**
   * Private, so bind is the only way to build an instance and every instance has passed all seven
   * lookups.
   */
  private FragmentMessageNewBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadBar discoverfragmentHeadbar, @NonNull UiStateView messageCenterStateView,
      @NonNull RelativeLayout messageContent,
      @NonNull InScrollListView mymessageactivityMessageListview,
      @NonNull NotificationOpenView notificationView, @NonNull RecyclerView topMessageList,
      @NonNull TextView tvMyMessage) {
    this.rootView = rootView;
    this.discoverfragmentHeadbar = discoverfragmentHeadbar;
    this.messageCenterStateView = messageCenterStateView;
    this.messageContent = messageContent;
    this.mymessageactivityMessageListview = mymessageactivityMessageListview;
    this.notificationView = notificationView;
    this.topMessageList = topMessageList;
    this.tvMyMessage = tvMyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; attaching afterwards keeps the returned root the
   * inflated layout. A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static FragmentMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // For a layout lacking notification_view, the first four lookups succeed, id holds the
    // notification_view ID at the break, and the top_message_list and tv_my_message lookups are
    // never made.
    missingId: {
      id = R.id.discoverfragment_headbar;
      // The lookup's generic result is cast to the local's type on assignment, so a view with this
      // ID but of another class throws ClassCastException instead of taking the break.
      HeadBar discoverfragmentHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (discoverfragmentHeadbar == null) {
        break missingId;
      }

      id = R.id.message_center_state_view;
      UiStateView messageCenterStateView = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterStateView == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.mymessageactivity_message_listview;
      InScrollListView mymessageactivityMessageListview = ViewBindings.findChildViewById(rootView, id);
      if (mymessageactivityMessageListview == null) {
        break missingId;
      }

      id = R.id.notification_view;
      NotificationOpenView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.top_message_list;
      RecyclerView topMessageList = ViewBindings.findChildViewById(rootView, id);
      if (topMessageList == null) {
        break missingId;
      }

      id = R.id.tv_my_message;
      TextView tvMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessage == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a RelativeLayout throws ClassCastException
      // even after every child was found.
      return new FragmentMessageNewBinding((RelativeLayout) rootView, discoverfragmentHeadbar,
          messageCenterStateView, messageContent, mymessageactivityMessageListview, notificationView,
          topMessageList, tvMyMessage);
    }
    // The resource name is resolved only on failure, from the ID left in id by the last lookup
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
