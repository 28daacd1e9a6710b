/*
 * Binds a layout with a LinearLayout root and one title TextView. Both inflate overloads produce
 * the root and hand it to bind, which finds the title or throws with its resource name.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendDialogSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, once title is known to exist.
   */
  private LayoutTodayRecommendDialogSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes give no layout params until it is
   * added somewhere.
   */
  @NonNull
  public static LayoutTodayRecommendDialogSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayRecommendDialogSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the new root, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.layout_today_recommend_dialog_section, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayRecommendDialogSectionBinding bind(@NonNull View rootView) {
    // The lookup searches below rootView, not rootView itself, so the title must be a descendant.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root handed to bind is not a LinearLayout.
    return new LayoutTodayRecommendDialogSectionBinding((LinearLayout) rootView, title);
  }
}
