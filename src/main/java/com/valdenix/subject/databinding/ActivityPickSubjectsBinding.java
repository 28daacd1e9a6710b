/*
 * View binding for the pick-subjects screen, a ConstraintLayout root. inflate builds the layout
 * and passes it to bind, which looks up each required child view by ID and stores it in a public
 * final field. Callers either inflate a new layout or bind an existing root, then use the fields
 * and getRoot.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class ActivityPickSubjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final FrameLayout flError;

  /**
   * A ConstraintLayout Group, which applies changes such as visibility to the views it references
   * rather than holding its own children.
   */
  @NonNull
  public final Group groupLoaded;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvInterested;

  @NonNull
  public final RecyclerView rvSubject;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityPickSubjectsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnEdit,
      @NonNull FrameLayout flError, @NonNull Group groupLoaded,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvInterested, @NonNull RecyclerView rvSubject, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.flError = flError;
    this.groupLoaded = groupLoaded;
    this.ivClose = ivClose;
    this.rvCategory = rvCategory;
    this.rvInterested = rvInterested;
    this.rvSubject = rvSubject;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view manually lets the parent supply
    // layout parameters while bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_pick_subjects, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so a parent is required whenever
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickSubjectsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so the first missing view leaves id pointing at
    // it when the block is exited. Lookups run in field order, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.flError;
      FrameLayout flError = ViewBindings.findChildViewById(rootView, id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.groupLoaded;
      Group groupLoaded = ViewBindings.findChildViewById(rootView, id);
      if (groupLoaded == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvInterested;
      RecyclerView rvInterested = ViewBindings.findChildViewById(rootView, id);
      if (rvInterested == null) {
        break missingId;
      }

      id = R.id.rvSubject;
      RecyclerView rvSubject = ViewBindings.findChildViewById(rootView, id);
      if (rvSubject == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityPickSubjectsBinding((ConstraintLayout) rootView, btnEdit, flError,
          groupLoaded, ivClose, rvCategory, rvInterested, rvSubject, tvTips, tvTitle);
    }
    // getResourceName gives the full package:type/name form of the missing ID, which makes the
    // failing layout easy to identify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
