/*
 * Binds two TextViews into a holder object after inflating the layout into a given parent. inflate
 * attaches the views to the parent and binds from it, so getRoot returns that parent. bind throws
 * if either TextView is missing, checking tv_current before tv_total.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

public final class VideoComponentCustomTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  private VideoComponentCustomTimeBinding(@NonNull View rootView, @NonNull TextView tvCurrent,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null explicitly, since the annotation gives no run-time check and bind needs the
    // parent that holds the attached views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_component_custom_time, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoComponentCustomTimeBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the missing view: tv_current if the first lookup failed, otherwise
    // tv_total.
    missingId: {
      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new VideoComponentCustomTimeBinding(rootView, tvCurrent, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
