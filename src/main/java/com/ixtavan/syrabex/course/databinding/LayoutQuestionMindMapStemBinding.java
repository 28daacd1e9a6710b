/*
 * Binds a stem layout with an AppCompatImageView, an AppCompatTextView and a RotateFrameLayout.
 * inflate attaches the layout to the given parent and binds that parent. bind resolves image, name
 * and title_container in that order and returns a binding only when all three exist. Otherwise it
 * throws a NullPointerException with the missing id's resource name.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.mindmap.RotateFrameLayout;

public final class LayoutQuestionMindMapStemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RotateFrameLayout titleContainer;

  private LayoutQuestionMindMapStemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView name,
      @NonNull RotateFrameLayout titleContainer) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionMindMapStemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nothing to attach the views to and no root for bind to search, so
    // the call fails here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_mind_map_stem, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionMindMapStemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title_container;
      // The generic lookup is cast to RotateFrameLayout at this assignment, so a view of another
      // class under title_container fails with a ClassCastException rather than returning null.
      RotateFrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new LayoutQuestionMindMapStemBinding(rootView, image, name, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
