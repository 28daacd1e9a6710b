/*
 * Wraps the wzzb_gt_item_quick_stats_update_layout layout in typed references to its LinearLayout
 * root and three children: two IncNumTextViewGT views and one TextView. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up the children in order and either
 * builds the instance or throws, naming the first id that is absent.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.chat.quick.IncNumTextViewGT;
import com.zenberix.playback.ui.R;

public final class WzzbGtItemQuickStatsUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncNumTextViewGT itemQuickStatsUpdateCount;

  @NonNull
  public final IncNumTextViewGT itemQuickStatsUpdateDivider;

  @NonNull
  public final TextView itemQuickStatsUpdateMark;

  /**
   * Only bind calls this, and only once all three lookups have returned non-null views.
   */
  private WzzbGtItemQuickStatsUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IncNumTextViewGT itemQuickStatsUpdateCount,
      @NonNull IncNumTextViewGT itemQuickStatsUpdateDivider,
      @NonNull TextView itemQuickStatsUpdateMark) {
    this.rootView = rootView;
    this.itemQuickStatsUpdateCount = itemQuickStatsUpdateCount;
    this.itemQuickStatsUpdateDivider = itemQuickStatsUpdateDivider;
    this.itemQuickStatsUpdateMark = itemQuickStatsUpdateMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbGtItemQuickStatsUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view; the root is added to parent here only when attachToParent
   * is true, which requires a non-null parent.
   */
  @NonNull
  public static WzzbGtItemQuickStatsUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wzzb_gt_item_quick_stats_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbGtItemQuickStatsUpdateLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, for the error below.
    int id;
    // The three lookups run in field order. If count and divider are found but mark is not, id is
    // left as R.id.item_quick_stats_update_mark, and that name goes into the exception.
    missingId: {
      id = R.id.item_quick_stats_update_count;
      IncNumTextViewGT itemQuickStatsUpdateCount = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickStatsUpdateCount == null) {
        break missingId;
      }

      id = R.id.item_quick_stats_update_divider;
      IncNumTextViewGT itemQuickStatsUpdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickStatsUpdateDivider == null) {
        break missingId;
      }

      id = R.id.item_quick_stats_update_mark;
      TextView itemQuickStatsUpdateMark = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickStatsUpdateMark == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root fails here with
      // ClassCastException.
      return new WzzbGtItemQuickStatsUpdateLayoutBinding((LinearLayout) rootView,
          itemQuickStatsUpdateCount, itemQuickStatsUpdateDivider, itemQuickStatsUpdateMark);
    }
    // Only a break reaches this point, and id then names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
