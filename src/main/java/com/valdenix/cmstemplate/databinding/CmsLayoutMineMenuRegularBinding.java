/*
 * Binds the regular mine menu layout, whose root is a LinearLayoutCompat holding a
 * MineKingKongSectionView and a title text. Inflation goes through bind, which finds both children
 * by id and throws if either is absent, so the two public fields are always non-null.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.MineKingKongSectionView;

public final class CmsLayoutMineMenuRegularBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MineKingKongSectionView kingKongView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private CmsLayoutMineMenuRegularBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MineKingKongSectionView kingKongView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.kingKongView = kingKongView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutMineMenuRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutMineMenuRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated root because attach is false here. The optional addView
    // below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_layout_mine_menu_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutMineMenuRegularBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: a root that contains tv_title but not king_kong_view breaks out at the first check,
    // so the error reports king_kong_view even though the second view exists.
    missingId: {
      id = R.id.king_kong_view;
      MineKingKongSectionView kingKongView = ViewBindings.findChildViewById(rootView, id);
      if (kingKongView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new CmsLayoutMineMenuRegularBinding((LinearLayoutCompat) rootView, kingKongView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
