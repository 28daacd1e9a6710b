/*
 * Wraps the item_more layout so callers reach its one text view through a typed field instead of
 * looking it up each time. Both inflate overloads build the view tree and pass it to bind, which
 * finds the child and creates the holder. A view inflated elsewhere can be passed to bind
 * directly.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemMoreTxt;

  private ItemMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemMoreTxt) {
    this.rootView = rootView;
    this.itemMoreTxt = itemMoreTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with false so the inflater can apply the parent's layout params without
    // attaching. Attaching happens below only when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the id of the missing
    // view. The exception after the block then names that view.
    missingId: {
      id = R.id.item_more_txt;
      TextView itemMoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreTxt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ItemMoreBinding((RelativeLayout) rootView, itemMoreTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
