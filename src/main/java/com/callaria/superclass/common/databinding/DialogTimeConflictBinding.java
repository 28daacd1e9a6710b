/*
 * Gives typed access to the views of the dialog_time_conflict layout, a RelativeLayout root with
 * five required children: a container for course rows, a close image, a LeftRightButtonView and
 * two text views. The inflate overloads inflate the layout and hand the root to bind, which finds
 * each child by ID in order and throws a NullPointerException naming the first ID it cannot find.
 * When all are found it returns an instance whose fields stay fixed.
 */
package com.callaria.superclass.common.databinding;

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

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.course.dialog.LeftRightButtonView;

public final class DialogTimeConflictBinding implements ViewBinding {
  /**
   * Set by casting the view given to bind to RelativeLayout, so bind rejects any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout coursesContainer;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds the custom LeftRightButtonView from the layout; bind requires the view with this ID to
   * be of that class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LeftRightButtonView leftRightButton;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private DialogTimeConflictBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout coursesContainer, @NonNull ImageView ivClose,
      @NonNull LeftRightButtonView leftRightButton, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coursesContainer = coursesContainer;
    this.ivClose = ivClose;
    this.leftRightButton = leftRightButton;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeConflictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and any parent only provides layout
    // params; attachToParent with a null parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.dialog_time_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeConflictBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.courses_container;
      LinearLayout coursesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursesContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The result's type comes from the variable, so the view found under left_right_button must
      // be a LeftRightButtonView.
      id = R.id.left_right_button;
      LeftRightButtonView leftRightButton = ViewBindings.findChildViewById(rootView, id);
      if (leftRightButton == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five children were found in the order above.
      return new DialogTimeConflictBinding((RelativeLayout) rootView, coursesContainer, ivClose,
          leftRightButton, tvTips, tvTitle);
    }
    // Reports the first missing child by full resource name, for example one ending in id/tv_tips
    // when the tips text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
