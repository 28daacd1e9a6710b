/*
 * Maps the picture item layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which finds the four children by id in a fixed order before calling the private
 * constructor. A binding is returned only when all four are present; otherwise bind throws, naming
 * the first id it failed to find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

/**
 * Binds item_lantelor_picture_layout, which has the same views as the book-read variant minus the
 * language switch.
 */
public final class ItemLantelorPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemLantelorPictureIv;

  @NonNull
  public final FontTextView itemLantelorPictureTv;

  @NonNull
  public final FontTextView lantelorPicturePageNum;

  @NonNull
  public final AppCompatImageView lantelorPicturePlayIcon;

  private ItemLantelorPictureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemLantelorPictureIv,
      @NonNull FontTextView itemLantelorPictureTv, @NonNull FontTextView lantelorPicturePageNum,
      @NonNull AppCompatImageView lantelorPicturePlayIcon) {
    this.rootView = rootView;
    this.itemLantelorPictureIv = itemLantelorPictureIv;
    this.itemLantelorPictureTv = itemLantelorPictureTv;
    this.lantelorPicturePageNum = lantelorPicturePageNum;
    this.lantelorPicturePlayIcon = lantelorPicturePlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLantelorPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLantelorPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachment is always false here;
    // addView then attaches the root, which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_lantelor_picture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLantelorPictureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; a full
    // success leaves by the return inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.itemLantelorPictureIv;
      AppCompatImageView itemLantelorPictureIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLantelorPictureIv == null) {
        break missingId;
      }

      id = R.id.itemLantelorPictureTv;
      FontTextView itemLantelorPictureTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLantelorPictureTv == null) {
        break missingId;
      }

      id = R.id.lantelorPicturePageNum;
      FontTextView lantelorPicturePageNum = ViewBindings.findChildViewById(rootView, id);
      if (lantelorPicturePageNum == null) {
        break missingId;
      }

      id = R.id.lantelorPicturePlayIcon;
      AppCompatImageView lantelorPicturePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (lantelorPicturePlayIcon == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed and assumes the layout's root element is
      // a ConstraintLayout.
      return new ItemLantelorPictureLayoutBinding((ConstraintLayout) rootView, itemLantelorPictureIv,
          itemLantelorPictureTv, lantelorPicturePageNum, lantelorPicturePlayIcon);
    }
    // Example: a layout without lantelorPicturePlayIcon passes three lookups, leaves id at
    // R.id.lantelorPicturePlayIcon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
