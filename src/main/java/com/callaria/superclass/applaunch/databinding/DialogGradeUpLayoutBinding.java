/*
 * Gathers the title image, content text and two GTUIButtons of a two-button dialog under its
 * ConstraintLayout root. inflate builds the views from the layout and hands the root to bind. bind
 * looks each view up by id in declaration order and either returns a binding holding all four or
 * throws on the first one absent.
 */
package com.callaria.superclass.applaunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;

/**
 * View binding of layout dialog_grade_up_layout.xml: its views with ids, found by id.
 */
public final class DialogGradeUpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final GTUIButton leftButton;

  @NonNull
  public final GTUIButton rightButton;

  private DialogGradeUpLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogTitle, @NonNull TextView tvContent, @NonNull GTUIButton leftButton, @NonNull GTUIButton rightButton) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.tvContent = tvContent;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGradeUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGradeUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout params; with
    // attachToParent true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_grade_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGradeUpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of the block, and id still names that view. Example: if
    // tv_content is absent, dialog_title has already been found and id is R.id.tv_content, so the
    // message ends with tv_content's full resource name, and left_button and right_button are
    // never looked up.
    missingId: {
      id = R.id.dialog_title;
      ImageView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.left_button;
      GTUIButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      GTUIButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new DialogGradeUpLayoutBinding((ConstraintLayout) rootView, dialogTitle, tvContent, leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
