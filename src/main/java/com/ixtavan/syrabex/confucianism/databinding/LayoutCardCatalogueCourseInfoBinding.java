/*
 * Binds a two-field layout holding a name and a week name text view. inflate attaches the layout
 * to a parent and binds that parent. bind checks name and then week_name, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCatalogueCourseInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView weekName;

  private LayoutCardCatalogueCourseInfoBinding(@NonNull View rootView,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView weekName) {
    this.rootView = rootView;
    this.name = name;
    this.weekName = weekName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCatalogueCourseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout under parent, which then serves as the root searched by bind.
    inflater.inflate(R.layout.layout_card_catalogue_course_info, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCatalogueCourseInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // name is checked first, so when both views are absent the error reports name.
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.week_name;
      AppCompatTextView weekName = ViewBindings.findChildViewById(rootView, id);
      if (weekName == null) {
        break missingId;
      }

      return new LayoutCardCatalogueCourseInfoBinding(rootView, name, weekName);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
