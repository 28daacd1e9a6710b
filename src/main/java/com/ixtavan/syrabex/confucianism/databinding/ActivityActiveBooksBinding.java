/*
 * Maps the activity_active_books layout onto typed view fields, so callers do not search by id.
 * Both inflate overloads end in bind, which checks that each required child exists and captures
 * it. bind then passes all of them to the private constructor. The root must be a FrameLayout, and
 * layoutContainer is that root, not a separate child. A single missing child aborts binding with
 * an exception naming its resource id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.BigCommonBtn;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.view.ExpandableTextView;

/**
 * Instances are only created through bind, so every public field is non-null once a binding
 * exists.
 */
public final class ActivityActiveBooksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView addPicContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final BigCommonBtn commit;

  @NonNull
  public final ExpandableTextView expandableTextView;

  /**
   * This is the same object as rootView, exposed under the layout's own id for the root.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * The constructor only stores the references; all existence checks happen in bind before it is
   * reached.
   */
  private ActivityActiveBooksBinding(@NonNull FrameLayout rootView, @NonNull CardView addPicContainer,
      @NonNull ImageView arrow, @NonNull TextView arrowText, @NonNull BigCommonBtn commit,
      @NonNull ExpandableTextView expandableTextView, @NonNull FrameLayout layoutContainer,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.addPicContainer = addPicContainer;
    this.arrow = arrow;
    this.arrowText = arrowText;
    this.commit = commit;
    this.expandableTextView = expandableTextView;
    this.layoutContainer = layoutContainer;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent. The view gets default layout params and is not added
   * to any hierarchy.
   */
  @NonNull
  public static ActivityActiveBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the result is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityActiveBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the parent build layout params from the layout's
    // attributes. Attaching is then done by hand below, so bind always receives the layout root
    // itself.
    View root = inflater.inflate(R.layout.activity_active_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error path can name exactly the view that was
    // missing.
    int id;
    // The labeled block gives a single error exit. Any failed lookup breaks out to it, and only
    // complete success reaches the return inside.
    missingId: {
      id = R.id.add_pic_container;
      CardView addPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPicContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_text;
      TextView arrowText = ViewBindings.findChildViewById(rootView, id);
      if (arrowText == null) {
        break missingId;
      }

      id = R.id.commit;
      BigCommonBtn commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      ExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      // No lookup is done here, so id keeps the previous value. The cast throws ClassCastException
      // if the root is not a FrameLayout.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ActivityActiveBooksBinding((FrameLayout) rootView, addPicContainer, arrow,
          arrowText, commit, expandableTextView, layoutContainer, recyclerView, titleContainer);
    }
    // For example, if arrow is found but arrow_text is not, id still equals R.id.arrow_text. The
    // message then ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
