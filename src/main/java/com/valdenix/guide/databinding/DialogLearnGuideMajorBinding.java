/*
 * Binds the dialog_learn_guide_major layout to typed fields: a ConstraintLayout root with a close
 * icon, a title and a FrameLayout panel. Both inflate overloads end in bind, which either finds
 * all three children and returns the binding or throws naming the first one missing.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogLearnGuideMajorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout panelLayout;

  @NonNull
  public final GTUITextView titleTv;

  /**
   * Private, so only bind creates instances, and it passes views it has already null-checked.
   */
  private DialogLearnGuideMajorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout panelLayout, @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.panelLayout = panelLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLearnGuideMajorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLearnGuideMajorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_learn_guide_major, parent, false);
    // A true attachToParent needs a non-null parent. The view is added before bind runs, so a
    // missing child still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLearnGuideMajorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child. This cast throws
      // ClassCastException if the root is not a ConstraintLayout, and id still refers to close_iv
      // at this point.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.panel_layout;
      FrameLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogLearnGuideMajorBinding((ConstraintLayout) rootView, closeIv, contentLayout,
          panelLayout, titleTv);
    }
    // Lookups run in the order close_iv, panel_layout, title_tv. If both panel_layout and title_tv
    // are absent, only panel_layout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
