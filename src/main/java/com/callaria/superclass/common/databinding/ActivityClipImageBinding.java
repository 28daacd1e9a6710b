/*
 * Gives typed access to a LinearLayout screen holding a top bar RelativeLayout, back and confirm
 * FrameLayouts, a confirm TextView and a ClipImageView. inflate builds the layout and passes its
 * root to bind, which must find all five children before it creates the binding. After that,
 * callers read the views from final fields.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.view.ClipImageView;

public final class ActivityClipImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnConfirm;

  /**
   * ClipImageView is this module's image view class, and bind casts the lookup result to it.
   */
  @NonNull
  public final ClipImageView processImg;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvConfirm;

  private ActivityClipImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnConfirm, @NonNull ClipImageView processImg,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.processImg = processImg;
    this.rlTopBar = rlTopBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and does not attach, so the layout parameters from the XML root
    // are not applied until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true, the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_clip_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in the order back, confirm, image, top bar, confirm text. For example,
    // if only tv_confirm is absent, four views are found, id then equals R.id.tv_confirm, and the
    // exception names that resource.
    missingId: {
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      FrameLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.process_img;
      ClipImageView processImg = ViewBindings.findChildViewById(rootView, id);
      if (processImg == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityClipImageBinding((LinearLayout) rootView, btnBack, btnConfirm, processImg,
          rlTopBar, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
