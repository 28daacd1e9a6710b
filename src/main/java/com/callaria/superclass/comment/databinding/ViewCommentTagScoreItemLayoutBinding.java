/*
 * Binds a tag-score item layout: a LinearLayout root holding one AppCompatTextView, tvScoreName.
 * Both inflate overloads inflate without attaching, optionally add the root to the parent, and
 * then call bind. bind either returns a binding with a non-null tvScoreName or throws a
 * NullPointerException naming the missing id.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;

public final class ViewCommentTagScoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvScoreName;

  private ViewCommentTagScoreItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvScoreName) {
    this.rootView = rootView;
    this.tvScoreName = tvScoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTagScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTagScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the optional attach happens by hand below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_comment_tag_score_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTagScoreItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child there is one lookup. If tv_score_name is absent, control leaves
      // the labeled block and reaches the throw with id still set to it.
      id = R.id.tv_score_name;
      AppCompatTextView tvScoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ViewCommentTagScoreItemLayoutBinding((LinearLayout) rootView, tvScoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id as getResourceName resolves it, not as the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
