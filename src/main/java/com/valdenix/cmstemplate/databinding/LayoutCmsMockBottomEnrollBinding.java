/*
 * Holds typed references to an avatar strip, a confirm button and an enroll-count text inside a
 * layout that is inflated straight into a caller's parent. inflate adds the layout's views under
 * that parent and then bind finds the three children there, so the parent becomes the binding's
 * root.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.LoopScrollAvatar;

public final class LayoutCmsMockBottomEnrollBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind, rather than a view taken from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LoopScrollAvatar avatar;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvEnrollCount;

  private LayoutCmsMockBottomEnrollBinding(@NonNull View rootView,
      @NonNull LoopScrollAvatar avatar, @NonNull Button btnConfirm,
      @NonNull TextView tvEnrollCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnConfirm = btnConfirm;
    this.tvEnrollCount = tvEnrollCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsMockBottomEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added straight into it and then looked
    // up under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_cms_mock_bottom_enroll, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCmsMockBottomEnrollBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the first missing view; if btn_confirm is
    // absent, tv_enroll_count is never searched and the message names btn_confirm.
    missingId: {
      id = R.id.avatar;
      LoopScrollAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_enroll_count;
      TextView tvEnrollCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollCount == null) {
        break missingId;
      }

      return new LayoutCmsMockBottomEnrollBinding(rootView, avatar, btnConfirm, tvEnrollCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
