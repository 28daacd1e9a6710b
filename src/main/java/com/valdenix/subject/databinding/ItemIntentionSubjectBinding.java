/*
 * Gives typed access to the item_intention_subject layout, whose root is itself a TextView, so
 * there are no child lookups. Both inflate overloads inflate detached, optionally add the root to
 * the parent, then pass it to bind.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.subject.R;

public final class ItemIntentionSubjectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemIntentionSubjectBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntentionSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntentionSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout params; attaching is done by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intention_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntentionSubjectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new ItemIntentionSubjectBinding((TextView) rootView);
  }
}
