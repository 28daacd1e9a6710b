/*
 * Holds the ConstraintLayout root of a section item and its single TextView. Inflation goes
 * through bind, which finds the text view by id and throws a NullPointerException naming the id if
 * it is absent. A built instance therefore always has both references set.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSection;

  private ViewSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSection) {
    this.rootView = rootView;
    this.itemSection = itemSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be derived from it. Attach is false
    // so that the inflated root, not the parent, comes back. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required child, the block breaks at most once, and id is always item_section when
    // the error path runs.
    missingId: {
      id = R.id.item_section;
      TextView itemSection = ViewBindings.findChildViewById(rootView, id);
      if (itemSection == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ViewSectionItemBinding((ConstraintLayout) rootView, itemSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
