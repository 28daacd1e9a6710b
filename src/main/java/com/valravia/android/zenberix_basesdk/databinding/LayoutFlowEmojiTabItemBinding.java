/*
 * Gives typed access to a single emoji tab item: a FrameLayout root holding one
 * AppCompatImageView. inflate creates it detached, optionally adds it to a parent, and bind looks
 * up the image by ID, throwing a NullPointerException with the resource name when it is missing.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowEmojiTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView flowEmojiTabIv;

  private LayoutFlowEmojiTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView flowEmojiTabIv) {
    this.rootView = rootView;
    this.flowEmojiTabIv = flowEmojiTabIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the item itself; if attachToParent is
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_flow_emoji_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowEmojiTabItemBinding bind(@NonNull View rootView) {
    // With only one required child, a plain null check replaces the labeled block used when
    // several lookups share one error path.
    int id = R.id.flow_emoji_tab_iv;
    AppCompatImageView flowEmojiTabIv = ViewBindings.findChildViewById(rootView, id);
    if (flowEmojiTabIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast is the only check on the root's type; any other root class throws
    // ClassCastException here.
    return new LayoutFlowEmojiTabItemBinding((FrameLayout) rootView, flowEmojiTabIv);
  }
}
