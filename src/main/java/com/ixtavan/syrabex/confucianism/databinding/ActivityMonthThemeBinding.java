/*
 * Binds the activity_month_theme layout, rooted at a ConstraintLayout, to a single FrameLayout
 * child. inflate creates the view tree and passes it to bind, which returns the holder or throws
 * if the frame is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityMonthThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout monthThemeFrame;

  private ActivityMonthThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout monthThemeFrame) {
    this.rootView = rootView;
    this.monthThemeFrame = monthThemeFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when asked keeps the parent's
    // layout parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_month_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthThemeBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block just routes a miss to the throw; id then holds
    // R.id.month_theme_frame, whose full resource name ends up in the message.
    missingId: {
      id = R.id.month_theme_frame;
      FrameLayout monthThemeFrame = ViewBindings.findChildViewById(rootView, id);
      if (monthThemeFrame == null) {
        break missingId;
      }

      return new ActivityMonthThemeBinding((ConstraintLayout) rootView, monthThemeFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
