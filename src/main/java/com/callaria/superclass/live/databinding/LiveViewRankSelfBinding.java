/*
 * Holds typed references to the views of the live_view_rank_self layout, so callers can read and
 * set them without repeated lookups. Callers get an instance in one of two ways. The inflate
 * methods build the layout and hand its root to bind, or a caller passes bind a view already
 * inflated from that layout. bind looks up each required child by id and then either returns a
 * binding whose fields are all non-null or throws, naming the first id it could not find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveViewRankSelfBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the passed view to RelativeLayout to fill it,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewAvatarRing;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final ImageView imageViewMvp;

  @NonNull
  public final ImageView imageViewRank;

  @NonNull
  public final TextView textViewCoinCount;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewRank;

  /**
   * Typed as ImageView, matching the ImageView lookup for text_view_serial_count in bind.
   */
  @NonNull
  public final ImageView textViewSerialCount;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * views is null.
   */
  private LiveViewRankSelfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewAvatar, @NonNull ImageView imageViewAvatarRing,
      @NonNull ImageView imageViewCoin, @NonNull ImageView imageViewMvp,
      @NonNull ImageView imageViewRank, @NonNull TextView textViewCoinCount,
      @NonNull TextView textViewName, @NonNull TextView textViewRank,
      @NonNull ImageView textViewSerialCount) {
    this.rootView = rootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewAvatarRing = imageViewAvatarRing;
    this.imageViewCoin = imageViewCoin;
    this.imageViewMvp = imageViewMvp;
    this.imageViewRank = imageViewRank;
    this.textViewCoinCount = textViewCoinCount;
    this.textViewName = textViewName;
    this.textViewRank = textViewRank;
    this.textViewSerialCount = textViewSerialCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewRankSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the root are not applied; the
    // caller must attach the view and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewRankSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent. The call still returns the layout root itself rather than the parent, which is
    // what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.live_view_rank_self, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewRankSelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching. When a lookup returns null and breaks out of this
    // block, id still holds the view that was missing. Lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.image_view_avatar;
      // ViewBindings.findChildViewById searches the children of rootView for the id and returns
      // null when none matches.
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

      id = R.id.image_view_mvp;
      ImageView imageViewMvp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMvp == null) {
        break missingId;
      }

      id = R.id.image_view_rank;
      ImageView imageViewRank = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRank == null) {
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

      id = R.id.text_view_serial_count;
      ImageView textViewSerialCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewSerialCount == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their views.
      return new LiveViewRankSelfBinding((RelativeLayout) rootView, imageViewAvatar,
          imageViewAvatarRing, imageViewCoin, imageViewMvp, imageViewRank, textViewCoinCount,
          textViewName, textViewRank, textViewSerialCount);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/image_view_coin if that lookup failed. The local String may share the label's name
    // because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
