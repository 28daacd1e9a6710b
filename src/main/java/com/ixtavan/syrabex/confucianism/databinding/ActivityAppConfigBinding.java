/*
 * Binds the activity_app_config layout: a ConstraintLayout root with a FontTextView and two
 * ConstraintLayout children. inflate builds the tree and forwards it to bind, which requires all
 * three children by ID and throws NullPointerException naming the first absent one.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityAppConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView commit;

  @NonNull
  public final ConstraintLayout frameworkConfig;

  @NonNull
  public final ConstraintLayout liveCourseConfig;

  private ActivityAppConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView commit, @NonNull ConstraintLayout frameworkConfig,
      @NonNull ConstraintLayout liveCourseConfig) {
    this.rootView = rootView;
    this.commit = commit;
    this.frameworkConfig = frameworkConfig;
    this.liveCourseConfig = liveCourseConfig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and no parent supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the ConstraintLayout root; attachToParent
    // true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_app_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each assignment to id precedes its lookup, so after a break id identifies the failing view.
    // With commit present but framework_config missing, the error reports framework_config and
    // live_course_config is never looked up.
    missingId: {
      id = R.id.commit;
      FontTextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.framework_config;
      ConstraintLayout frameworkConfig = ViewBindings.findChildViewById(rootView, id);
      if (frameworkConfig == null) {
        break missingId;
      }

      id = R.id.live_course_config;
      ConstraintLayout liveCourseConfig = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseConfig == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if the given view is not a ConstraintLayout, this
      // throws ClassCastException after the three lookups have succeeded.
      return new ActivityAppConfigBinding((ConstraintLayout) rootView, commit, frameworkConfig,
          liveCourseConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
