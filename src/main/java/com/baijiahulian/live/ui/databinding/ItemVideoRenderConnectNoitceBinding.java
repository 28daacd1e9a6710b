/*
 * Wraps the item_video_render_connect_noitce layout, a LinearLayout that shows a connection notice
 * with an SVGA animation view, an icon and a state text. The inflate overloads build the tree and
 * call bind. bind reads the root as the container and looks up the three children by id. The first
 * absent child ends the lookups with an exception naming its id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemVideoRenderConnectNoitceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself; bind assigns it by casting instead of searching for it.
   */
  @NonNull
  public final LinearLayout itemVideoRenderContainer;

  /**
   * SVGAImageView comes from the com.opensource.svgaplayer library, so this layout needs that
   * library's view class available at inflation time.
   */
  @NonNull
  public final SVGAImageView itemVideoRenderLoadSiv;

  @NonNull
  public final ImageView itemVideoRenderNoticeIv;

  @NonNull
  public final TextView itemVideoRenderNoticeState;

  private ItemVideoRenderConnectNoitceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemVideoRenderContainer,
      @NonNull SVGAImageView itemVideoRenderLoadSiv, @NonNull ImageView itemVideoRenderNoticeIv,
      @NonNull TextView itemVideoRenderNoticeState) {
    this.rootView = rootView;
    this.itemVideoRenderContainer = itemVideoRenderContainer;
    this.itemVideoRenderLoadSiv = itemVideoRenderLoadSiv;
    this.itemVideoRenderNoticeIv = itemVideoRenderNoticeIv;
    this.itemVideoRenderNoticeState = itemVideoRenderNoticeState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRenderConnectNoitceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRenderConnectNoitceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually only on request; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_video_render_connect_noitce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRenderConnectNoitceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      // The root itself is the container, so this id needs no lookup and cannot be the one
      // reported missing; a non-LinearLayout root throws ClassCastException here, before any child
      // lookup.
      LinearLayout itemVideoRenderContainer = (LinearLayout) rootView;

      id = R.id.item_video_render_load_siv;
      SVGAImageView itemVideoRenderLoadSiv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRenderLoadSiv == null) {
        break missingId;
      }

      id = R.id.item_video_render_notice_iv;
      ImageView itemVideoRenderNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRenderNoticeIv == null) {
        break missingId;
      }

      id = R.id.item_video_render_notice_state;
      TextView itemVideoRenderNoticeState = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRenderNoticeState == null) {
        break missingId;
      }

      // rootView is passed both as the binding root and as itemVideoRenderContainer, so both
      // fields reference the same LinearLayout.
      return new ItemVideoRenderConnectNoitceBinding((LinearLayout) rootView,
          itemVideoRenderContainer, itemVideoRenderLoadSiv, itemVideoRenderNoticeIv,
          itemVideoRenderNoticeState);
    }
    // id still holds the last id tried, which is the one that failed, for example
    // item_video_render_notice_iv when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
