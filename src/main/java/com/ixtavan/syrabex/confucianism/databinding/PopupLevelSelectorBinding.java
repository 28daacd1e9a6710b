/*
 * Binds the popup_level_selector layout to a typed object that holds its ConstraintLayout root and
 * the LinearLayout with ID levelContainer. Both inflate overloads end in bind, and callers can
 * also pass an already inflated view to bind directly. bind looks the child up once and throws a
 * NullPointerException naming the missing ID, so no half-filled binding is returned.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class PopupLevelSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout levelContainer;

  private PopupLevelSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout levelContainer) {
    this.rootView = rootView;
    this.levelContainer = levelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLevelSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLevelSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attachment
    // is done separately below; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_level_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLevelSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.levelContainer;
      LinearLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; binding a view of any other
      // type throws ClassCastException.
      return new PopupLevelSelectorBinding((ConstraintLayout) rootView, levelContainer);
    }
    // id still holds the ID that was just tried, so the message names the exact view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
