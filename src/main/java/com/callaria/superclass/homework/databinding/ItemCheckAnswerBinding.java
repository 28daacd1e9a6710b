/*
 * Binds the item_check_answer layout, a LinearLayout root holding one TextView, so a caller gets
 * the text view without its own lookup. Both inflate overloads delegate to bind. bind returns an
 * object only when tv_check_answer is present and otherwise throws NullPointerException naming
 * that id.
 */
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

public final class ItemCheckAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckAnswer;

  private ItemCheckAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCheckAnswer) {
    this.rootView = rootView;
    this.tvCheckAnswer = tvCheckAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so nothing is attached and the root gets no parent layout params;
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_check_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckAnswerBinding bind(@NonNull View rootView) {
    // There is only one required child, so its absence throws directly, with its resource name in
    // the message.
    int id = R.id.tv_check_answer;
    TextView tvCheckAnswer = ViewBindings.findChildViewById(rootView, id);
    if (tvCheckAnswer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast expects the item's root to be a LinearLayout.
    return new ItemCheckAnswerBinding((LinearLayout) rootView, tvCheckAnswer);
  }
}
