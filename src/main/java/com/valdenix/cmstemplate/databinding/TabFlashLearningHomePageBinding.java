/*
 * Holds the views of a tab layout whose root is a ConstraintLayout: a selected icon, an unselected
 * icon and a title text. Both inflate overloads end in bind. bind looks up the three children by
 * id in a fixed order and builds the holder only if all are found; otherwise it throws an
 * exception naming the first missing id.
 */
package com.valdenix.cmstemplate.databinding;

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

import com.valdenix.cmstemplate.R;

public final class TabFlashLearningHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelectedIcon;

  @NonNull
  public final AppCompatImageView ivUnselectedIcon;

  @NonNull
  public final TextView tvTabTitle;

  private TabFlashLearningHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelectedIcon, @NonNull AppCompatImageView ivUnselectedIcon,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivSelectedIcon = ivSelectedIcon;
    this.ivUnselectedIcon = ivUnselectedIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFlashLearningHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFlashLearningHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_flash_learning_home_page, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFlashLearningHomePageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first id not found. For
    // example, if iv_selected_icon exists but iv_unselected_icon does not, the message names
    // iv_unselected_icon.
    missingId: {
      id = R.id.iv_selected_icon;
      AppCompatImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.iv_unselected_icon;
      AppCompatImageView ivUnselectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselectedIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new TabFlashLearningHomePageBinding((ConstraintLayout) rootView, ivSelectedIcon,
          ivUnselectedIcon, tvTabTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
