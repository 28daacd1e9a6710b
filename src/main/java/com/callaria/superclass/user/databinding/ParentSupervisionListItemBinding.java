/*
 * Gives typed access to a list item whose LinearLayout root holds one required TextView. The
 * inflate overloads create the views and pass the root to bind, which searches the root's
 * descendants for the text view and either builds the binding or throws with the missing ID.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;

public final class ParentSupervisionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root, because bind casts rootView for this field instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout parentSupervisionLayout;

  @NonNull
  public final TextView parentSupervisionListText;

  private ParentSupervisionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentSupervisionLayout,
      @NonNull TextView parentSupervisionListText) {
    this.rootView = rootView;
    this.parentSupervisionLayout = parentSupervisionLayout;
    this.parentSupervisionListText = parentSupervisionListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentSupervisionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentSupervisionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; when attachToParent is true, parent must not be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.parent_supervision_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentSupervisionListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the searched ID, so
    // the code after the block can report exactly that view.
    missingId: {
      LinearLayout parentSupervisionLayout = (LinearLayout) rootView;

      id = R.id.parent_supervision_list_text;
      TextView parentSupervisionListText = ViewBindings.findChildViewById(rootView, id);
      if (parentSupervisionListText == null) {
        break missingId;
      }

      return new ParentSupervisionListItemBinding((LinearLayout) rootView, parentSupervisionLayout,
          parentSupervisionListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
