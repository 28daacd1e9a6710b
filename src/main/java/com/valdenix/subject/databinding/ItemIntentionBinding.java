/*
 * View binding for the intention list item with a ConstraintLayout root. inflate builds the
 * layout, optionally attaches it to a parent and calls bind, which resolves the three child views
 * by ID or throws naming the first one missing.
 */
package com.valdenix.subject.databinding;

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

import com.valdenix.subject.R;

public final class ItemIntentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The image view whose ID names it as the drag element.
   */
  @NonNull
  public final ImageView itemIntentionDrag;

  @NonNull
  public final TextView name;

  private ItemIntentionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView itemIntentionDrag, @NonNull TextView name) {
    this.rootView = rootView;
    this.close = close;
    this.itemIntentionDrag = itemIntentionDrag;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then adding manually, gives parent-based layout
    // parameters while bind still receives the item root.
    View root = inflater.inflate(R.layout.item_intention, parent, false);
    if (attachToParent) {
      // The parent must be non-null here when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntentionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id keeps the ID of the first view not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.item_intention_drag;
      ImageView itemIntentionDrag = ViewBindings.findChildViewById(rootView, id);
      if (itemIntentionDrag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout.
      return new ItemIntentionBinding((ConstraintLayout) rootView, close, itemIntentionDrag, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message identifies which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
