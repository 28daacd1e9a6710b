/*
 * Binds a footer layout whose root is itself the only bound view, an AppCompatTextView, so bind
 * needs no id lookups. The inflate overloads inflate the layout and then call bind.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.study.R;

public final class LayoutNoMoreDataFooterBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvFooterHint;

  private LayoutNoMoreDataFooterBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvFooterHint) {
    this.rootView = rootView;
    this.tvFooterHint = tvFooterHint;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoMoreDataFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoMoreDataFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_more_data_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoMoreDataFooterBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView" before either cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvFooterHint and rootView are the same object; a non-AppCompatTextView root throws
    // ClassCastException.
    AppCompatTextView tvFooterHint = (AppCompatTextView) rootView;

    return new LayoutNoMoreDataFooterBinding((AppCompatTextView) rootView, tvFooterHint);
  }
}
