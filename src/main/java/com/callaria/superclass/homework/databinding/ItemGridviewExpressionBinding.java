/*
 * Binds the expression grid item layout, where the root RelativeLayout doubles as deleteExpression
 * and a TextView, txt_expression, holds the text. inflate and bind both end in bind, which
 * resolves the text view once and wraps it together with the root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ItemGridviewExpressionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout deleteExpression;

  @NonNull
  public final TextView txtExpression;

  private ItemGridviewExpressionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteExpression, @NonNull TextView txtExpression) {
    this.rootView = rootView;
    this.deleteExpression = deleteExpression;
    this.txtExpression = txtExpression;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_gridview_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewExpressionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout deleteExpression = (RelativeLayout) rootView;

    int id;
    // When txt_expression is absent, the break skips the return and falls through to the lookup of
    // its resource name for the exception message.
    missingId: {
      id = R.id.txt_expression;
      TextView txtExpression = ViewBindings.findChildViewById(rootView, id);
      if (txtExpression == null) {
        break missingId;
      }

      return new ItemGridviewExpressionBinding((RelativeLayout) rootView, deleteExpression,
          txtExpression);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
