/*
 * Wraps the item_video_render_connect_xstream_tcp_noitce layout, a LinearLayout whose only
 * required child is a state text view. The inflate overloads build the tree and call bind. bind
 * takes the root as the container and looks up the text by id. It therefore has a single failure
 * path, a missing state text.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemVideoRenderConnectXstreamTcpNoitceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; kept as a separate field and filled by a cast in bind.
   */
  @NonNull
  public final LinearLayout itemVideoRenderContainer;

  @NonNull
  public final TextView itemVideoRenderNoticeState;

  private ItemVideoRenderConnectXstreamTcpNoitceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemVideoRenderContainer,
      @NonNull TextView itemVideoRenderNoticeState) {
    this.rootView = rootView;
    this.itemVideoRenderContainer = itemVideoRenderContainer;
    this.itemVideoRenderNoticeState = itemVideoRenderNoticeState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRenderConnectXstreamTcpNoitceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRenderConnectXstreamTcpNoitceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; adding to it is a separate step controlled
    // by attachToParent.
    View root = inflater.inflate(R.layout.item_video_render_connect_xstream_tcp_noitce, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRenderConnectXstreamTcpNoitceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Taking the container from the root itself means only the state text id can reach the error
      // path.
      LinearLayout itemVideoRenderContainer = (LinearLayout) rootView;

      id = R.id.item_video_render_notice_state;
      TextView itemVideoRenderNoticeState = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRenderNoticeState == null) {
        break missingId;
      }

      return new ItemVideoRenderConnectXstreamTcpNoitceBinding((LinearLayout) rootView,
          itemVideoRenderContainer, itemVideoRenderNoticeState);
    }
    // Resolving the name gives a readable message; with one lookup it always names the state text
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
