/*
 * Binds one share option cell: bind finds a corner label, an icon and a title under a
 * RelativeLayout root and keeps them as final fields. The inflate overloads build
 * R.layout.wzzb_playback_item_share before delegating to bind. The private constructor is reached
 * only after each lookup returns non-null, so every instance holds all three views.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackItemShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lpItemShareCorner;

  @NonNull
  public final ImageView lpItemShareIcon;

  @NonNull
  public final TextView lpItemShareTitle;

  private WzzbPlaybackItemShareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lpItemShareCorner, @NonNull ImageView lpItemShareIcon,
      @NonNull TextView lpItemShareTitle) {
    this.rootView = rootView;
    this.lpItemShareCorner = lpItemShareCorner;
    this.lpItemShareIcon = lpItemShareIcon;
    this.lpItemShareTitle = lpItemShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the inflated root itself, which bind needs as its
    // search root. Attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.wzzb_playback_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackItemShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go corner, icon, title, and id holds the ID being searched. For example, a cell
      // missing only its icon throws "Missing required view with ID: " followed by the full
      // resource name of lp_item_share_icon.
      id = R.id.lp_item_share_corner;
      TextView lpItemShareCorner = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareCorner == null) {
        break missingId;
      }

      id = R.id.lp_item_share_icon;
      ImageView lpItemShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareIcon == null) {
        break missingId;
      }

      id = R.id.lp_item_share_title;
      TextView lpItemShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareTitle == null) {
        break missingId;
      }

      return new WzzbPlaybackItemShareBinding((RelativeLayout) rootView, lpItemShareCorner,
          lpItemShareIcon, lpItemShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
