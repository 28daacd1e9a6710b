/*
 * Binds the widget_radiobutton_view layout: a LinearLayout root holding a TextView and a plain
 * View named as a line. inflate creates the tree and hands it to bind. bind finds both children by
 * id and returns a binding only if both exist; otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class WidgetRadiobuttonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying radiobutton_line.
   */
  @NonNull
  public final View radiobuttonLine;

  @NonNull
  public final TextView radiobuttonText;

  private WidgetRadiobuttonViewBinding(@NonNull LinearLayout rootView,
      @NonNull View radiobuttonLine, @NonNull TextView radiobuttonText) {
    this.rootView = rootView;
    this.radiobuttonLine = radiobuttonLine;
    this.radiobuttonText = radiobuttonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRadiobuttonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRadiobuttonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_radiobutton_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRadiobuttonViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.radiobutton_line;
      View radiobuttonLine = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonLine == null) {
        break missingId;
      }

      id = R.id.radiobutton_text;
      TextView radiobuttonText = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonText == null) {
        break missingId;
      }

      return new WidgetRadiobuttonViewBinding((LinearLayout) rootView, radiobuttonLine,
          radiobuttonText);
    }
    // Reached only after a break. At that point id holds radiobutton_line or radiobutton_text,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
