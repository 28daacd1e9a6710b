/*
 * Holds typed references to the views of the information list item layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from the layout resource, can add it to a parent,
 * and passes the root to bind. bind finds six required descendants by id and stores them with the
 * root in a new instance. If any descendant is missing, binding stops with a NullPointerException
 * that names the first missing id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutInformationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View division;

  @NonNull
  public final TextView from;

  @NonNull
  public final Group fromAndDivision;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView title;

  private LayoutInformationItemBinding(@NonNull ConstraintLayout rootView, @NonNull View division,
      @NonNull TextView from, @NonNull Group fromAndDivision, @NonNull ImageView thumbnail,
      @NonNull TextView time, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.division = division;
    this.from = from;
    this.fromAndDivision = fromAndDivision;
    this.thumbnail = thumbnail;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent, so layout params from the root's own layout attributes are not
    // applied until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params from its
    // attributes. Attaching happens separately below, so the returned view is always the layout
    // root and never parent.
    View root = inflater.inflate(R.layout.layout_information_item, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInformationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id tracks the one being tried. A layout without
    // from_and_division fails on that id even if thumbnail, time or title are also missing.
    missingId: {
      id = R.id.division;
      View division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_and_division;
      Group fromAndDivision = ViewBindings.findChildViewById(rootView, id);
      if (fromAndDivision == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new LayoutInformationItemBinding((ConstraintLayout) rootView, division, from,
          fromAndDivision, thumbnail, time, title);
    }
    // The resource name, not the raw integer, goes into the message, so the failing view can be
    // identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
