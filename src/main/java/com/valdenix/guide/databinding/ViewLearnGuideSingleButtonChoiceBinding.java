/*
 * Binds a layout whose LinearLayout root holds one GTUITextView, choiceLabelView. bind performs a
 * single id lookup and either returns the binding or throws naming choice_label_view, so a
 * returned binding always has a non-null label.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideSingleButtonChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView choiceLabelView;

  private ViewLearnGuideSingleButtonChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView choiceLabelView) {
    this.rootView = rootView;
    this.choiceLabelView = choiceLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideSingleButtonChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideSingleButtonChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_learn_guide_single_button_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideSingleButtonChoiceBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.choice_label_view;
      // The search covers all descendants of rootView, so the label may sit at any depth inside
      // the LinearLayout.
      GTUITextView choiceLabelView = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabelView == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException, even though the label
      // was found.
      return new ViewLearnGuideSingleButtonChoiceBinding((LinearLayout) rootView, choiceLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
