/*
 * Wraps a single comment entry layout: inflate builds it from the layout resource, optionally adds
 * it to a parent, and passes the root to bind. bind resolves seven children by id: a
 * CircularImage, a StarView and five text views for content, grade and school, isyourself, name
 * and time. It fails on the first one missing. The resulting holder keeps the root and these views
 * in final fields.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;

public final class ViewCommentCommentItemviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImage commentitemviewAvatarView;

  @NonNull
  public final TextView commentitemviewCommentContentView;

  @NonNull
  public final TextView commentitemviewGradeAndSchoolView;

  @NonNull
  public final TextView commentitemviewIsyourselfView;

  @NonNull
  public final TextView commentitemviewNameView;

  @NonNull
  public final StarView commentitemviewStarview;

  @NonNull
  public final TextView commentitemviewTimeView;

  /**
   * Only bind calls this, passing views already checked for null, so each field holds a child
   * found under rootView.
   */
  private ViewCommentCommentItemviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImage commentitemviewAvatarView,
      @NonNull TextView commentitemviewCommentContentView,
      @NonNull TextView commentitemviewGradeAndSchoolView,
      @NonNull TextView commentitemviewIsyourselfView, @NonNull TextView commentitemviewNameView,
      @NonNull StarView commentitemviewStarview, @NonNull TextView commentitemviewTimeView) {
    this.rootView = rootView;
    this.commentitemviewAvatarView = commentitemviewAvatarView;
    this.commentitemviewCommentContentView = commentitemviewCommentContentView;
    this.commentitemviewGradeAndSchoolView = commentitemviewGradeAndSchoolView;
    this.commentitemviewIsyourselfView = commentitemviewIsyourselfView;
    this.commentitemviewNameView = commentitemviewNameView;
    this.commentitemviewStarview = commentitemviewStarview;
    this.commentitemviewTimeView = commentitemviewTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentCommentItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentCommentItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root; the parent, when
    // given, is used only for layout params until addView attaches it.
    View root = inflater.inflate(R.layout.view_comment_comment_itemview, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentCommentItemviewBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // Seven lookups share one id variable, and each assignment comes first so that any break
    // leaves id on the view that failed. For example, with the avatar present but the content view
    // absent, the error reports commentitemview_comment_content_view.
    missingId: {
      id = R.id.commentitemview_avatar_view;
      CircularImage commentitemviewAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewAvatarView == null) {
        break missingId;
      }

      id = R.id.commentitemview_comment_content_view;
      TextView commentitemviewCommentContentView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewCommentContentView == null) {
        break missingId;
      }

      id = R.id.commentitemview_grade_and_school_view;
      TextView commentitemviewGradeAndSchoolView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewGradeAndSchoolView == null) {
        break missingId;
      }

      id = R.id.commentitemview_isyourself_view;
      TextView commentitemviewIsyourselfView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewIsyourselfView == null) {
        break missingId;
      }

      id = R.id.commentitemview_name_view;
      TextView commentitemviewNameView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewNameView == null) {
        break missingId;
      }

      id = R.id.commentitemview_starview;
      StarView commentitemviewStarview = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewStarview == null) {
        break missingId;
      }

      id = R.id.commentitemview_time_view;
      TextView commentitemviewTimeView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewTimeView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the layout root is not a LinearLayout;
      // this is checked only after all seven children are found.
      return new ViewCommentCommentItemviewBinding((LinearLayout) rootView,
          commentitemviewAvatarView, commentitemviewCommentContentView,
          commentitemviewGradeAndSchoolView, commentitemviewIsyourselfView,
          commentitemviewNameView, commentitemviewStarview, commentitemviewTimeView);
    }
    // Runs only after a break, with id pointing at the missing child; getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
