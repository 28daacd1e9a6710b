/*
 * Binds a search tab layout with a RelativeLayout root to typed fields. Both inflate methods build
 * the view tree and pass it to bind, which resolves each id in turn and builds the binding only
 * when every lookup succeeds.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class SearchTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView unSelectText;

  @NonNull
  public final View viewLine;

  private SearchTabViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView selectText,
      @NonNull TextView unSelectText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.selectText = selectText;
    this.unSelectText = unSelectText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached with addView afterwards, and
    // only when attachToParent is true, so a null parent is accepted unless attaching.
    View root = inflater.inflate(R.layout.search_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Lookups run in declaration order, so when several ids are missing the error names
    // select_text before un_select_text before view_line.
    missingId: {
      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.un_select_text;
      TextView unSelectText = ViewBindings.findChildViewById(rootView, id);
      if (unSelectText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a RelativeLayout.
      return new SearchTabViewBinding((RelativeLayout) rootView, selectText, unSelectText, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
