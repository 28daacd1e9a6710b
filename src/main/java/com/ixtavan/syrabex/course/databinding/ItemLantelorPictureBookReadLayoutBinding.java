/*
 * Maps the picture book read item layout to typed fields. Either inflate method builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and hands them all to the private constructor. The fields are final and set once by that
 * constructor, so a returned binding holds every view, and any missing child ends bind with an
 * exception instead.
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
 * Binds item_lantelor_picture_book_read_layout. It needs five child views, one more than the
 * picture-only layout (languageSwitch).
 */
public final class ItemLantelorPictureBookReadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemLantelorPictureIv;

  @NonNull
  public final FontTextView itemLantelorPictureTv;

  @NonNull
  public final AppCompatImageView languageSwitch;

  @NonNull
  public final FontTextView lantelorPicturePageNum;

  @NonNull
  public final AppCompatImageView lantelorPicturePlayIcon;

  private ItemLantelorPictureBookReadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemLantelorPictureIv,
      @NonNull FontTextView itemLantelorPictureTv, @NonNull AppCompatImageView languageSwitch,
      @NonNull FontTextView lantelorPicturePageNum,
      @NonNull AppCompatImageView lantelorPicturePlayIcon) {
    this.rootView = rootView;
    this.itemLantelorPictureIv = itemLantelorPictureIv;
    this.itemLantelorPictureTv = itemLantelorPictureTv;
    this.languageSwitch = languageSwitch;
    this.lantelorPicturePageNum = lantelorPicturePageNum;
    this.lantelorPicturePlayIcon = lantelorPicturePlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLantelorPictureBookReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller has to
    // size it when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLantelorPictureBookReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes parent supply only layout params; attaching happens through addView
    // instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lantelor_picture_book_read_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLantelorPictureBookReadLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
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

      // The lookup uses the layout's own id language_switch, not the field name, so renaming that
      // id in the XML changes this constant.
      id = R.id.language_switch;
      AppCompatImageView languageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitch == null) {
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

      return new ItemLantelorPictureBookReadLayoutBinding((ConstraintLayout) rootView,
          itemLantelorPictureIv, itemLantelorPictureTv, languageSwitch, lantelorPicturePageNum,
          lantelorPicturePlayIcon);
    }
    // Example: if lantelorPicturePageNum is absent, the first three lookups succeed and id stays
    // at R.id.lantelorPicturePageNum, so the message ends with that id's full resource name. Only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
