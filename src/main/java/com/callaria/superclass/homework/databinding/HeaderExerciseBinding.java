/*
 * Binds the header_exercise layout, a LinearLayout root with one LinearLayout child, ll_container.
 * inflate creates the views and hands them to bind, which finds the child and builds the holder.
 * If the child is missing, bind throws NullPointerException with its resource name.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class HeaderExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  private HeaderExerciseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderExerciseBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; a failed lookup throws right away.
    int id = R.id.ll_container;
    LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
    if (llContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The lookup searches only the root's descendants, so llContainer is never the root itself.
    // The cast requires a LinearLayout root.
    return new HeaderExerciseBinding((LinearLayout) rootView, llContainer);
  }
}
