/*
 * Wraps one inflated rank-item layout whose root is a LinearLayout and exposes its nine child
 * views as final fields. Both inflate overloads build the tree from
 * R.layout.live_item_view_class_rank and pass the root to bind. Callers can also call bind
 * directly on a root they inflated themselves. bind looks each child up by id in a fixed order and
 * stops at the first one it cannot find. Every path ends in the private constructor, so an
 * instance exists only when all nine children were found.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveItemViewClassRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewAvatarRing;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final ImageView imageViewRank;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView textViewCoinCount;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewRank;

  private LiveItemViewClassRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAvatar, @NonNull ImageView imageViewAvatarRing,
      @NonNull ImageView imageViewCoin, @NonNull ImageView imageViewRank,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull Space spaceTop,
      @NonNull TextView textViewCoinCount, @NonNull TextView textViewName,
      @NonNull TextView textViewRank) {
    this.rootView = rootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewAvatarRing = imageViewAvatarRing;
    this.imageViewCoin = imageViewCoin;
    this.imageViewRank = imageViewRank;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.spaceTop = spaceTop;
    this.textViewCoinCount = textViewCoinCount;
    this.textViewName = textViewName;
    this.textViewRank = textViewRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemViewClassRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemViewClassRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent, while a given parent still supplies layout params; attaching is done by hand below,
    // and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_item_view_class_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemViewClassRankBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // Each step writes the id before searching, so after a break id holds the first view not
    // found; for example, if image_view_coin is absent, the avatar and ring lookups pass and id is
    // R.id.image_view_coin.
    missingId: {
      id = R.id.image_view_avatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.image_view_avatar_ring;
      ImageView imageViewAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatarRing == null) {
        break missingId;
      }

      id = R.id.image_view_coin;
      ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoin == null) {
        break missingId;
      }

      id = R.id.image_view_rank;
      ImageView imageViewRank = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRank == null) {
        break missingId;
      }

      id = R.id.relative_layout_container;
      RelativeLayout relativeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.text_view_coin_count;
      TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoinCount == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_rank;
      TextView textViewRank = ViewBindings.findChildViewById(rootView, id);
      if (textViewRank == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new LiveItemViewClassRankBinding((LinearLayout) rootView, imageViewAvatar,
          imageViewAvatarRing, imageViewCoin, imageViewRank, relativeLayoutContainer, spaceTop,
          textViewCoinCount, textViewName, textViewRank);
    }
    // Reached only by a break, and getResourceName turns the numeric id into its readable
    // package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
