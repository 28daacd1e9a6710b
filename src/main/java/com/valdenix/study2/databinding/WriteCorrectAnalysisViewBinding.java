/*
 * Holds the web view and top bar of write_correct_analysis_view.xml found under a parent; inflate
 * adds the layout's views into that parent and bind looks up both ids, throwing for the first one
 * absent.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.correct.CorrectAnalysisWebView;
import com.valdenix.ui.view.DownGestureLinearLayout;

/** Binding of write_correct_analysis_view.xml (a merge layout: the root is the parent passed to inflate). */
public final class WriteCorrectAnalysisViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final CorrectAnalysisWebView caWebView;

  @NonNull
  public final DownGestureLinearLayout llTopBar;

  private WriteCorrectAnalysisViewBinding(@NonNull View root, @NonNull CorrectAnalysisWebView caWebView,
      @NonNull DownGestureLinearLayout llTopBar) {
    this.root = root;
    this.caWebView = caWebView;
    this.llTopBar = llTopBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WriteCorrectAnalysisViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent from Java fails here with the parameter name instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent and
    // makes it the root.
    inflater.inflate(R.layout.write_correct_analysis_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WriteCorrectAnalysisViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; a break jumps past the return with id still naming the missing
    // view.
    missingId: {
      id = R.id.ca_web_view;
      CorrectAnalysisWebView caWebView = ViewBindings.findChildViewById(rootView, id);
      if (caWebView == null) {
        break missingId;
      }
      id = R.id.ll_top_bar;
      DownGestureLinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }
      return new WriteCorrectAnalysisViewBinding(rootView, caWebView, llTopBar);
    }
    // Checked in order, so if both views are absent the message names ca_web_view only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
