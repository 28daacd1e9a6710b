/*
 * Binds the followed topic title: a LinearLayout root holding the followed hint text. The inflate
 * overloads build the layout and hand the root to bind, which requires the hint view and otherwise
 * throws with its resource name.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_followed_exercise_topic_title.
 */
public final class CmsLayoutFollowedExerciseTopicTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cmsTvFollowedHint;

  private CmsLayoutFollowedExerciseTopicTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView cmsTvFollowedHint) {
    this.rootView = rootView;
    this.cmsTvFollowedHint = cmsTvFollowedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutFollowedExerciseTopicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutFollowedExerciseTopicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that attachToParent alone decides. A true value
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cms_layout_followed_exercise_topic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutFollowedExerciseTopicTitleBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the looked-up id so the message below can name the view when it is absent.
    missingId: {
      id = R.id.cms_tv_followed_hint;
      TextView cmsTvFollowedHint = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvFollowedHint == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind rejects a root of any other type.
      return new CmsLayoutFollowedExerciseTopicTitleBinding((LinearLayout) rootView, cmsTvFollowedHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
