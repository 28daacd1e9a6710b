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

/**
 * A view binding class for the layout resource file dialog_grade_list_item_view.xml.
 * This class provides a convenient way to access and manipulate the views within the layout.
 */
public final class DialogGradeListItemViewBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView object that represents the grade name in the dialog grade list item view.
   */
  @NonNull
  public final TextView dialogGradeListItemTvGradeName;

  /**
   * Constructs a new instance of DialogGradeListItemViewBinding.
   * @param rootView the root view of the layout
   * @param dialogGradeListItemTvGradeName a TextView object representing the grade name
   */

  private DialogGradeListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogGradeListItemTvGradeName) {
    // Both references stay fixed for the binding's life. If the layout later swaps a view out, the
    // field still points at the view found during bind.
    this.rootView = rootView;
    this.dialogGradeListItemTvGradeName = dialogGradeListItemTvGradeName;
  }

  /**
   * Override this method from the ViewBinding interface.
   * @return the root view of the layout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, so this is the view to add to a window or
    // container.
    return rootView;
  }

  /**
   * A method that inflates and binds the DialogGradeListItemViewBinding object.
   * @param inflater a LayoutInflater object used to inflate the layout
   * @return a DialogGradeListItemViewBinding object
   */
  @NonNull
  public static DialogGradeListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes produce no LayoutParams. Whoever adds
    // the view later must supply them.
    return inflate(inflater, null, false);
  }

  /**
   * Customized version of the inflate method that allows for more options when inflating the DialogGradeListItemView layout.
   * @param inflater - The LayoutInflater instance to use for inflating the layout.
   * @param parent - The parent view group used for the layout parameters. This parameter may be null if no parent is required.
   * @param attachToParent - If true, the inflated layout will be attached to the provided parent view group. If false, the inflated layout will be returned without attaching to the parent.
   * @return An instance of DialogGradeListItemViewBinding, which contains the binding of the inflated layout views. If attachToParent is true, the binding is returned after attaching to the parent view group.
   */
  @NonNull
  public static DialogGradeListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflate the layout without attaching it to the parent yet
    View layoutView = inflater.inflate(R.layout.dialog_grade_list_item_view, parent, false);

    // If attachToParent is true, attach the inflated layout to the provided parent view group
    if (attachToParent) {
      // The inflater is called with false so it returns the inflated root rather than parent,
      // while the root still gets LayoutParams built for parent. Passing true with a null parent
      // fails on this call, so true requires a parent.
      parent.addView(layoutView);
    }

    // Bind the layout to a DialogGradeListItemViewBinding instance
    return bind(layoutView);
  }

/**
 * Binds the given View to a new instance of DialogGradeListItemViewBinding.
 *
 * @param rootView The View to be bound to the DialogGradeListItemViewBinding.
 * @return A new instance of DialogGradeListItemViewBinding bound to the given View.
 */
  @NonNull
  public static DialogGradeListItemViewBinding bind(@NonNull View rootView) {
    // Declares a local variable to store the ID of the TextView to be retrieved
    int id;
    
    // The root must be a LinearLayout. The cast at the end throws ClassCastException otherwise,
    // though only after this lookup succeeds.
    id = R.id.dialog_grade_list_item_tv_grade_name;
    
    // Retrieves the TextView with the specified ID from the children of the root View
    TextView dialogGradeListItemTvGradeName = ViewBindings.findChildViewById(rootView, id);

    // Checks if the TextView was found, and if not, throws a NullPointerException with the resource name
    if (dialogGradeListItemTvGradeName == null) {
      // Reached when no view below the root carries this ID, or when the root is not a ViewGroup
      // at all. The root's own ID is not searched.
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name, e.g. "Missing required view with ID:
      // <package>:id/dialog_grade_list_item_tv_grade_name". Throwing here means a returned binding
      // never holds a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Creates a new instance of DialogGradeListItemViewBinding with the root View and the retrieved TextView
    return new DialogGradeListItemViewBinding((LinearLayout) rootView, dialogGradeListItemTvGradeName);
  }

}
