/*
 * Binds the fragment_study_web layout, whose root is a FrameLayout that holds a DefaultErrorView.
 * inflate creates the tree and hands it to bind, which requires the error view and then builds the
 * binding; the only other field, discoveryRoot, is the root itself.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentStudyWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultErrorView discoveryErrorView;

  /**
   * Same object as rootView and getRoot(): two names for one view.
   */
  @NonNull
  public final FrameLayout discoveryRoot;

  private FragmentStudyWebBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultErrorView discoveryErrorView, @NonNull FrameLayout discoveryRoot) {
    this.rootView = rootView;
    this.discoveryErrorView = discoveryErrorView;
    this.discoveryRoot = discoveryRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_study_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discovery_error_view;
      DefaultErrorView discoveryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryErrorView == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches the root's
      // descendants and would not return the root itself.
      FrameLayout discoveryRoot = (FrameLayout) rootView;

      return new FragmentStudyWebBinding((FrameLayout) rootView, discoveryErrorView, discoveryRoot);
    }
    // Reached only when the error view is absent, so id always holds discovery_error_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
