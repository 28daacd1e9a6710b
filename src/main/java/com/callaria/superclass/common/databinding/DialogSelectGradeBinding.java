/*
 * Gives typed access to the views of the dialog_select_grade layout, a ConstraintLayout root with
 * five required children: a close image, a confirm text, a description text, a RecyclerView list
 * and a title text. The inflate overloads inflate the layout and pass its root to bind, which
 * finds each child by ID in order and throws a NullPointerException naming the first ID that is
 * absent. Only when all five are present does bind create the instance, whose fields then stay
 * fixed.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class DialogSelectGradeBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout, so it is that same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogSelectGradeClose;

  @NonNull
  public final TextView dialogSelectGradeConfirm;

  @NonNull
  public final TextView dialogSelectGradeDesc;

  @NonNull
  public final RecyclerView dialogSelectGradeList;

  @NonNull
  public final TextView dialogSelectGradeTitle;

  private DialogSelectGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogSelectGradeClose, @NonNull TextView dialogSelectGradeConfirm,
      @NonNull TextView dialogSelectGradeDesc, @NonNull RecyclerView dialogSelectGradeList,
      @NonNull TextView dialogSelectGradeTitle) {
    this.rootView = rootView;
    this.dialogSelectGradeClose = dialogSelectGradeClose;
    this.dialogSelectGradeConfirm = dialogSelectGradeConfirm;
    this.dialogSelectGradeDesc = dialogSelectGradeDesc;
    this.dialogSelectGradeList = dialogSelectGradeList;
    this.dialogSelectGradeTitle = dialogSelectGradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back; the parent, when given, only
    // supplies layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.dialog_select_grade, parent, false);
    // Attaching with a null parent throws NullPointerException, so attachToParent true needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGradeBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves id set to the child that was missing, and the code after this
    // block reports it.
    missingId: {
      id = R.id.dialog_select_grade_close;
      ImageView dialogSelectGradeClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectGradeClose == null) {
        break missingId;
      }

      id = R.id.dialog_select_grade_confirm;
      TextView dialogSelectGradeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectGradeConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_select_grade_desc;
      TextView dialogSelectGradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectGradeDesc == null) {
        break missingId;
      }

      id = R.id.dialog_select_grade_list;
      // The list is only located here; its adapter and layout manager are not set by this binding,
      // so callers must set them before items show.
      RecyclerView dialogSelectGradeList = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectGradeList == null) {
        break missingId;
      }

      id = R.id.dialog_select_grade_title;
      TextView dialogSelectGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectGradeTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout fails
      // the cast with ClassCastException.
      return new DialogSelectGradeBinding((ConstraintLayout) rootView, dialogSelectGradeClose,
          dialogSelectGradeConfirm, dialogSelectGradeDesc, dialogSelectGradeList,
          dialogSelectGradeTitle);
    }
    // Converts the missing numeric ID to its full resource name, for example one ending in
    // id/dialog_select_grade_title when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
