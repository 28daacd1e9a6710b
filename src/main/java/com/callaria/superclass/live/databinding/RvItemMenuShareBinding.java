/*
 * Wraps the rv_item_menu_share layout, whose root is a single TextView. That TextView serves as
 * both rootView and menusItemTv, so bind needs no child lookups. inflate builds the view and
 * passes it to bind.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

public final class RvItemMenuShareBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView menusItemTv;

  private RvItemMenuShareBinding(@NonNull TextView rootView, @NonNull TextView menusItemTv) {
    this.rootView = rootView;
    this.menusItemTv = menusItemTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMenuShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMenuShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_menu_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMenuShareBinding bind(@NonNull View rootView) {
    // A null view is rejected here with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // menusItemTv is the root itself; a root that is not a TextView fails with ClassCastException.
    TextView menusItemTv = (TextView) rootView;

    return new RvItemMenuShareBinding((TextView) rootView, menusItemTv);
  }
}
