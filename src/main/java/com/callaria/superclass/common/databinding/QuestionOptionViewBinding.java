/*
 * Binds a layout whose RelativeLayout root holds a single RecyclerView. inflate builds the tree,
 * and bind verifies that the RecyclerView is present before returning. The binding then exposes
 * the root and the list for the caller to configure.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class QuestionOptionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView optionsRv;

  private QuestionOptionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView optionsRv) {
    this.rootView = rootView;
    this.optionsRv = optionsRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is passed to bind. Attaching
    // happens only through addView when requested.
    View root = inflater.inflate(R.layout.question_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionOptionViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, so the error path can only ever report options_rv.
    missingId: {
      id = R.id.options_rv;
      RecyclerView optionsRv = ViewBindings.findChildViewById(rootView, id);
      if (optionsRv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new QuestionOptionViewBinding((RelativeLayout) rootView, optionsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
