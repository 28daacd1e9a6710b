/*
 * Binds the catalog item card layout, a ConstraintLayout root holding a RoundedImageView, two
 * TextViews and an ImageView. inflate creates the card as its own root, optionally adds it to a
 * parent, then hands it to bind. bind finds the four children by id in a fixed order and reuses
 * the root as catalogItemParentContainer. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView;
import com.zenberix.playback.ui.R;

public final class LivebackCatalogItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView catalogItemCover;

  @NonNull
  public final TextView catalogItemDesc;

  @NonNull
  public final TextView catalogItemDuration;

  /**
   * The same object as rootView, kept as a separate field so callers can refer to the card
   * container by its own name.
   */
  @NonNull
  public final ConstraintLayout catalogItemParentContainer;

  @NonNull
  public final ImageView catalogItemPlayingSign;

  private LivebackCatalogItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView catalogItemCover, @NonNull TextView catalogItemDesc,
      @NonNull TextView catalogItemDuration,
      @NonNull ConstraintLayout catalogItemParentContainer,
      @NonNull ImageView catalogItemPlayingSign) {
    this.rootView = rootView;
    this.catalogItemCover = catalogItemCover;
    this.catalogItemDesc = catalogItemDesc;
    this.catalogItemDuration = catalogItemDuration;
    this.catalogItemParentContainer = catalogItemParentContainer;
    this.catalogItemPlayingSign = catalogItemPlayingSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivebackCatalogItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is created detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivebackCatalogItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only drives layout params because attachToRoot is false; attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.liveback_catalog_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivebackCatalogItemCardBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Order decides what is reported: if catalog_item_desc and catalog_item_playing_sign were both
    // absent, only catalog_item_desc is named.
    missingId: {
      id = R.id.catalog_item_cover;
      RoundedImageView catalogItemCover = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemCover == null) {
        break missingId;
      }

      id = R.id.catalog_item_desc;
      TextView catalogItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemDesc == null) {
        break missingId;
      }

      id = R.id.catalog_item_duration;
      TextView catalogItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemDuration == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only below
      // rootView; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout catalogItemParentContainer = (ConstraintLayout) rootView;

      id = R.id.catalog_item_playing_sign;
      ImageView catalogItemPlayingSign = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemPlayingSign == null) {
        break missingId;
      }

      // Reached only when all four children were found, so no @NonNull field is null.
      return new LivebackCatalogItemCardBinding((ConstraintLayout) rootView, catalogItemCover,
          catalogItemDesc, catalogItemDuration, catalogItemParentContainer, catalogItemPlayingSign);
    }
    // Uses the id left by the failed lookup to build the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
