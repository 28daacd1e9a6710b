/*
 * Binds the service item layout, a LinearLayout root with two TextViews found by the IDs tag_text
 * and tag_view. The inflate overloads lead to bind, which fetches both views or throws a
 * NullPointerException naming the missing ID.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewClasscourseServiceitemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView tagView;

  private ViewClasscourseServiceitemviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagText, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.tagText = tagText;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the returned root is detached.
   */
  @NonNull
  public static ViewClasscourseServiceitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseServiceitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is this layout's own LinearLayout; attachToParent true with a
    // null parent throws from addView, and with a parent the root is added after its existing
    // children.
    View root = inflater.inflate(R.layout.view_classcourse_serviceitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseServiceitemviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tag_text is searched before tag_view, so when both are absent only tag_text is named in
      // the exception.
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new ViewClasscourseServiceitemviewBinding((LinearLayout) rootView, tagText, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
