/*
 * Wraps the countdown layout, a LinearLayout root with four TextViews, in typed fields. The
 * inflate overloads create the layout, optionally add it to a parent, and pass the root to bind.
 * bind resolves the four views in order and throws on the first one missing, so any instance it
 * returns never holds a null field.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdownHour;

  @NonNull
  public final TextView tvCountdownLabel;

  @NonNull
  public final TextView tvCountdownMinute;

  @NonNull
  public final TextView tvCountdownSecond;

  private ViewCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountdownHour, @NonNull TextView tvCountdownLabel,
      @NonNull TextView tvCountdownMinute, @NonNull TextView tvCountdownSecond) {
    this.rootView = rootView;
    this.tvCountdownHour = tvCountdownHour;
    this.tvCountdownLabel = tvCountdownLabel;
    this.tvCountdownMinute = tvCountdownMinute;
    this.tvCountdownSecond = tvCountdownSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the new root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params. The explicit addView
    // below is what attaches the view, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup means a break leaves id holding the first missing view in
    // the order hour, label, minute, second.
    missingId: {
      id = R.id.tv_countdown_hour;
      TextView tvCountdownHour = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHour == null) {
        break missingId;
      }

      id = R.id.tv_countdown_label;
      TextView tvCountdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownLabel == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minute;
      TextView tvCountdownMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinute == null) {
        break missingId;
      }

      id = R.id.tv_countdown_second;
      TextView tvCountdownSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSecond == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. A different root type throws
      // ClassCastException after the lookups pass.
      return new ViewCountdownBinding((LinearLayout) rootView, tvCountdownHour, tvCountdownLabel,
          tvCountdownMinute, tvCountdownSecond);
    }
    // Reports the missing view by its resource name, not its number, so the failure message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
