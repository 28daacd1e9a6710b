/*
 * Binds a comment item laid out in a LinearLayout, holding its content and count text views.
 * inflate builds the view, optionally attaches it, then calls bind. bind looks up comment_content
 * before comment_count and throws naming the first one that is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class StudentCommentAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView commentContent;

  @NonNull
  public final GTUITextView commentCount;

  private StudentCommentAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView commentContent, @NonNull GTUITextView commentCount) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentCount = commentCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentCommentAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentCommentAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can supply layout params, and added only when attachToParent is
    // true; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.student_comment_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentCommentAdapterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment_content;
      GTUITextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_count;
      GTUITextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      // Both children exist at this point; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new StudentCommentAdapterLayoutBinding((LinearLayout) rootView, commentContent,
          commentCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
