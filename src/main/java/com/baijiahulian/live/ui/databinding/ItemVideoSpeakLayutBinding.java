/*
 * Wraps the item_video_speak_layut layout, a FrameLayout root holding an image view and an inner
 * FrameLayout. The inflate overloads create the view tree and delegate to bind. bind resolves the
 * image and then the inner frame by id, and throws on the first one absent. The inner frame is
 * exposed as a plain FrameLayout, so any views placed in it are added by callers.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemVideoSpeakLayutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemVideoSpeakIv;

  /**
   * A distinct child frame found by id, not the root; callers get both frames through
   * itemVideoSpeakVv and getRoot().
   */
  @NonNull
  public final FrameLayout itemVideoSpeakVv;

  private ItemVideoSpeakLayutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemVideoSpeakIv, @NonNull FrameLayout itemVideoSpeakVv) {
    this.rootView = rootView;
    this.itemVideoSpeakIv = itemVideoSpeakIv;
    this.itemVideoSpeakVv = itemVideoSpeakVv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSpeakLayutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSpeakLayutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the view is added manually only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_speak_layut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSpeakLayutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_video_speak_iv;
      ImageView itemVideoSpeakIv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoSpeakIv == null) {
        break missingId;
      }

      id = R.id.item_video_speak_vv;
      FrameLayout itemVideoSpeakVv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoSpeakVv == null) {
        break missingId;
      }

      // Both children were found; the cast still requires the layout root to be a FrameLayout.
      return new ItemVideoSpeakLayutBinding((FrameLayout) rootView, itemVideoSpeakIv,
          itemVideoSpeakVv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
