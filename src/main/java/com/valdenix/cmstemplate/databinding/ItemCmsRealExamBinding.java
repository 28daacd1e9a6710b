/*
 * Wraps the item_cms_real_exam layout, a ConstraintLayout root with an ImageView, a FlowView and a
 * TextView, in typed fields. inflate creates the tree, optionally adds it to a parent, and always
 * hands it to bind. bind fetches the three children by id and throws with the resource name of the
 * first absent one, so a built binding never has a null field.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.view.label.FlowView;

public final class ItemCmsRealExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final FlowView llTagContainer;

  @NonNull
  public final TextView tvRealExamName;

  private ItemCmsRealExamBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag,
      @NonNull FlowView llTagContainer, @NonNull TextView tvRealExamName) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.llTagContainer = llTagContainer;
    this.tvRealExamName = tvRealExamName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmsRealExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams at inflation and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmsRealExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; with attachToParent true it is added manually
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cms_real_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmsRealExamBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      FlowView llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_real_exam_name;
      TextView tvRealExamName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealExamName == null) {
        break missingId;
      }

      // bind assumes the root view is a ConstraintLayout, and a different root type fails this
      // cast.
      return new ItemCmsRealExamBinding((ConstraintLayout) rootView, ivTag, llTagContainer,
          tvRealExamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
