/*
 * Binds a LinearLayout video-error view to its single retry Button. Inflation hands the root to
 * bind. If the button is absent, bind fails with a NullPointerException naming btn_video_retry;
 * otherwise it wraps the root and button.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewVideoErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after construction, since bind throws rather than returning without it.
   */
  @NonNull
  public final Button btnVideoRetry;

  private ViewVideoErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnVideoRetry) {
    this.rootView = rootView;
    this.btnVideoRetry = btnVideoRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The addView call below does the attaching and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so the error path always reports btn_video_retry.
    missingId: {
      id = R.id.btn_video_retry;
      Button btnVideoRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoRetry == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ViewVideoErrorBinding((LinearLayout) rootView, btnVideoRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
