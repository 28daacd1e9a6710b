/*
 * Binds the item_subject_section layout, a ConstraintLayout with a section icon and a section
 * name, to typed fields. inflate inflates detached, optionally attaches the root, and hands it to
 * bind. bind resolves the two children in order, so later code can use ivSection and tvSectionName
 * without null checks; any missing child aborts with an exception instead.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class ItemSubjectSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSection;

  @NonNull
  public final TextView tvSectionName;

  private ItemSubjectSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSection, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.ivSection = ivSection;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subject_section, parent, false);
    // Calling this with attachToParent true and a null parent throws here, since addView is called
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Only the first missing child is reported. If ivSection is absent, the block is left before
    // tvSectionName is even looked up.
    missingId: {
      id = R.id.ivSection;
      AppCompatImageView ivSection = ViewBindings.findChildViewById(rootView, id);
      if (ivSection == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new ItemSubjectSectionBinding((ConstraintLayout) rootView, ivSection, tvSectionName);
    }
    // The thrown message carries the resource name that getResourceName builds from id, not the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
