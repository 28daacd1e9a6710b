/*
 * Wraps the error-book type-selection layout in typed view references. inflate builds the view
 * tree from the layout resource and hands it to bind. bind looks up each required child by id and
 * either returns a binding that holds them all or throws, naming the first id it could not find.
 * The binding keeps no other state, and its fields are fixed once the private constructor runs.
 * The rootView field is the same RelativeLayout that getRoot returns.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once a binding exists.
 */
public final class ActivityErrorBookSelectTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadBar header;

  @NonNull
  public final ImageView ivInteractive;

  @NonNull
  public final ImageView ivNormal;

  /**
   * This is the same object as root: bind casts the top-level view instead of searching for it by
   * id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout selectTypeLayout;

  @NonNull
  public final TextView tvEncourage;

  private ActivityErrorBookSelectTypeBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull HeadBar header, @NonNull ImageView ivInteractive, @NonNull ImageView ivNormal,
      @NonNull RelativeLayout rootView, @NonNull LinearLayout selectTypeLayout,
      @NonNull TextView tvEncourage) {
    this.root = root;
    this.divider = divider;
    this.header = header;
    this.ivInteractive = ivInteractive;
    this.ivNormal = ivNormal;
    this.rootView = rootView;
    this.selectTypeLayout = selectTypeLayout;
    this.tvEncourage = tvEncourage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityErrorBookSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBookSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params. Attaching
    // happens below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_error_book_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBookSelectTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      HeadBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivInteractive;
      ImageView ivInteractive = ViewBindings.findChildViewById(rootView, id);
      if (ivInteractive == null) {
        break missingId;
      }

      id = R.id.ivNormal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root that is not a RelativeLayout fails here
      // with ClassCastException, but only after divider through ivNormal were found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.selectTypeLayout;
      LinearLayout selectTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeLayout == null) {
        break missingId;
      }

      id = R.id.tvEncourage;
      TextView tvEncourage = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage == null) {
        break missingId;
      }

      return new ActivityErrorBookSelectTypeBinding((RelativeLayout) rootView, divider, header,
          ivInteractive, ivNormal, rootView1, selectTypeLayout, tvEncourage);
    }
    // Suppose divider, header and ivInteractive exist but ivNormal does not. Then id still holds
    // R.id.ivNormal and its full resource name goes into the message. Later views are never
    // checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
