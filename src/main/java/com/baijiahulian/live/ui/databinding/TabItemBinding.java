/*
 * Binds the tab_item layout, a LinearLayout root holding one ImageView. The inflate overloads
 * inflate the layout unattached and hand the root to bind. bind finds the ImageView by id and
 * casts the root before it builds the holder.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabItemImageview;

  private TabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabItemImageview) {
    this.rootView = rootView;
    this.tabItemImageview = tabItemImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind casts to LinearLayout.
    // Attaching is left to addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // With a single lookup, the only missing-view message this method can produce names
      // tab_item_imageview. A root of another type fails the cast with ClassCastException instead.
      id = R.id.tab_item_imageview;
      ImageView tabItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (tabItemImageview == null) {
        break missingId;
      }

      return new TabItemBinding((LinearLayout) rootView, tabItemImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
