/*
 * Holds the single ImageView of a dialog layout together with its ConstraintLayout root. The
 * inflate methods build the view tree and pass it to bind, which looks the image up by id and
 * throws when it is absent.
 */
package com.callaria.superclass.applaunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.applaunch.R;

/**
 * View binding of layout dialog_class_guide.xml: its views with ids, found by id.
 */
public final class DialogClassGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClassGuideTab;

  private DialogClassGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClassGuideTab) {
    this.rootView = rootView;
    this.ivClassGuideTab = ivClassGuideTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the parent supply layout params, and
    // attaching stays a separate step. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_class_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassGuideBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, the block is left while id still holds the missing id, so the
    // exception names that resource by its full resource name, e.g. that of iv_class_guide_tab.
    missingId: {
      id = R.id.iv_class_guide_tab;
      ImageView ivClassGuideTab = ViewBindings.findChildViewById(rootView, id);
      if (ivClassGuideTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new DialogClassGuideBinding((ConstraintLayout) rootView, ivClassGuideTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
