/*
 * Binds the mine_king_kong_section_view layout, which inflate merges directly into a required
 * parent that then serves as the root. Two plain views, an indicator background and its red part,
 * and then a HorizontalRecyclerView are found under that root in this order. The first one that is
 * not found stops bind with a NullPointerException that names its resource id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class MineKingKongSectionViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent or view the caller passes in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View indicatorBg;

  @NonNull
  public final View indicatorRedPart;

  @NonNull
  public final HorizontalRecyclerView kingKongArea;

  private MineKingKongSectionViewBinding(@NonNull View rootView, @NonNull View indicatorBg,
      @NonNull View indicatorRedPart, @NonNull HorizontalRecyclerView kingKongArea) {
    this.rootView = rootView;
    this.indicatorBg = indicatorBg;
    this.indicatorRedPart = indicatorRedPart;
    this.kingKongArea = kingKongArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineKingKongSectionViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.indicator_bg;
      View indicatorBg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBg == null) {
        break missingId;
      }

      id = R.id.indicator_red_part;
      View indicatorRedPart = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRedPart == null) {
        break missingId;
      }

      id = R.id.king_kong_area;
      HorizontalRecyclerView kingKongArea = ViewBindings.findChildViewById(rootView, id);
      if (kingKongArea == null) {
        break missingId;
      }

      // The cast is to the parameter's own type, so any kind of view is accepted as the root.
      return new MineKingKongSectionViewBinding((View) rootView, indicatorBg, indicatorRedPart,
          kingKongArea);
    }
    // If indicator_bg and indicator_red_part are found but king_kong_area is not, id is
    // R.id.king_kong_area when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MineKingKongSectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the inflated children must be attached to an existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so parent itself goes to bind and is what getRoot() later
    // returns.
    inflater.inflate(R.layout.mine_king_kong_section_view, parent);
    return bind(parent);
  }
}
