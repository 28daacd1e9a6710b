/*
 * Binds the introduction merge layout's cover image and two text views to typed fields. inflate
 * attaches the layout's children to the given parent and passes that parent to bind. bind finds
 * each view by id beneath it: cover first, then subtitle, then title. The first id not found ends
 * the lookups and is reported by its resource name in a NullPointerException, so a binding is only
 * ever built with all three views present.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberix.live_lesson_sale.R;

/**
 * Binding for the merge layout layout_live_sale_introduction_view: the live's cover, title and subtitle, written from LiveSaleIntroductionView.
 */
public final class LayoutLiveSaleIntroductionViewBinding implements ViewBinding {
  /**
   * The parent container itself, since a merge layout brings no root view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLiveSaleIntroductionCover;

  @NonNull
  public final TextView tvLiveSaleIntroductionSubtitle;

  @NonNull
  public final TextView tvLiveSaleIntroductionTitle;

  private LayoutLiveSaleIntroductionViewBinding(@NonNull View rootView, @NonNull ImageView ivLiveSaleIntroductionCover, @NonNull TextView tvLiveSaleIntroductionSubtitle, @NonNull TextView tvLiveSaleIntroductionTitle) {
    this.rootView = rootView;
    this.ivLiveSaleIntroductionCover = ivLiveSaleIntroductionCover;
    this.tvLiveSaleIntroductionSubtitle = tvLiveSaleIntroductionSubtitle;
    this.tvLiveSaleIntroductionTitle = tvLiveSaleIntroductionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveSaleIntroductionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout needs a real ViewGroup to inflate into, so a null parent is rejected up
    // front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_sale_introduction_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveSaleIntroductionViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return below, so falling out of this block always means the view
    // with the id held in id was not found.
    missingId: {
      id = R.id.iv_live_sale_introduction_cover;
      ImageView ivLiveSaleIntroductionCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSaleIntroductionCover == null) {
        break missingId;
      }

      id = R.id.tv_live_sale_introduction_subtitle;
      TextView tvLiveSaleIntroductionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSaleIntroductionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_live_sale_introduction_title;
      TextView tvLiveSaleIntroductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSaleIntroductionTitle == null) {
        break missingId;
      }

      return new LayoutLiveSaleIntroductionViewBinding(rootView, ivLiveSaleIntroductionCover, tvLiveSaleIntroductionSubtitle, tvLiveSaleIntroductionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
