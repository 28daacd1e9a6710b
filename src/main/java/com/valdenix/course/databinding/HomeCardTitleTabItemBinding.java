/*
 * Wraps a one-view layout whose root is a GTUITextView, so bind needs no child lookups and only
 * checks and casts the root it receives.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomeCardTitleTabItemBinding implements ViewBinding {
  @NonNull
  private final GTUITextView rootView;

  private HomeCardTitleTabItemBinding(@NonNull GTUITextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GTUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardTitleTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardTitleTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only informs layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.home_card_title_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardTitleTabItemBinding bind(@NonNull View rootView) {
    // A null root fails here by name; a root of any other view type fails at the cast on the next
    // statement.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeCardTitleTabItemBinding((GTUITextView) rootView);
  }
}
