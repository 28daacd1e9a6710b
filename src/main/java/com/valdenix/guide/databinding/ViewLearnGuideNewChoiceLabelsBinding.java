/*
 * Binds a ConstraintLayout that holds seven choice labels, a ViewReferencedIdsHelper and a
 * Placeholder, giving typed references to all nine children. Inflation always ends in bind. bind
 * checks the children in a fixed order, from choice_label_1 through svg_icon_holder, and builds
 * the binding only when every one is present. The first absent id ends the search and is named in
 * the exception.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.valdenix.ui.util.ViewReferencedIdsHelper;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideNewChoiceLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain TextView, unlike choiceLabel2 to choiceLabel7, so callers get only TextView
   * methods on it.
   */
  @NonNull
  public final TextView choiceLabel1;

  @NonNull
  public final GTUITextView choiceLabel2;

  @NonNull
  public final GTUITextView choiceLabel3;

  @NonNull
  public final GTUITextView choiceLabel4;

  @NonNull
  public final GTUITextView choiceLabel5;

  @NonNull
  public final GTUITextView choiceLabel6;

  @NonNull
  public final GTUITextView choiceLabel7;

  /**
   * Looked up under the root like any other child, so it has to exist as a view in the layout, not
   * only as an id.
   */
  @NonNull
  public final ViewReferencedIdsHelper labelIds;

  /**
   * A ConstraintLayout Placeholder, required here just like the labels, so a layout without it
   * fails to bind.
   */
  @NonNull
  public final Placeholder svgIconHolder;

  private ViewLearnGuideNewChoiceLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView choiceLabel1, @NonNull GTUITextView choiceLabel2,
      @NonNull GTUITextView choiceLabel3, @NonNull GTUITextView choiceLabel4,
      @NonNull GTUITextView choiceLabel5, @NonNull GTUITextView choiceLabel6,
      @NonNull GTUITextView choiceLabel7, @NonNull ViewReferencedIdsHelper labelIds,
      @NonNull Placeholder svgIconHolder) {
    this.rootView = rootView;
    this.choiceLabel1 = choiceLabel1;
    this.choiceLabel2 = choiceLabel2;
    this.choiceLabel3 = choiceLabel3;
    this.choiceLabel4 = choiceLabel4;
    this.choiceLabel5 = choiceLabel5;
    this.choiceLabel6 = choiceLabel6;
    this.choiceLabel7 = choiceLabel7;
    this.labelIds = labelIds;
    this.svgIconHolder = svgIconHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideNewChoiceLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideNewChoiceLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater uses parent only for layout params. The
    // ConstraintLayout root is returned and is attached below if requested.
    View root = inflater.inflate(R.layout.view_learn_guide_new_choice_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideNewChoiceLabelsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order. If both choice_label_1 and choice_label_5 are absent, the
      // message names only choice_label_1, since the first break ends the search.
      id = R.id.choice_label_1;
      TextView choiceLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel1 == null) {
        break missingId;
      }

      id = R.id.choice_label_2;
      GTUITextView choiceLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel2 == null) {
        break missingId;
      }

      id = R.id.choice_label_3;
      GTUITextView choiceLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel3 == null) {
        break missingId;
      }

      id = R.id.choice_label_4;
      GTUITextView choiceLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel4 == null) {
        break missingId;
      }

      id = R.id.choice_label_5;
      GTUITextView choiceLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel5 == null) {
        break missingId;
      }

      id = R.id.choice_label_6;
      GTUITextView choiceLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel6 == null) {
        break missingId;
      }

      id = R.id.choice_label_7;
      GTUITextView choiceLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel7 == null) {
        break missingId;
      }

      id = R.id.label_ids;
      // The result is typed by the assignment target, so a view with this id but of another class
      // throws a ClassCastException rather than reaching the missing-id path.
      ViewReferencedIdsHelper labelIds = ViewBindings.findChildViewById(rootView, id);
      if (labelIds == null) {
        break missingId;
      }

      id = R.id.svg_icon_holder;
      Placeholder svgIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (svgIconHolder == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new ViewLearnGuideNewChoiceLabelsBinding((ConstraintLayout) rootView, choiceLabel1,
          choiceLabel2, choiceLabel3, choiceLabel4, choiceLabel5, choiceLabel6, choiceLabel7,
          labelIds, svgIconHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
