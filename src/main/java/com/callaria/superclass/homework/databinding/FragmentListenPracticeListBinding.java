/*
 * Wraps the fragment_listen_practice_list layout, whose ConstraintLayout root contains a
 * DefaultErrorView and a SimplePullRecyclerView, so callers reach both through fields instead of
 * by id. The inflate overloads build the view tree and pass it to bind, which is also the entry
 * point for a root inflated elsewhere. bind checks both children before it creates the object, so
 * no field of a returned binding is null.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentListenPracticeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultErrorView fragmentListenPracticeListErrorView;

  @NonNull
  public final SimplePullRecyclerView fragmentListenPracticeListRv;

  /**
   * The constructor is private, so instances only come out of bind after its null checks.
   */
  private FragmentListenPracticeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultErrorView fragmentListenPracticeListErrorView,
      @NonNull SimplePullRecyclerView fragmentListenPracticeListRv) {
    this.rootView = rootView;
    this.fragmentListenPracticeListErrorView = fragmentListenPracticeListErrorView;
    this.fragmentListenPracticeListRv = fragmentListenPracticeListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenPracticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenPracticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it to
    // parent. addView then attaches it only on request, and because that call uses parent, parent
    // is required in that case.
    View root = inflater.inflate(R.layout.fragment_listen_practice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenPracticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, error view first. If the error view is absent, the recycler
      // view is never looked up and the message reports fragment_listen_practice_list_error_view.
      id = R.id.fragment_listen_practice_list_error_view;
      DefaultErrorView fragmentListenPracticeListErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListenPracticeListErrorView == null) {
        break missingId;
      }

      id = R.id.fragment_listen_practice_list_rv;
      SimplePullRecyclerView fragmentListenPracticeListRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListenPracticeListRv == null) {
        break missingId;
      }

      return new FragmentListenPracticeListBinding((ConstraintLayout) rootView,
          fragmentListenPracticeListErrorView, fragmentListenPracticeListRv);
    }
    // getResourceName turns the int id into its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
