/*
 * Wraps the ui_layout_item_counselor_tag layout, whose root is a single AppCompatTextView with no
 * child lookups. The inflate overloads create it detached and optionally add it to a parent. bind
 * simply casts the root into the holder.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.ui.R;

public final class UiLayoutItemCounselorTagBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private UiLayoutItemCounselorTagBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLayoutItemCounselorTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLayoutItemCounselorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true a null parent fails at addView; the parent is optional only for
    // detached inflation.
    View root = inflater.inflate(R.layout.ui_layout_item_counselor_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLayoutItemCounselorTagBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only failure besides the cast below,
    // which throws ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UiLayoutItemCounselorTagBinding((AppCompatTextView) rootView);
  }
}
