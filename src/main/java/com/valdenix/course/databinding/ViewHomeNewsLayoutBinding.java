/*
 * Binds the home news section layout with the same three ids and view types as the material
 * section binding; only the layout resource differs. Inflate builds the tree, bind resolves the
 * container, "more" and title views beneath the root, and the private constructor keeps them.
 * Binding fails on the first id not found, with the exception naming it.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewHomeNewsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final GTUITextView tvMore;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewHomeNewsLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat llContainer, @NonNull GTUITextView tvMore,
      @NonNull GTUITextView tvTitle) {
    this.root = root;
    this.llContainer = llContainer;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the value passed to bind is always the layout
    // root, whether or not a parent is given.
    View root = inflater.inflate(R.layout.view_home_news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNewsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves id on the lookup that failed, so the message after the block names the
    // first absent view in this order.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root of another class throws
      // ClassCastException, not the missing-view exception.
      return new ViewHomeNewsLayoutBinding((ConstraintLayout) rootView, llContainer, tvMore,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
