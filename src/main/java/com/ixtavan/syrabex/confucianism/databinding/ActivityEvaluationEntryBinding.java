/*
 * Holds typed references to the views of the activity_evaluation_entry layout, whose root is a
 * NestedScrollView. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * nine required children by id in a fixed order and creates the binding only when every one is
 * found; otherwise it throws, naming the first absent id. Callers reach the root through getRoot
 * and the children through the public final fields.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityEvaluationEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final View descriptionArea;

  @NonNull
  public final TextView evalDescription;

  @NonNull
  public final TextView evalTimeLimit;

  @NonNull
  public final TextView questionNum;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned non-null.
   */
  private ActivityEvaluationEntryBinding(@NonNull NestedScrollView rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull LinearLayout btnContainer,
      @NonNull LinearLayout contentContainer, @NonNull TextView courseName,
      @NonNull View descriptionArea, @NonNull TextView evalDescription,
      @NonNull TextView evalTimeLimit, @NonNull TextView questionNum) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnContainer = btnContainer;
    this.contentContainer = contentContainer;
    this.courseName = courseName;
    this.descriptionArea = descriptionArea;
    this.evalDescription = evalDescription;
    this.evalTimeLimit = evalTimeLimit;
    this.questionNum = questionNum;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the root itself when asked, so bind receives the layout
    // root rather than the parent that inflating with true would return. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_evaluation_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The order of lookups only shapes the error: if both btn_2 and courseName are absent, the
      // message names btn_2, because the search stops at the first miss.
      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.descriptionArea;
      View descriptionArea = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArea == null) {
        break missingId;
      }

      id = R.id.evalDescription;
      TextView evalDescription = ViewBindings.findChildViewById(rootView, id);
      if (evalDescription == null) {
        break missingId;
      }

      id = R.id.evalTimeLimit;
      TextView evalTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (evalTimeLimit == null) {
        break missingId;
      }

      id = R.id.questionNum;
      TextView questionNum = ViewBindings.findChildViewById(rootView, id);
      if (questionNum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here even after all children were found.
      return new ActivityEvaluationEntryBinding((NestedScrollView) rootView, btn1, btn2, btnContainer,
          contentContainer, courseName, descriptionArea, evalDescription, evalTimeLimit,
          questionNum);
    }
    // Only reachable through a break, so id still holds the id that was not found, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
