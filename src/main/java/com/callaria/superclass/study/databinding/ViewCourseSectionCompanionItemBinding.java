/*
 * Binds the view_course_section_companion_item layout: a LinearLayout root holding one
 * CompanionItemView and one divider view. The inflate overloads create the root and hand it to
 * bind. bind requires both children and reports the first missing id through a
 * NullPointerException.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.coursesectionlist.ui.view.CompanionItemView;
import com.callaria.superclass.study.R;

public final class ViewCourseSectionCompanionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to this custom type, so a view of another class under this id
   * causes a ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final CompanionItemView companionItem;

  @NonNull
  public final View companionItemLine;

  private ViewCourseSectionCompanionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CompanionItemView companionItem, @NonNull View companionItemLine) {
    this.rootView = rootView;
    this.companionItem = companionItem;
    this.companionItemLine = companionItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseSectionCompanionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root that has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseSectionCompanionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.view_course_section_companion_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseSectionCompanionItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // companion_item is checked first, so it is the id reported when both children are absent.
    missingId: {
      id = R.id.companion_item;
      CompanionItemView companionItem = ViewBindings.findChildViewById(rootView, id);
      if (companionItem == null) {
        break missingId;
      }

      id = R.id.companion_item_line;
      View companionItemLine = ViewBindings.findChildViewById(rootView, id);
      if (companionItemLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new ViewCourseSectionCompanionItemBinding((LinearLayout) rootView, companionItem,
          companionItemLine);
    }
    // id names the lookup that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
