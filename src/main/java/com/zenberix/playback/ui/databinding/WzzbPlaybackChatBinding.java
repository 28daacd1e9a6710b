/*
 * Gives typed access to the chat panel's control row, its three recycler lists and its inner
 * container, so callers avoid repeated ID lookups. Both inflate overloads end in bind, which finds
 * each child once and builds the instance through the private constructor. getRoot returns the
 * outer RelativeLayout. A layout lacking any of the five IDs fails inside bind with an exception
 * naming the first absent ID, so no field is ever left null.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

/**
 * Instances come only from bind, so every public field holds a view that was actually found.
 */
public final class WzzbPlaybackChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatMessageControlLl;

  @NonNull
  public final RecyclerView chatMessageQuickStatsUpdateRecycler;

  @NonNull
  public final RecyclerView chatMessageRecycleview;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  @NonNull
  public final RecyclerView fragmentQuickStatsUpdateRecycler;

  private WzzbPlaybackChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatMessageControlLl,
      @NonNull RecyclerView chatMessageQuickStatsUpdateRecycler,
      @NonNull RecyclerView chatMessageRecycleview, @NonNull RelativeLayout chatMessageRoot,
      @NonNull RecyclerView fragmentQuickStatsUpdateRecycler) {
    this.rootView = rootView;
    this.chatMessageControlLl = chatMessageControlLl;
    this.chatMessageQuickStatsUpdateRecycler = chatMessageQuickStatsUpdateRecycler;
    this.chatMessageRecycleview = chatMessageRecycleview;
    this.chatMessageRoot = chatMessageRoot;
    this.fragmentQuickStatsUpdateRecycler = fragmentQuickStatsUpdateRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it from
    // attaching, so the addView below does the attaching once; attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.wzzb_playback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackChatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Lookups run in the order below and the block is left at the first null; if the first three
    // are found and chat_message_root is not, id still holds R.id.chat_message_root when the error
    // is built.
    missingId: {
      id = R.id.chat_message_control_ll;
      LinearLayout chatMessageControlLl = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageControlLl == null) {
        break missingId;
      }

      id = R.id.chat_message_quick_stats_update_recycler;
      RecyclerView chatMessageQuickStatsUpdateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageQuickStatsUpdateRecycler == null) {
        break missingId;
      }

      id = R.id.chat_message_recycleview;
      RecyclerView chatMessageRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageRecycleview == null) {
        break missingId;
      }

      id = R.id.chat_message_root;
      RelativeLayout chatMessageRoot = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageRoot == null) {
        break missingId;
      }

      id = R.id.fragment_quick_stats_update_recycler;
      RecyclerView fragmentQuickStatsUpdateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickStatsUpdateRecycler == null) {
        break missingId;
      }

      // The root is cast only after all five children resolve, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new WzzbPlaybackChatBinding((RelativeLayout) rootView, chatMessageControlLl,
          chatMessageQuickStatsUpdateRecycler, chatMessageRecycleview, chatMessageRoot,
          fragmentQuickStatsUpdateRecycler);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
