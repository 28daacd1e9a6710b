/*
 * Binds the view_community_share_poster_layout tree, exposing a QR code card and its image, a tips
 * text view and a frame for the poster picture as typed fields. inflate creates the tree, and bind
 * resolves all four children by ID before building the instance, so a binding exists only when
 * every view is present. bind can also wrap a tree inflated by other code.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewCommunitySharePosterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvQrCode;

  @NonNull
  public final FrameLayout flPosterPicContainer;

  @NonNull
  public final RoundedImageView ivQrCode;

  @NonNull
  public final GTUITextView tvQrcodeTips;

  private ViewCommunitySharePosterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvQrCode, @NonNull FrameLayout flPosterPicContainer,
      @NonNull RoundedImageView ivQrCode, @NonNull GTUITextView tvQrcodeTips) {
    this.rootView = rootView;
    this.cvQrCode = cvQrCode;
    this.flPosterPicContainer = flPosterPicContainer;
    this.ivQrCode = ivQrCode;
    this.tvQrcodeTips = tvQrcodeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunitySharePosterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunitySharePosterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that the returned binding wraps root;
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_community_share_poster_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunitySharePosterLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Checks run in the order cv_qr_code, fl_poster_pic_container, iv_qr_code, tv_qrcode_tips, and
    // id holds the one being checked, so if both the card and the tips view were missing, only
    // cv_qr_code would be named.
    missingId: {
      id = R.id.cv_qr_code;
      CardView cvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrCode == null) {
        break missingId;
      }

      id = R.id.fl_poster_pic_container;
      FrameLayout flPosterPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPosterPicContainer == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      RoundedImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_tips;
      GTUITextView tvQrcodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ViewCommunitySharePosterLayoutBinding((ConstraintLayout) rootView, cvQrCode,
          flPosterPicContainer, ivQrCode, tvQrcodeTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
