/*
 * Binds the view_material_object_item_layout layout by inflating it into a required parent and
 * using that parent as root. bind then resolves a CardView, an image, a LinearLayout and two text
 * views by id in a fixed order. It builds the holder only once all five are found. Fields are
 * final and set only in the private constructor, so the holder is a fixed set of view references.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewMaterialObjectItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivMaterial;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and only after all five lookups succeed.
   */
  private ViewMaterialObjectItemLayoutBinding(@NonNull View rootView,
      @NonNull CardView cardView, @NonNull ImageView ivMaterial, @NonNull LinearLayout llTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMaterial = ivMaterial;
    this.llTitle = llTitle;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialObjectItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces at runtime what @NonNull only declares.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the content to parent; the return value is dropped since bind works on
    // parent.
    inflater.inflate(R.layout.view_material_object_item_layout, parent);
    // Because the whole parent is searched, a view it already held with one of these ids, placed
    // before the inflated content, would be found instead.
    return bind(parent);
  }

  @NonNull
  public static ViewMaterialObjectItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById looks only below rootView, so card_view must match a descendant, not the
      // root itself.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_material;
      ImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMaterialObjectItemLayoutBinding(rootView, cardView, ivMaterial, llTitle,
          tvPrice, tvTitle);
    }
    // E.g. if card_view and iv_material are found but ll_title is not, the message ends
    // "<package>:id/ll_title" and tv_price and tv_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
