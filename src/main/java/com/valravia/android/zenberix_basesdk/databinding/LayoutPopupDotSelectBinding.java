/*
 * Holds the three text views of the dot-select popup layout, whose root is a LinearLayout. The
 * inflate overloads create the layout detached by default and can optionally add it to a parent.
 * Both then call bind, which finds custom_tv, keynote_tv and query_tv in that order and throws,
 * naming the first one that is absent.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutPopupDotSelectBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so getRoot can return it without a cast at call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView customTv;

  @NonNull
  public final AppCompatTextView keynoteTv;

  @NonNull
  public final AppCompatTextView queryTv;

  private LayoutPopupDotSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customTv, @NonNull AppCompatTextView keynoteTv,
      @NonNull AppCompatTextView queryTv) {
    this.rootView = rootView;
    this.customTv = customTv;
    this.keynoteTv = keynoteTv;
    this.queryTv = queryTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDotSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDotSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the popup root, not the parent, is returned and
    // bound. Attaching happens afterwards, only when requested.
    View root = inflater.inflate(R.layout.layout_popup_dot_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDotSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.custom_tv;
      AppCompatTextView customTv = ViewBindings.findChildViewById(rootView, id);
      if (customTv == null) {
        break missingId;
      }

      id = R.id.keynote_tv;
      AppCompatTextView keynoteTv = ViewBindings.findChildViewById(rootView, id);
      if (keynoteTv == null) {
        break missingId;
      }

      id = R.id.query_tv;
      AppCompatTextView queryTv = ViewBindings.findChildViewById(rootView, id);
      if (queryTv == null) {
        break missingId;
      }

      // The cast means bind accepts only a LinearLayout root. Any other root type throws
      // ClassCastException after all three lookups have passed.
      return new LayoutPopupDotSelectBinding((LinearLayout) rootView, customTv, keynoteTv, queryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
