/*
 * Binds the search-result layout: a ConstraintLayout root holding an error container and a
 * pull-to-refresh list. inflate creates the view tree and may attach it, then passes the root to
 * bind. bind resolves the two children and fails with the resource name of the first one it cannot
 * find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class SiteSearchResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ConstraintLayout fragmentAiActivity;

  @NonNull
  public final SimplePullRecyclerView messageRv;

  private SiteSearchResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout errorContainer, @NonNull ConstraintLayout fragmentAiActivity,
      @NonNull SimplePullRecyclerView messageRv) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.fragmentAiActivity = fragmentAiActivity;
    this.messageRv = messageRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteSearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can still provide layout params; it is added only when
    // attachToParent is true, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.site_search_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteSearchResultLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_container;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // Not looked up: fragmentAiActivity is the root itself, so this field and getRoot() return
      // the same object. The cast throws ClassCastException if the root is another type.
      ConstraintLayout fragmentAiActivity = (ConstraintLayout) rootView;

      id = R.id.message_rv;
      SimplePullRecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      return new SiteSearchResultLayoutBinding((ConstraintLayout) rootView, errorContainer,
          fragmentAiActivity, messageRv);
    }
    // Reached only after a break, when id holds error_container or message_rv, whichever lookup
    // failed first. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
