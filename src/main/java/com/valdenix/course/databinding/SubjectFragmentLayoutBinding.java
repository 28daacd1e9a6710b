/*
 * Binds a scrollable fragment layout: a NestedScrollView root with a LinearLayoutCompat container
 * and one text view. inflate creates the tree and may attach it. bind then resolves container
 * before test and throws naming whichever is missing first.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class SubjectFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView test;

  private SubjectFragmentLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat container, @NonNull TextView test) {
    this.rootView = rootView;
    this.container = container;
    this.test = test;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent still sets the layout params; attached only on request,
    // and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.subject_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup skip straight to the error path, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; any other root type causes a ClassCastException.
      return new SubjectFragmentLayoutBinding((NestedScrollView) rootView, container, test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
