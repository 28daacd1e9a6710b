/*
 * Binds the stage hand layout, whose root must be a FrameLayout, to its image and text children.
 * inflate always inflates detached and adds the root to the parent afterwards only if asked. bind
 * then looks up both children and casts the root.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStageHandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView stageHandIv;

  @NonNull
  public final AppCompatTextView stageHandTv;

  private LayoutStageHandBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView stageHandIv, @NonNull AppCompatTextView stageHandTv) {
    this.rootView = rootView;
    this.stageHandIv = stageHandIv;
    this.stageHandTv = stageHandTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStageHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStageHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params; with true, inflate would return parent
    // instead of the new root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_stage_hand, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStageHandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.stage_hand_iv;
      AppCompatImageView stageHandIv = ViewBindings.findChildViewById(rootView, id);
      if (stageHandIv == null) {
        break missingId;
      }

      id = R.id.stage_hand_tv;
      AppCompatTextView stageHandTv = ViewBindings.findChildViewById(rootView, id);
      if (stageHandTv == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a wrong root type surfaces as
      // ClassCastException, not the missing-id message.
      return new LayoutStageHandBinding((FrameLayout) rootView, stageHandIv, stageHandTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
