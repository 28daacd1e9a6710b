/*
 * Binds the views of the layout_exercise_gongkao_tempate layout to typed fields so callers do not
 * look them up by ID. Both inflate overloads inflate the layout and pass its root to bind; callers
 * holding an already inflated root call bind directly. bind looks up each required child by ID,
 * casts the root to ConstraintLayout and returns one holder with all eleven child fields set. If
 * any child is absent, bind throws a NullPointerException naming that child's resource instead of
 * returning a partial binding.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

/**
 * All references are final, so a binding always points at the view tree it was built from; a
 * different root needs a new instance from bind.
 */
public final class LayoutExerciseGongkaoTempateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout exerciseSetting;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView rvExerciseCatalog;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final ImageView tipArrow;

  @NonNull
  public final TextView tipContent;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references
   * rather than a container, but bind still requires it to exist like any other child.
   */
  @NonNull
  public final Group tipGroup;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final ImageView titleIv;

  /**
   * Private so instances come only from bind, which passes a view it has found for every argument.
   */
  private LayoutExerciseGongkaoTempateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout exerciseSetting, @NonNull LinearLayout header,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RecyclerView rvExerciseCatalog, @NonNull TextView settingTv,
      @NonNull ImageView tipArrow, @NonNull TextView tipContent, @NonNull Group tipGroup,
      @NonNull ImageView tipIv, @NonNull ImageView titleIv) {
    this.rootView = rootView;
    this.exerciseSetting = exerciseSetting;
    this.header = header;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rvExerciseCatalog = rvExerciseCatalog;
    this.settingTv = settingTv;
    this.tipArrow = tipArrow;
    this.tipContent = tipContent;
    this.tipGroup = tipGroup;
    this.tipIv = tipIv;
    this.titleIv = titleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseGongkaoTempateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseGongkaoTempateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply LayoutParams for the
    // root, while attaching it is left to the flag below.
    View root = inflater.inflate(R.layout.layout_exercise_gongkao_tempate, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseGongkaoTempateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id
    // already holding the ID that was not found; the successful path returns from inside the block
    // and never reaches the throw.
    missingId: {
      // Lookups run in field order, so if several children are missing the message names the first
      // in this sequence; for example, missing both tip_content and title_iv reports tip_content.
      id = R.id.exerciseSetting;
      LinearLayout exerciseSetting = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSetting == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rv_exercise_catalog;
      RecyclerView rvExerciseCatalog = ViewBindings.findChildViewById(rootView, id);
      if (rvExerciseCatalog == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.tip_arrow;
      ImageView tipArrow = ViewBindings.findChildViewById(rootView, id);
      if (tipArrow == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_group;
      Group tipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipGroup == null) {
        break missingId;
      }

      id = R.id.tip_iv;
      ImageView tipIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException even after every child was found.
      return new LayoutExerciseGongkaoTempateBinding((ConstraintLayout) rootView, exerciseSetting,
          header, ivLeft, ivRight, rvExerciseCatalog, settingTv, tipArrow, tipContent, tipGroup,
          tipIv, titleIv);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message ends in a
    // form like id/tip_content rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
