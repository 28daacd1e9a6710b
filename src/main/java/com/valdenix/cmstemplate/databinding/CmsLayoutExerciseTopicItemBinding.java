/*
 * Holds the views of one exercise topic row: title, description, a divider, a sub description, an
 * action FrameLayout and an ImageView. inflate builds the row and passes its root to bind, which
 * resolves all six views by id and fails on the first one missing. bind also accepts a row root
 * inflated elsewhere, as long as it is a LinearLayout.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_exercise_topic_item.
 */
public final class CmsLayoutExerciseTopicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cmsTvExerciseTopicItemTitle;

  @NonNull
  public final TextView cmsTvExerciseTopicItemDesc;

  /**
   * This field is typed as a plain View, so only View members such as visibility can be reached
   * without a cast.
   */
  @NonNull
  public final View cmsSubDescDivider;

  @NonNull
  public final TextView cmsTvExerciseTopicItemSubDesc;

  @NonNull
  public final FrameLayout cmsActionHandler;

  @NonNull
  public final ImageView cmsIvActionHandler;

  private CmsLayoutExerciseTopicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cmsTvExerciseTopicItemTitle, @NonNull TextView cmsTvExerciseTopicItemDesc, @NonNull View cmsSubDescDivider, @NonNull TextView cmsTvExerciseTopicItemSubDesc, @NonNull FrameLayout cmsActionHandler, @NonNull ImageView cmsIvActionHandler) {
    this.rootView = rootView;
    this.cmsTvExerciseTopicItemTitle = cmsTvExerciseTopicItemTitle;
    this.cmsTvExerciseTopicItemDesc = cmsTvExerciseTopicItemDesc;
    this.cmsSubDescDivider = cmsSubDescDivider;
    this.cmsTvExerciseTopicItemSubDesc = cmsTvExerciseTopicItemSubDesc;
    this.cmsActionHandler = cmsActionHandler;
    this.cmsIvActionHandler = cmsIvActionHandler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutExerciseTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot() where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutExerciseTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.cms_layout_exercise_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutExerciseTopicItemBinding bind(@NonNull View rootView) {
    int id;
    // On each miss, break jumps past the constructor call with id still holding the id just looked
    // up. The exception below therefore reports the first missing view in this order: title, desc,
    // divider, sub desc, action handler, action image.
    missingId: {
      id = R.id.cms_tv_exercise_topic_item_title;
      TextView cmsTvExerciseTopicItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvExerciseTopicItemTitle == null) {
        break missingId;
      }

      id = R.id.cms_tv_exercise_topic_item_desc;
      TextView cmsTvExerciseTopicItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvExerciseTopicItemDesc == null) {
        break missingId;
      }

      id = R.id.cms_sub_desc_divider;
      View cmsSubDescDivider = ViewBindings.findChildViewById(rootView, id);
      if (cmsSubDescDivider == null) {
        break missingId;
      }

      id = R.id.cms_tv_exercise_topic_item_sub_desc;
      TextView cmsTvExerciseTopicItemSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvExerciseTopicItemSubDesc == null) {
        break missingId;
      }

      id = R.id.cms_action_handler;
      FrameLayout cmsActionHandler = ViewBindings.findChildViewById(rootView, id);
      if (cmsActionHandler == null) {
        break missingId;
      }

      id = R.id.cms_iv_action_handler;
      ImageView cmsIvActionHandler = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvActionHandler == null) {
        break missingId;
      }

      return new CmsLayoutExerciseTopicItemBinding((LinearLayout) rootView, cmsTvExerciseTopicItemTitle, cmsTvExerciseTopicItemDesc, cmsSubDescDivider, cmsTvExerciseTopicItemSubDesc, cmsActionHandler, cmsIvActionHandler);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
