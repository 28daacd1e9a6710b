/*
 * Binds the stage tip layout's mark image and text to fields; inflate puts the layout's views into
 * a required parent and binds that parent, so getRoot returns the caller's parent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStageTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView tipMarkIv;

  @NonNull
  public final AppCompatTextView tipTv;

  private LayoutStageTipBinding(@NonNull View rootView, @NonNull AppCompatImageView tipMarkIv,
      @NonNull AppCompatTextView tipTv) {
    this.rootView = rootView;
    this.tipMarkIv = tipMarkIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStageTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null explicitly because the annotation alone is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches to parent and returns it, so bind must search parent; there is no separate
    // inflated root to keep.
    inflater.inflate(R.layout.layout_stage_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStageTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // tip_mark_iv is checked before tip_tv, so if both are absent the exception names tip_mark_iv
    // only.
    missingId: {
      id = R.id.tip_mark_iv;
      AppCompatImageView tipMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (tipMarkIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      AppCompatTextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      return new LayoutStageTipBinding(rootView, tipMarkIv, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
