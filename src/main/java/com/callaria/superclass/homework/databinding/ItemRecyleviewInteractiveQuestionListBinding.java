/*
 * Wraps the interactive-question list item: a RelativeLayout root holding a sequence TextView and
 * two plain views for background and selection. inflate builds that layout and passes it to bind.
 * bind looks up the three children in order, stops at the first one missing and turns its id into
 * the exception message. The resulting object keeps only final references, so the row's views can
 * be reached without repeated searches.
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

public final class ItemRecyleviewInteractiveQuestionListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind; getRoot returns this object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView interactiveItemTvSeq;

  /**
   * interactiveItemVBackground and interactiveItemVSelected are both plain View, so bind accepts
   * any view class at their ids.
   */
  @NonNull
  public final View interactiveItemVBackground;

  @NonNull
  public final View interactiveItemVSelected;

  private ItemRecyleviewInteractiveQuestionListBinding(@NonNull RelativeLayout root,
      @NonNull TextView interactiveItemTvSeq, @NonNull View interactiveItemVBackground,
      @NonNull View interactiveItemVSelected) {
    this.root = root;
    this.interactiveItemTvSeq = interactiveItemTvSeq;
    this.interactiveItemVBackground = interactiveItemVBackground;
    this.interactiveItemVSelected = interactiveItemVSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRecyleviewInteractiveQuestionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyleviewInteractiveQuestionListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the RelativeLayout item root itself. If attachToRoot were true,
    // inflate would return the parent and the cast in bind would not hold.
    View root = inflater.inflate(R.layout.item_recyleview_interactive_question_list, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyleviewInteractiveQuestionListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The text view is checked first, so with every id absent the message names
      // interactive_item_tv_seq.
      id = R.id.interactive_item_tv_seq;
      TextView interactiveItemTvSeq = ViewBindings.findChildViewById(rootView, id);
      if (interactiveItemTvSeq == null) {
        break missingId;
      }

      id = R.id.interactive_item_v_background;
      // The lookup searches under the given root, so bind also works on a tree created outside
      // inflate as long as these ids are there.
      View interactiveItemVBackground = ViewBindings.findChildViewById(rootView, id);
      if (interactiveItemVBackground == null) {
        break missingId;
      }

      id = R.id.interactive_item_v_selected;
      View interactiveItemVSelected = ViewBindings.findChildViewById(rootView, id);
      if (interactiveItemVSelected == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three views are found; another root class
      // throws ClassCastException at this point.
      return new ItemRecyleviewInteractiveQuestionListBinding((RelativeLayout) rootView,
          interactiveItemTvSeq, interactiveItemVBackground, interactiveItemVSelected);
    }
    // Only reachable through a break, where id names the child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
