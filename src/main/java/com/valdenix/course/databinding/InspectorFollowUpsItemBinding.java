/*
 * Gives typed access to the inspector_follow_ups_item layout, whose LinearLayout root holds one
 * GTUITextView title. Both inflate overloads inflate the layout without letting the inflater
 * attach it, add the root to the parent only on request, and pass the root to bind. bind looks up
 * the title among the root's children and either builds the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#inspector_follow_ups_item}. This binding
 * will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class InspectorFollowUpsItemBinding implements ViewBinding {
  /**
   * Always the layout's own root, because both inflate paths bind the inflated view and never the
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView tvTitle;

  private InspectorFollowUpsItemBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectorFollowUpsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectorFollowUpsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout parameters from it, while attachToRoot
    // false keeps the returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.inspector_follow_ups_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectorFollowUpsItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root class fails here with a
      // ClassCastException.
      return new InspectorFollowUpsItemBinding((LinearLayout) rootView, tvTitle);
    }
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
