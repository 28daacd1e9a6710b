/*
 * Gives typed access to the exercise catalog layout: a FrameLayout root with a RecyclerView and a
 * ViewStub for a not-evaluated state. Either inflate overload creates the tree and hands it to
 * bind. bind finds the list and then the stub by ID, and reports the first one it cannot find
 * through a NullPointerException.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class FragmentExerciseCatalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvExerciseCatalog;

  /**
   * A ViewStub replaces itself in the hierarchy when inflated. After that, this field still refers
   * to the detached stub, and calling bind again on the same root fails at the stub lookup.
   */
  @NonNull
  public final ViewStub stubNotEvaluated;

  private FragmentExerciseCatalogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvExerciseCatalog, @NonNull ViewStub stubNotEvaluated) {
    this.rootView = rootView;
    this.rvExerciseCatalog = rvExerciseCatalog;
    this.stubNotEvaluated = stubNotEvaluated;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exercise_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_exercise_catalog;
      RecyclerView rvExerciseCatalog = ViewBindings.findChildViewById(rootView, id);
      if (rvExerciseCatalog == null) {
        break missingId;
      }

      id = R.id.stub_not_evaluated;
      ViewStub stubNotEvaluated = ViewBindings.findChildViewById(rootView, id);
      if (stubNotEvaluated == null) {
        break missingId;
      }

      return new FragmentExerciseCatalogBinding((FrameLayout) rootView, rvExerciseCatalog,
          stubNotEvaluated);
    }
    // The message carries the resource name of whichever of the two IDs was last assigned to id
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
