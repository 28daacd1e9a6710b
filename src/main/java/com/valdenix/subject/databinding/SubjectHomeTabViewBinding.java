/*
 * Binds the subject_home_tab_view layout, a FrameLayout holding a tab icon, a selection indicator
 * and selected and unselected texts, to typed fields. inflate inflates detached, attaches the root
 * on request, then calls bind. bind checks the four children in order and either returns a binding
 * with all of them set or throws with the first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class SubjectHomeTabViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTabIcon;

  @NonNull
  public final AppCompatImageView selectIndicator;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView unselectText;

  private SubjectHomeTabViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTabIcon, @NonNull AppCompatImageView selectIndicator,
      @NonNull TextView selectText, @NonNull TextView unselectText) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.selectIndicator = selectIndicator;
    this.selectText = selectText;
    this.unselectText = unselectText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectHomeTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectHomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; otherwise addView below throws.
    View root = inflater.inflate(R.layout.subject_home_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectHomeTabViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // id is overwritten before each lookup. If select_text is missing, for example, id holds
    // R.id.select_text when the block is left.
    missingId: {
      id = R.id.iv_tab_icon;
      AppCompatImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      AppCompatImageView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.unselect_text;
      TextView unselectText = ViewBindings.findChildViewById(rootView, id);
      if (unselectText == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout bindings, this root must be a FrameLayout; any other root type
      // throws ClassCastException on this cast.
      return new SubjectHomeTabViewBinding((FrameLayout) rootView, ivTabIcon, selectIndicator,
          selectText, unselectText);
    }
    // This is reached only through a break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
