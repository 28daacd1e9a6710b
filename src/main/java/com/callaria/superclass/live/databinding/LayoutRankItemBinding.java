/*
 * Binds the rank item layout, which is inflated straight into a caller-supplied parent, so the
 * parent becomes the binding root. inflate requires a non-null parent, lets the inflater attach
 * the layout's content to it, then passes the parent to bind. bind finds five required children,
 * two image views and three text views, in a fixed order. It throws a NullPointerException naming
 * the first ID that is missing.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutRankItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView rankItemAvatarIv;

  @NonNull
  public final AppCompatTextView rankItemCoinTv;

  @NonNull
  public final AppCompatImageView rankItemIv;

  @NonNull
  public final AppCompatTextView rankItemNameTv;

  @NonNull
  public final AppCompatTextView rankItemTv;

  private LayoutRankItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView rankItemAvatarIv, @NonNull AppCompatTextView rankItemCoinTv,
      @NonNull AppCompatImageView rankItemIv, @NonNull AppCompatTextView rankItemNameTv,
      @NonNull AppCompatTextView rankItemTv) {
    this.rootView = rootView;
    this.rankItemAvatarIv = rankItemAvatarIv;
    this.rankItemCoinTv = rankItemCoinTv;
    this.rankItemIv = rankItemIv;
    this.rankItemNameTv = rankItemNameTv;
    this.rankItemTv = rankItemTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked here because the two-argument inflate attaches to it and bind then
    // uses it as the root. A null parent would leave nothing to attach to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate attaches the content to parent. Its return value is
    // ignored because bind searches the parent.
    inflater.inflate(R.layout.layout_rank_item, parent);
    // Because bind receives the parent, getRoot returns the caller's own container. The lookups
    // also search every child it holds, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutRankItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to the failing ID. For example, if
    // the avatar is found but rank_item_coin_tv is not, id holds that ID and the exception names
    // it. The later lookups never run.
    missingId: {
      id = R.id.rank_item_avatar_iv;
      AppCompatImageView rankItemAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (rankItemAvatarIv == null) {
        break missingId;
      }

      id = R.id.rank_item_coin_tv;
      AppCompatTextView rankItemCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (rankItemCoinTv == null) {
        break missingId;
      }

      id = R.id.rank_item_iv;
      AppCompatImageView rankItemIv = ViewBindings.findChildViewById(rootView, id);
      if (rankItemIv == null) {
        break missingId;
      }

      id = R.id.rank_item_name_tv;
      AppCompatTextView rankItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (rankItemNameTv == null) {
        break missingId;
      }

      id = R.id.rank_item_tv;
      AppCompatTextView rankItemTv = ViewBindings.findChildViewById(rootView, id);
      if (rankItemTv == null) {
        break missingId;
      }

      return new LayoutRankItemBinding(rootView, rankItemAvatarIv, rankItemCoinTv, rankItemIv,
          rankItemNameTv, rankItemTv);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
