/*
 * Maps the view_classassignment_classassignmentitemview_view layout, rooted in a
 * ClassAssignmentItemView, onto two nested item bindings. bind finds each included item by id as a
 * plain View and passes it to ViewClassassignmentAssignmentitemviewViewBinding.bind, which
 * validates that item's nine children and casts its root. The outer class then keeps the two inner
 * bindings instead of raw views, so callers reach item views through fields such as
 * classassignmentitemviewItemOne.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.view.ClassAssignmentItemView;

public final class ViewClassassignmentClassassignmentitemviewViewBinding implements ViewBinding {
  @NonNull
  private final ClassAssignmentItemView rootView;

  /**
   * Each inner binding wraps its own subtree; the two bindings share no view references.
   */
  @NonNull
  public final ViewClassassignmentAssignmentitemviewViewBinding classassignmentitemviewItemOne;

  @NonNull
  public final ViewClassassignmentAssignmentitemviewViewBinding classassignmentitemviewItemTwo;

  private ViewClassassignmentClassassignmentitemviewViewBinding(
      @NonNull ClassAssignmentItemView rootView,
      @NonNull ViewClassassignmentAssignmentitemviewViewBinding classassignmentitemviewItemOne,
      @NonNull ViewClassassignmentAssignmentitemviewViewBinding classassignmentitemviewItemTwo) {
    this.rootView = rootView;
    this.classassignmentitemviewItemOne = classassignmentitemviewItemOne;
    this.classassignmentitemviewItemTwo = classassignmentitemviewItemTwo;
  }

  @Override
  @NonNull
  public ClassAssignmentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassassignmentClassassignmentitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassassignmentClassassignmentitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through the explicit addView that follows, so bind always starts
    // from the inflated root.
    View root = inflater.inflate(R.layout.view_classassignment_classassignmentitemview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassassignmentClassassignmentitemviewViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing include is reported here by its outer id, while a missing view inside an include
    // is reported by the inner bind with the inner id.
    missingId: {
      id = R.id.classassignmentitemview_item_one;
      // Read as a plain View because the inner bind does its own cast of this view to
      // AssignmentItemView.
      View classassignmentitemviewItemOne = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentitemviewItemOne == null) {
        break missingId;
      }
      // Inner binding happens before item two is looked up. If item one lacks its upload text, the
      // exception names assignmentitemview_upload_text and item two is never checked.
      ViewClassassignmentAssignmentitemviewViewBinding binding_classassignmentitemviewItemOne = ViewClassassignmentAssignmentitemviewViewBinding.bind(classassignmentitemviewItemOne);

      id = R.id.classassignmentitemview_item_two;
      View classassignmentitemviewItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentitemviewItemTwo == null) {
        break missingId;
      }
      ViewClassassignmentAssignmentitemviewViewBinding binding_classassignmentitemviewItemTwo = ViewClassassignmentAssignmentitemviewViewBinding.bind(classassignmentitemviewItemTwo);

      // Requires a ClassAssignmentItemView root; by this point both inner bindings have already
      // passed their own checks.
      return new ViewClassassignmentClassassignmentitemviewViewBinding(
          (ClassAssignmentItemView) rootView, binding_classassignmentitemviewItemOne,
          binding_classassignmentitemviewItemTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
