/*
 * Binds the five required views of the activity_comment_readdcomment layout, under a LinearLayout
 * root, into final typed fields. inflate creates the view tree and hands its root to bind. bind
 * looks up each id in order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find. The private constructor assigns the fields once, and they never
 * change afterward.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityCommentReaddcommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentactivityCommentEditview;

  @NonNull
  public final TextView commentactivityCommitView;

  @NonNull
  public final HeadBar commentactivityHeadbar;

  @NonNull
  public final TextView commentactivityTextCountView;

  @NonNull
  public final View divider;

  private ActivityCommentReaddcommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentactivityCommentEditview, @NonNull TextView commentactivityCommitView,
      @NonNull HeadBar commentactivityHeadbar,
      @NonNull TextView commentactivityTextCountView, @NonNull View divider) {
    this.rootView = rootView;
    this.commentactivityCommentEditview = commentactivityCommentEditview;
    this.commentactivityCommitView = commentactivityCommitView;
    this.commentactivityHeadbar = commentactivityHeadbar;
    this.commentactivityTextCountView = commentactivityTextCountView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentReaddcommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentReaddcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; when
    // attachToParent is requested the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_comment_readdcomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentReaddcommentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path after the block reports the view that
    // failed.
    int id;
    missingId: {
      id = R.id.commentactivity_comment_editview;
      EditText commentactivityCommentEditview = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCommentEditview == null) {
        break missingId;
      }

      id = R.id.commentactivity_commit_view;
      TextView commentactivityCommitView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCommitView == null) {
        break missingId;
      }

      id = R.id.commentactivity_headbar;
      HeadBar commentactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.commentactivity_text_count_view;
      TextView commentactivityTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityTextCountView == null) {
        break missingId;
      }

      // The divider is checked only as a plain View, so its class does not matter as long as the
      // id is present.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have passed.
      return new ActivityCommentReaddcommentBinding((LinearLayout) rootView,
          commentactivityCommentEditview, commentactivityCommitView, commentactivityHeadbar,
          commentactivityTextCountView, divider);
    }
    // Reached only through a break, with id still holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
