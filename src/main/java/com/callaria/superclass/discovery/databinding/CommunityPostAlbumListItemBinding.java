/*
 * Binds the community_post_album_list_item layout, a RelativeLayout row with a rounded cover
 * image, two GTUITextViews and a divider, into final public fields. The inflate overloads inflate
 * the row detached, add it to a parent if asked, then call bind. bind looks up each child by id in
 * a fixed order and stops at the first one it cannot find. A binding is therefore either complete
 * or never created.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtpicker.internal.ui.widget.RoundedRectangleImageView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CommunityPostAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedRectangleImageView albumCover;

  @NonNull
  public final GTUITextView albumMediaCount;

  @NonNull
  public final GTUITextView albumName;

  @NonNull
  public final View divider;

  private CommunityPostAlbumListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedRectangleImageView albumCover, @NonNull GTUITextView albumMediaCount,
      @NonNull GTUITextView albumName, @NonNull View divider) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumMediaCount = albumMediaCount;
    this.albumName = albumName;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against. The
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_post_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostAlbumListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order cover, media count, name, divider. For example, if both
      // album_cover and album_name were missing, the error names album_cover because it is checked
      // first.
      id = R.id.album_cover;
      RoundedRectangleImageView albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_media_count;
      GTUITextView albumMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (albumMediaCount == null) {
        break missingId;
      }

      id = R.id.album_name;
      GTUITextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CommunityPostAlbumListItemBinding((RelativeLayout) rootView, albumCover, albumMediaCount,
          albumName, divider);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
