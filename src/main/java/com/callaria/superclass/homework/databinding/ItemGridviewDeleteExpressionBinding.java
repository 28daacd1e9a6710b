/*
 * Wraps one inflated grid item layout whose root RelativeLayout is also exposed as
 * deleteExpression, so callers reach the same view through either name. Both inflate overloads
 * funnel into bind, which only checks the view for null and casts it. No child views are looked
 * up.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;

public final class ItemGridviewDeleteExpressionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deleteExpression;

  private ItemGridviewDeleteExpressionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteExpression) {
    this.rootView = rootView;
    this.deleteExpression = deleteExpression;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewDeleteExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewDeleteExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can still supply layout parameters.
    // Attaching is done on the next lines instead, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_gridview_delete_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewDeleteExpressionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout deleteExpression = (RelativeLayout) rootView;

    return new ItemGridviewDeleteExpressionBinding((RelativeLayout) rootView, deleteExpression);
  }
}
