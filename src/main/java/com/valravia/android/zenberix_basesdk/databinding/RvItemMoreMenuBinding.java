/*
 * Wraps a row layout whose root view is itself a single TextView, so getRoot and menusItemTv
 * return the same object. inflate creates the layout, may add it to a parent, and hands it to
 * bind, which does no child lookup.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valravia.android.zenberix_basesdk.R;

public final class RvItemMoreMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView menusItemTv;

  private RvItemMoreMenuBinding(@NonNull TextView rootView, @NonNull TextView menusItemTv) {
    this.rootView = rootView;
    this.menusItemTv = menusItemTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMoreMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID search is needed because the root is the text view. A root that is not a TextView
    // fails the cast with ClassCastException.
    TextView menusItemTv = (TextView) rootView;

    return new RvItemMoreMenuBinding((TextView) rootView, menusItemTv);
  }
}
