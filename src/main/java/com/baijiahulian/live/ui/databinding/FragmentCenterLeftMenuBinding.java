/*
 * Binds the fragment_center_left_menu layout, a LinearLayout root with one ImageView, screenBt.
 * inflate creates the tree and optionally adds it to a parent. bind then finds screenBt and builds
 * the binding, throwing a NullPointerException that names screen_bt if it is absent.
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

public final class FragmentCenterLeftMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView screenBt;

  private FragmentCenterLeftMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView screenBt) {
    this.rootView = rootView;
    this.screenBt = screenBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterLeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params. Attaching waits for the check below, so the
    // view passed to bind is always this layout's own root.
    View root = inflater.inflate(R.layout.fragment_center_left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterLeftMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.screen_bt;
      ImageView screenBt = ViewBindings.findChildViewById(rootView, id);
      if (screenBt == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException only when screen_bt exists.
      return new FragmentCenterLeftMenuBinding((LinearLayout) rootView, screenBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
