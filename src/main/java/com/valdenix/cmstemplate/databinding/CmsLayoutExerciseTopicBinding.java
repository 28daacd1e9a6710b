/*
 * Wraps the exercise topic section in typed fields: a LinearLayout root with a title, a subtitle,
 * an edit text and a RecyclerView. The inflate overloads create the layout and hand its root to
 * bind, which looks up the four views and builds the binding. bind can also wrap a root that was
 * inflated elsewhere.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_exercise_topic.
 */
public final class CmsLayoutExerciseTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExerciseTopicTitle;

  @NonNull
  public final TextView tvExerciseTopicSubtitle;

  @NonNull
  public final TextView tvExerciseTopicEdit;

  @NonNull
  public final RecyclerView cmsRvExerciseTopic;

  private CmsLayoutExerciseTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExerciseTopicTitle, @NonNull TextView tvExerciseTopicSubtitle, @NonNull TextView tvExerciseTopicEdit, @NonNull RecyclerView cmsRvExerciseTopic) {
    this.rootView = rootView;
    this.tvExerciseTopicTitle = tvExerciseTopicTitle;
    this.tvExerciseTopicSubtitle = tvExerciseTopicSubtitle;
    this.tvExerciseTopicEdit = tvExerciseTopicEdit;
    this.cmsRvExerciseTopic = cmsRvExerciseTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutExerciseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutExerciseTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and attaching is always left to the step
    // below. So attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.cms_layout_exercise_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutExerciseTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a miss it still holds the missing view's id and the
    // message names it. The views are checked in this order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.tv_exercise_topic_title;
      TextView tvExerciseTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_exercise_topic_subtitle;
      TextView tvExerciseTopicSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTopicSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_exercise_topic_edit;
      TextView tvExerciseTopicEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTopicEdit == null) {
        break missingId;
      }

      id = R.id.cms_rv_exercise_topic;
      RecyclerView cmsRvExerciseTopic = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvExerciseTopic == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a root of that type.
      return new CmsLayoutExerciseTopicBinding((LinearLayout) rootView, tvExerciseTopicTitle, tvExerciseTopicSubtitle, tvExerciseTopicEdit, cmsRvExerciseTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
