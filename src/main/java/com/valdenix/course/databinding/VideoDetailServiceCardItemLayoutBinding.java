/*
 * Gives typed access to the service card item layout: a ConstraintLayout root holding a "more"
 * image, a tag view and two text views for content and title. inflate builds the tree from
 * R.layout.video_detail_service_card_item_layout and only adds it to the parent when
 * attachToParent is true. It then calls bind, which looks up the four children in turn under the
 * root. bind fills the final fields through the private constructor only after every lookup
 * succeeds. If a lookup fails, bind throws a NullPointerException that names the missing ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoDetailServiceCardItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icMore;

  @NonNull
  public final GTUITagView tag;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvTitle;

  private VideoDetailServiceCardItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icMore, @NonNull GTUITagView tag,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.icMore = icMore;
    this.tag = tag;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailServiceCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload forwards a null parent and false, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailServiceCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is never attached twice; the addView below
    // does the attaching when the caller asks for it.
    View root = inflater.inflate(R.layout.video_detail_service_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailServiceCardItemLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The four views are resolved in the order ic_more, tag, tv_content, tv_title; for example,
      // if tag and tv_title are both absent, the error reports tag.
      id = R.id.ic_more;
      AppCompatImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.tag;
      GTUITagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new VideoDetailServiceCardItemLayoutBinding((ConstraintLayout) rootView, icMore, tag,
          tvContent, tvTitle);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
