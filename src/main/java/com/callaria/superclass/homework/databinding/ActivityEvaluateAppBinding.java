/*
 * Wraps the app-evaluation layout in typed references: a button text, a close image, a description
 * text and a notification view under a LinearLayout root. inflate creates the tree from the layout
 * resource and passes it to bind. bind resolves the four children in order and either builds the
 * binding or throws, naming the first missing id. Unlike the relative-layout bindings, no field
 * refers to the root besides root itself.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.NotificationOpenView;

/**
 * Created only through bind; all five references are set once and never change.
 */
public final class ActivityEvaluateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView evaluationBtn;

  @NonNull
  public final ImageView evaluationClose;

  @NonNull
  public final TextView evaluationDesc;

  @NonNull
  public final NotificationOpenView exerciseNotificationView;

  private ActivityEvaluateAppBinding(@NonNull LinearLayout root, @NonNull TextView evaluationBtn,
      @NonNull ImageView evaluationClose, @NonNull TextView evaluationDesc,
      @NonNull NotificationOpenView exerciseNotificationView) {
    this.root = root;
    this.evaluationBtn = evaluationBtn;
    this.evaluationClose = evaluationClose;
    this.evaluationDesc = evaluationDesc;
    this.exerciseNotificationView = exerciseNotificationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEvaluateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only shapes layout params. addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_evaluate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order here decides which id is reported: evaluation_btn is checked first,
      // exercise_notification_view last.
      id = R.id.evaluation_btn;
      TextView evaluationBtn = ViewBindings.findChildViewById(rootView, id);
      if (evaluationBtn == null) {
        break missingId;
      }

      id = R.id.evaluation_close;
      ImageView evaluationClose = ViewBindings.findChildViewById(rootView, id);
      if (evaluationClose == null) {
        break missingId;
      }

      id = R.id.evaluation_desc;
      TextView evaluationDesc = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDesc == null) {
        break missingId;
      }

      id = R.id.exercise_notification_view;
      NotificationOpenView exerciseNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseNotificationView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, so a root of another type gives
      // ClassCastException after all four children were found, not the missing-view exception.
      return new ActivityEvaluateAppBinding((LinearLayout) rootView, evaluationBtn, evaluationClose,
          evaluationDesc, exerciseNotificationView);
    }
    // For example, if evaluation_close is absent, id still equals R.id.evaluation_close and the
    // message carries its full resource name; evaluation_desc is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
