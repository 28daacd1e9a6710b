/*
 * Binds the tutor timer layout, exposing an ImageView and a TextView. inflate attaches the layout
 * to a required parent and binds that parent. bind looks up both children by id, throwing with the
 * resource name of the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TutorTimerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final TextView tvTimer;

  private TutorTimerViewBinding(@NonNull View rootView, @NonNull ImageView ivPlayPause,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivPlayPause = ivPlayPause;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutor_timer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorTimerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivPlayPause is missing, the break happens here and tvTimer is never looked up, so the
      // message names ivPlayPause.
      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new TutorTimerViewBinding(rootView, ivPlayPause, tvTimer);
    }
    // Reached only through a break; the resources come from rootView, so the name resolves against
    // the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
