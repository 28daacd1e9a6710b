/*
 * Holds a typed reference to the single GridView in the dialog_more resource, with the
 * LinearLayout root returned by getRoot. inflate reads the layout and passes its root to bind,
 * which resolves the grid id or throws.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView dialogMoreGrid;

  private DialogMoreBinding(@NonNull LinearLayout rootView, @NonNull GridView dialogMoreGrid) {
    this.rootView = rootView;
    this.dialogMoreGrid = dialogMoreGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. attachToParent true then adds
    // it, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_more_grid;
      GridView dialogMoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreGrid == null) {
        break missingId;
      }

      // Reached only when the grid was found; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogMoreBinding((LinearLayout) rootView, dialogMoreGrid);
    }
    // With only one lookup, id here can only be dialog_more_grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
