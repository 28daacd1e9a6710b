/*
 * Gives typed access to the views of the dialog_fragment_operation_ins layout: a close button, a
 * CardView container and an image. The inflate overloads build the layout and pass its root to
 * bind. Bind resolves those three views by ID in order and throws if one is missing. The instance
 * only holds the references.
 */
package com.callaria.superclass.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.scan.R;

public final class DialogFragmentOperationInsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final ImageView operationInsImg;

  private DialogFragmentOperationInsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull CardView imgContainer,
      @NonNull ImageView operationInsImg) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.imgContainer = imgContainer;
    this.operationInsImg = operationInsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentOperationInsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentOperationInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's view; when attachToParent is
    // true it is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_operation_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentOperationInsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block exits on the first null lookup with id still set to that view's ID;
    // success returns inside the block, so the code after it only runs on a miss.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.operation_ins_img;
      ImageView operationInsImg = ViewBindings.findChildViewById(rootView, id);
      if (operationInsImg == null) {
        break missingId;
      }

      return new DialogFragmentOperationInsBinding((ConstraintLayout) rootView, closeBtn,
          imgContainer, operationInsImg);
    }
    // Resolves the numeric ID to its resource name so the message says which view, such as
    // close_btn, is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
