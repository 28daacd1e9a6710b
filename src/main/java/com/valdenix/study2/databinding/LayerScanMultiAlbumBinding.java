/*
 * Inflates the layer_scan_multi_album layout straight into a caller-supplied parent and binds its
 * two required views, a QR code image and its label. Because the parent serves as the root,
 * getRoot returns that parent rather than a view declared in the layout.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;

public final class LayerScanMultiAlbumBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView ivAlbumQrcode;

  @NonNull
  public final TextView tvAlbumQrcode;

  private LayerScanMultiAlbumBinding(@NonNull View root, @NonNull ImageView ivAlbumQrcode,
      @NonNull TextView tvAlbumQrcode) {
    this.root = root;
    this.ivAlbumQrcode = ivAlbumQrcode;
    this.tvAlbumQrcode = tvAlbumQrcode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * This variant has no attachToParent flag: the layout's views always end up inside parent.
   */
  @NonNull
  public static LayerScanMultiAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with a NullPointerException labelled "parent", before any
    // inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and bind then receives parent itself, so its
    // lookups cover every child of parent, including any it held beforehand.
    inflater.inflate(R.layout.layer_scan_multi_album, parent);
    return bind(parent);
  }

  @NonNull
  public static LayerScanMultiAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_album_qrcode;
      ImageView ivAlbumQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumQrcode == null) {
        break missingId;
      }

      id = R.id.tv_album_qrcode;
      TextView tvAlbumQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumQrcode == null) {
        break missingId;
      }

      // No cast is needed because this root is declared as a plain View.
      return new LayerScanMultiAlbumBinding(rootView, ivAlbumQrcode, tvAlbumQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
