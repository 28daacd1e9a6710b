/*
 * Holds typed references for the item_question_excellent_explanation layout: a LinearLayout root
 * plus a divider view, an inner LinearLayout and three TextViews, each required. inflate builds
 * the tree and defers to bind, which resolves the children in declaration order and throws on the
 * first one that is absent. The root is exposed twice, through getRoot and the
 * llExcellentExplanationRoot field, so code may reach it either way.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemQuestionExcellentExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llExcellentExplanationContainer;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llExcellentExplanationRoot;

  @NonNull
  public final TextView tvExplanationDesc;

  @NonNull
  public final TextView tvExplanationLookPlayback;

  @NonNull
  public final TextView tvExplanationTitle;

  private ItemQuestionExcellentExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull View line, @NonNull LinearLayout llExcellentExplanationContainer,
      @NonNull LinearLayout llExcellentExplanationRoot, @NonNull TextView tvExplanationDesc,
      @NonNull TextView tvExplanationLookPlayback, @NonNull TextView tvExplanationTitle) {
    this.rootView = rootView;
    this.line = line;
    this.llExcellentExplanationContainer = llExcellentExplanationContainer;
    this.llExcellentExplanationRoot = llExcellentExplanationRoot;
    this.tvExplanationDesc = tvExplanationDesc;
    this.tvExplanationLookPlayback = tvExplanationLookPlayback;
    this.tvExplanationTitle = tvExplanationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionExcellentExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionExcellentExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_excellent_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionExcellentExplanationBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves the failing ID behind; for example,
    // if tv_explanation_desc and tv_explanation_title are both absent, the message names
    // tv_explanation_desc because it is checked first.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_excellent_explanation_container;
      LinearLayout llExcellentExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExcellentExplanationContainer == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a search, so this field can never be missing. The
      // cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException before tv_explanation_desc is checked.
      LinearLayout llExcellentExplanationRoot = (LinearLayout) rootView;

      id = R.id.tv_explanation_desc;
      TextView tvExplanationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanationDesc == null) {
        break missingId;
      }

      id = R.id.tv_explanation_look_playback;
      TextView tvExplanationLookPlayback = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanationLookPlayback == null) {
        break missingId;
      }

      id = R.id.tv_explanation_title;
      TextView tvExplanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanationTitle == null) {
        break missingId;
      }

      return new ItemQuestionExcellentExplanationBinding((LinearLayout) rootView, line,
          llExcellentExplanationContainer, llExcellentExplanationRoot, tvExplanationDesc,
          tvExplanationLookPlayback, tvExplanationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
