/*
 * Binds a RelativeLayout inflated from R.layout.wzzb_playback_tablayout_msg to its two TextViews,
 * liveTablayoutItem and liveTablayoutUnderLine. inflate creates the view and hands it to bind.
 * bind looks the ids up in a fixed order and returns an instance only if both are found; otherwise
 * it throws naming the first absent id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackTablayoutMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView liveTablayoutItem;

  @NonNull
  public final TextView liveTablayoutUnderLine;

  private WzzbPlaybackTablayoutMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView liveTablayoutItem, @NonNull TextView liveTablayoutUnderLine) {
    this.rootView = rootView;
    this.liveTablayoutItem = liveTablayoutItem;
    this.liveTablayoutUnderLine = liveTablayoutUnderLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackTablayoutMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackTablayoutMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root. With attachToParent true the root is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.wzzb_playback_tablayout_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackTablayoutMsgBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.live_tablayout_item;
      TextView liveTablayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (liveTablayoutItem == null) {
        break missingId;
      }

      // Checked only after liveTablayoutItem was found, so if both ids are absent the message
      // names live_tablayout_item alone.
      id = R.id.live_tablayout_under_line;
      TextView liveTablayoutUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (liveTablayoutUnderLine == null) {
        break missingId;
      }

      return new WzzbPlaybackTablayoutMsgBinding((RelativeLayout) rootView, liveTablayoutItem,
          liveTablayoutUnderLine);
    }
    // getResourceName gives the package:type/entry form, so a missing under-line view reports a
    // name ending in id/live_tablayout_under_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
