/*
 * Binds the fragment_error layout: a RelativeLayout root with a back ImageView, a retry Button and
 * three TextViews for title, reason and suggestion. inflate creates the tree and gives its root to
 * bind. bind looks up the five children in a fixed order and fails fast on the first one that is
 * absent. The returned binding keeps the root and the children in final fields for callers to read
 * directly.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentErrorBack;

  @NonNull
  public final TextView fragmentErrorReason;

  @NonNull
  public final Button fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSuggestion;

  @NonNull
  public final TextView fragmentErrorTitle;

  private FragmentErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentErrorBack, @NonNull TextView fragmentErrorReason,
      @NonNull Button fragmentErrorRetry, @NonNull TextView fragmentErrorSuggestion,
      @NonNull TextView fragmentErrorTitle) {
    this.rootView = rootView;
    this.fragmentErrorBack = fragmentErrorBack;
    this.fragmentErrorReason = fragmentErrorReason;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSuggestion = fragmentErrorSuggestion;
    this.fragmentErrorTitle = fragmentErrorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the inflater only uses parent for layout params. The actual attach,
    // when requested, is the addView call on the next line, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups run back, reason, retry, suggestion, title. If reason and title were both absent, id
    // equals fragment_error_reason at the break, and title is never searched.
    missingId: {
      id = R.id.fragment_error_back;
      ImageView fragmentErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorBack == null) {
        break missingId;
      }

      id = R.id.fragment_error_reason;
      TextView fragmentErrorReason = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorReason == null) {
        break missingId;
      }

      id = R.id.fragment_error_retry;
      // The found view is cast to the variable's type, so a child with this id that is not a
      // Button fails with ClassCastException rather than the missing-view error.
      Button fragmentErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorRetry == null) {
        break missingId;
      }

      id = R.id.fragment_error_suggestion;
      TextView fragmentErrorSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorSuggestion == null) {
        break missingId;
      }

      id = R.id.fragment_error_title;
      TextView fragmentErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorTitle == null) {
        break missingId;
      }

      return new FragmentErrorBinding((RelativeLayout) rootView, fragmentErrorBack, fragmentErrorReason, fragmentErrorRetry, fragmentErrorSuggestion, fragmentErrorTitle);
    }
    // The int id is turned into its package:type/entry name so that the message says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
