/*
 * Gives typed access to the one FrameLayout child of the activity_catalogue_second layout. inflate
 * builds the layout and passes its root to bind; bind finds the child by second_container, casts
 * the root to ConstraintLayout, and throws NullPointerException with the resource name when the
 * child is absent.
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

public final class ActivityCatalogueSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout secondContainer;

  private ActivityCatalogueSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout secondContainer) {
    this.rootView = rootView;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogueSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogueSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_catalogue_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogueSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.second_container;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityCatalogueSecondBinding((ConstraintLayout) rootView, secondContainer);
    }
    // id still holds second_container here, the only ID this binding checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
