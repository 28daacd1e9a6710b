/*
 * Binds the picture book card layout: a background image, a content text, a
 * PictureBookDownloadResourceView, an image view and a vip image. inflate attaches that layout to
 * the caller's parent and binds the parent, which getRoot then returns. bind looks up the five ids
 * in order and throws on the first missing one, so a built binding never has a null field.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.picturebook.PictureBookDownloadResourceView;

public final class LayoutCardPictureBookViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatTextView content;

  /**
   * The lookup result is assigned to the app's PictureBookDownloadResourceView class. A view of
   * another class under download_view therefore fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final PictureBookDownloadResourceView downloadView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView vip;

  private LayoutCardPictureBookViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatTextView content,
      @NonNull PictureBookDownloadResourceView downloadView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView vip) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.downloadView = downloadView;
    this.imageView = imageView;
    this.vip = vip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPictureBookViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check is needed because the NonNull annotation does not guard at runtime;
    // the exception message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_picture_book_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardPictureBookViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is background, content, download_view, image_view, vip. If only vip is absent,
    // four views are found and then id is left at R.id.vip for the error.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download_view;
      PictureBookDownloadResourceView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new LayoutCardPictureBookViewBinding(rootView, background, content, downloadView,
          imageView, vip);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
