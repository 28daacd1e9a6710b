/*
 * Binds the pic-select layout, a RelativeLayout root with four buttons and an image list, to final
 * fields. inflate creates the tree and delegates to bind, which checks each of the five children
 * in order and throws naming the first one not found.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ActivityPicSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClip;

  @NonNull
  public final Button btnLimit;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final Button btnUnlimited;

  @NonNull
  public final RecyclerView rvImage;

  private ActivityPicSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClip,
      @NonNull Button btnLimit, @NonNull Button btnSingle, @NonNull Button btnUnlimited,
      @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.btnClip = btnClip;
    this.btnLimit = btnLimit;
    this.btnSingle = btnSingle;
    this.btnUnlimited = btnUnlimited;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional addView below decides. When parent is given it
    // only supplies layout params, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the view that was missing. For example, id is R.id.btn_single when
    // the first two buttons resolve and the third does not.
    missingId: {
      id = R.id.btn_clip;
      Button btnClip = ViewBindings.findChildViewById(rootView, id);
      if (btnClip == null) {
        break missingId;
      }

      id = R.id.btn_limit;
      Button btnLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnLimit == null) {
        break missingId;
      }

      id = R.id.btn_single;
      Button btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btn_unlimited;
      Button btnUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlimited == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPicSelectBinding((RelativeLayout) rootView, btnClip, btnLimit, btnSingle,
          btnUnlimited, rvImage);
    }
    // Turns the id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
