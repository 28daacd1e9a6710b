/*
 * Wraps the report-tag layout, whose root is itself a single TextView. The binding holds only that
 * root and performs no child lookups, so bind cannot fail for a missing child.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.study.R;

public final class ViewReportTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewReportTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_report_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportTagBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument. A non-null root
    // that is not a TextView fails the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewReportTagBinding((TextView) rootView);
  }
}
