/*
 * Binds the inspector_reference_dialog_item layout: a LinearLayout root with a bottom line view
 * and two GTUITextViews. The one-argument inflate passes no parent and attaches nothing. The
 * three-argument one lets the parent supply layout parameters and adds the root only when asked.
 * bind resolves the three children in a fixed order and either returns a binding holding all of
 * them or throws for the first id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#inspector_reference_dialog_item}. This binding
 * will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class InspectorReferenceDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so bind only needs some view with this id to exist, whatever its
   * class.
   */
  @NonNull
  public final View bottomLine;

  /**
   * A view with this id that is not a GTUITextView makes the assignment in bind throw
   * ClassCastException rather than reach the missing-view message.
   */
  @NonNull
  public final GTUITextView tvSiteName;

  @NonNull
  public final GTUITextView tvTitle;

  private InspectorReferenceDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull GTUITextView tvSiteName, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.tvSiteName = tvSiteName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectorReferenceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectorReferenceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inspector_reference_dialog_item, parent, false);
    if (attachToParent) {
      // Only safe with a non-null parent; the inflater itself never attaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectorReferenceDialogItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if bottom_line is found
    // but tv_site_name is not, id is R.id.tv_site_name and tv_title is never searched.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      GTUITextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new InspectorReferenceDialogItemBinding((LinearLayout) rootView, bottomLine,
          tvSiteName, tvTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the missing view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
