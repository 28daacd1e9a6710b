/*
 * Binds the live check-in dialog layout to typed view fields. inflate() builds
 * R.layout.dialog_fragment_live_check_in and passes the tree to bind(). bind() takes the root by
 * cast, then looks up seven children in a fixed order. The first missing child ends the search and
 * is named in the error, so any returned binding has every field set.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogFragmentLiveCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is never looked up: bind() stores the root view here too, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCheckIn;

  @NonNull
  public final SVGAImageView imageViewCheckIn;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final ImageView imageViewScale;

  /**
   * This field holds the view with id R.id.space. It is required like the others, so removing that
   * view from the layout makes bind() throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textViewCoinCount;

  @NonNull
  public final TextView textViewContinuousCheckIn;

  private DialogFragmentLiveCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutCheckIn, @NonNull SVGAImageView imageViewCheckIn,
      @NonNull ImageView imageViewClose, @NonNull ImageView imageViewCoin,
      @NonNull ImageView imageViewScale, @NonNull Space space, @NonNull TextView textViewCoinCount,
      @NonNull TextView textViewContinuousCheckIn) {
    this.rootView = rootView;
    this.constraintLayoutCheckIn = constraintLayoutCheckIn;
    this.imageViewCheckIn = imageViewCheckIn;
    this.imageViewClose = imageViewClose;
    this.imageViewCoin = imageViewCoin;
    this.imageViewScale = imageViewScale;
    this.space = space;
    this.textViewCoinCount = textViewCoinCount;
    this.textViewContinuousCheckIn = textViewContinuousCheckIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLiveCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLiveCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters and never attaches; the explicit addView
    // below is the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_live_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This runs after any attach, so a layout lacking a required child is already in parent when
    // bind() throws.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLiveCheckInBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any child lookup.
      ConstraintLayout constraintLayoutCheckIn = (ConstraintLayout) rootView;

      id = R.id.image_view_check_in;
      // Searches the root's descendants, excluding the root itself. A view of the wrong type here
      // fails on assignment rather than yielding null.
      SVGAImageView imageViewCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckIn == null) {
        break missingId;
      }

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

      id = R.id.image_view_scale;
      ImageView imageViewScale = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScale == null) {
        break missingId;
      }

      // Example of the order: if both space and image_view_close are absent, the break at
      // image_view_close comes first, so that id is the one named.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_view_coin_count;
      TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoinCount == null) {
        break missingId;
      }

      id = R.id.text_view_continuous_check_in;
      TextView textViewContinuousCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewContinuousCheckIn == null) {
        break missingId;
      }

      return new DialogFragmentLiveCheckInBinding((ConstraintLayout) rootView,
          constraintLayoutCheckIn, imageViewCheckIn, imageViewClose, imageViewCoin, imageViewScale,
          space, textViewCoinCount, textViewContinuousCheckIn);
    }
    // getResourceName returns the full package:type/entry name for id, which the message then
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
