/*
 * Binds a layout whose LinearLayout root holds a SuperImageTextView and an InScrollListView,
 * keeping both as final fields next to the root. Every inflate path funnels into bind, which
 * resolves the two children in a fixed order. bind either returns a binding with every field set
 * or throws NullPointerException carrying the resource name of the first id it could not find.
 * Because the fields are final and set once, a binding stays tied to the views of one inflated
 * layout.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.InScrollListView;

public final class ViewExerciseQustionviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperImageTextView questionviewContentView;

  @NonNull
  public final InScrollListView questionviewListview;

  private ViewExerciseQustionviewBinding(@NonNull LinearLayout rootView,
      @NonNull SuperImageTextView questionviewContentView,
      @NonNull InScrollListView questionviewListview) {
    this.rootView = rootView;
    this.questionviewContentView = questionviewContentView;
    this.questionviewListview = questionviewListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseQustionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseQustionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater uses parent only for layout params and returns the layout root
    // itself, which is what bind expects.
    View root = inflater.inflate(R.layout.view_exercise_qustionview, parent, false);
    // A true attachToParent with a null parent fails here, so callers must pass a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseQustionviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // The content view is looked up before the list view, so if both are absent only the content
    // view's id appears in the message, because the first failure leaves the block.
    missingId: {
      id = R.id.questionview_content_view;
      SuperImageTextView questionviewContentView = ViewBindings.findChildViewById(rootView, id);
      if (questionviewContentView == null) {
        break missingId;
      }

      id = R.id.questionview_listview;
      InScrollListView questionviewListview = ViewBindings.findChildViewById(rootView, id);
      if (questionviewListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; both children are known non-null
      // at this point.
      return new ViewExerciseQustionviewBinding((LinearLayout) rootView, questionviewContentView,
          questionviewListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
