/*
 * Binds a tag view layout whose LinearLayout root holds a TextView, tagHotwordView, and two plain
 * Views, horizontalInterval and verticalInterval. Both inflate overloads inflate the layout
 * without attaching, add it to the parent only when asked, and then pass it to bind. bind resolves
 * the three children in a fixed order and throws a NullPointerException naming the first missing
 * id. When all three are found, it returns a binding whose fields are all non-null.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;

public final class ViewCommentTagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View horizontalInterval;

  @NonNull
  public final TextView tagHotwordView;

  @NonNull
  public final View verticalInterval;

  private ViewCommentTagViewBinding(@NonNull LinearLayout rootView,
      @NonNull View horizontalInterval, @NonNull TextView tagHotwordView,
      @NonNull View verticalInterval) {
    this.rootView = rootView;
    this.horizontalInterval = horizontalInterval;
    this.tagHotwordView = tagHotwordView;
    this.verticalInterval = verticalInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comment_tag_view, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTagViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go horizontal_interval, tag_hotword_view, then vertical_interval. If the first and
      // last are both missing, only horizontal_interval is reported, because the search stops
      // there.
      id = R.id.horizontal_interval;
      View horizontalInterval = ViewBindings.findChildViewById(rootView, id);
      if (horizontalInterval == null) {
        break missingId;
      }

      id = R.id.tag_hotword_view;
      TextView tagHotwordView = ViewBindings.findChildViewById(rootView, id);
      if (tagHotwordView == null) {
        break missingId;
      }

      id = R.id.vertical_interval;
      View verticalInterval = ViewBindings.findChildViewById(rootView, id);
      if (verticalInterval == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewCommentTagViewBinding((LinearLayout) rootView, horizontalInterval, tagHotwordView,
          verticalInterval);
    }
    // getResourceName gives the full resource name of the id left in the local variable, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
