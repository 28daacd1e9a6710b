/*
 * Holds typed references to the views of the live_view_red_packet layout, including an
 * SVGAImageView from the svgaplayer library for the red packet image. inflate builds the layout
 * and passes its root to bind. bind finds each required child by id and reuses the root itself as
 * relativeLayoutRedPacket. It then either returns a fully filled binding or throws, naming the
 * first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveViewRedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final SVGAImageView imageViewRedPacket;

  @NonNull
  public final LinearLayout linearLayoutCoin;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * this field and getRoot() always refer to one view.
   */
  @NonNull
  public final RelativeLayout relativeLayoutRedPacket;

  @NonNull
  public final TextView textViewCoinCount;

  private LiveViewRedPacketBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull ImageView imageViewCoin,
      @NonNull SVGAImageView imageViewRedPacket, @NonNull LinearLayout linearLayoutCoin,
      @NonNull RelativeLayout relativeLayoutRedPacket, @NonNull TextView textViewCoinCount) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.imageViewCoin = imageViewCoin;
    this.imageViewRedPacket = imageViewRedPacket;
    this.linearLayoutCoin = linearLayoutCoin;
    this.relativeLayoutRedPacket = relativeLayoutRedPacket;
    this.textViewCoinCount = textViewCoinCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params based on the parent,
    // while the returned view is still the layout root that bind expects.
    View root = inflater.inflate(R.layout.live_view_red_packet, parent, false);
    if (attachToParent) {
      // The only path that dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewRedPacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is set before each search so that a break leaves it holding the missing view's id for
    // the error built after this block.
    missingId: {
      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_coin;
      ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoin == null) {
        break missingId;
      }

      id = R.id.image_view_red_packet;
      // findChildViewById returns whatever type it is assigned to, so a view with this id that is
      // not an SVGAImageView fails here with ClassCastException rather than a missing-id error.
      SVGAImageView imageViewRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRedPacket == null) {
        break missingId;
      }

      id = R.id.linear_layout_coin;
      LinearLayout linearLayoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCoin == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is the relative layout itself; this step can
      // never break out of the block.
      RelativeLayout relativeLayoutRedPacket = (RelativeLayout) rootView;

      id = R.id.text_view_coin_count;
      TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoinCount == null) {
        break missingId;
      }

      return new LiveViewRedPacketBinding((RelativeLayout) rootView, imageViewClose, imageViewCoin,
          imageViewRedPacket, linearLayoutCoin, relativeLayoutRedPacket, textViewCoinCount);
    }
    // Only the first id not found is named. For example, a missing coin text gives a resource name
    // ending in id/text_view_coin_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
