/*
 * Binds the choice_option_view_layout resource, whose ConstraintLayout root contains one required
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks the list up by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.widget.commonview.R;

public final class ChoiceOptionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChoiceOptionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceOptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach leave the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceOptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The explicit addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.choice_option_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceOptionViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a failure always reports recyclerView's resource name. The
    // search covers rootView's descendants, not rootView itself.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ChoiceOptionViewLayoutBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
