package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * A view binding object which binds the layout `dialog_grade_view.xml` to its corresponding views.
 */
public final class DialogGradeViewBinding implements ViewBinding {
  /** The root view of the layout `dialog_grade_view.xml`. */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView that displays a list of grades in the dialog.
   */
  @NonNull
  public final RecyclerView dialogGradeListRvGrade;

  /**
   * Private, so instances come only from bind, which has already checked that the RecyclerView is
   * non-null.
   */
  private DialogGradeViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogGradeListRvGrade) {
    this.rootView = rootView;
    this.dialogGradeListRvGrade = dialogGradeListRvGrade;
  }

  /**
   * Returns the root view of the layout `dialog_grade_view.xml`.
   * @return Root View of the layout `dialog_grade_view.xml`.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the `dialog_grade_view` layout and returns its corresponding binding object.
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return DialogGradeViewBinding The binding object which binds the `dialog_grade_view` layout to its corresponding views.
   */
  @NonNull
  public static DialogGradeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes produce no LayoutParams here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the `dialog_grade_view` layout and returns its corresponding binding object.
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @param parent The ViewGroup used for the layout parameters. If null, the layout will have no parent.
   * @param attachToParent If true, the inflated layout will be attached to the specified ViewGroup parent using addView(View)
   * @return DialogGradeViewBinding The binding object which binds the `dialog_grade_view` layout to its corresponding views.
   */
  @NonNull
  public static DialogGradeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Use the specified inflater and parent to inflate the `dialog_grade_view` layout.
    final View root = inflater.inflate(R.layout.dialog_grade_view, parent, false);

    // If specified, attach the inflated layout to the parent ViewGroup.
    if (attachToParent) {
      // Inflated with false and added by hand so that bind gets the layout's own root, not parent.
      // A true flag with a null parent fails on this call.
      parent.addView(root);
    }

    // Bind the inflated layout to its corresponding binding object and return it.
    return bind(root);

  }

  /**
   * Binds the current layout file to the corresponding DialogGradeViewBinding object.
   * @param view The view that contains the layout.
   * @return A DialogGradeViewBinding object which contains the binding of the current layout file.
   * @throws NullPointerException if any required views in the layout file are missing.
   */
  @NonNull
  public static DialogGradeViewBinding bind(@NonNull View view) {
    // Declared outside the labeled block so the code after it can still read the ID that failed.
    int id;
    // Any failed lookup breaks out of this block to the throw below. The return inside the block
    // is the only way past it.
    missingId: {

      // Find the RecyclerView with ID 'dialog_grade_list_rv_grade'.
      id = R.id.dialog_grade_list_rv_grade;
      // The return type is inferred from this variable. A view with this ID that is not a
      // RecyclerView throws ClassCastException here instead of yielding null.
      RecyclerView dialogGradeListRvGrade =
          ViewBindings.findChildViewById(view, id);

      if (dialogGradeListRvGrade == null) {
        break missingId;
      }

      // Return a new DialogGradeViewBinding object containing the bound views of the layout file.
      return new DialogGradeViewBinding((LinearLayout) view,
          dialogGradeListRvGrade);
    }

    // Throw an exception if any required views in the layout file are missing.
    String missingId = view.getResources().getResourceName(id);
    // Produces e.g. "Missing required view with ID: <package>:id/dialog_grade_list_rv_grade". The
    // LinearLayout cast of the root happens only on the success path above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
