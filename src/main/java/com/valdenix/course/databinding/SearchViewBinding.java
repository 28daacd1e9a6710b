/*
 * Maps the search view layout onto typed fields under a ConstraintLayout root, covering its input,
 * result list, empty state and feedback views. Callers inflate through inflate, or hand an
 * existing root to bind. Either way, bind resolves eight child ids one after another, and the
 * first one it cannot find aborts construction with a NullPointerException carrying that id's
 * resource name. The binding itself only stores the references it was given.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.SearchEditView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFeedback;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SearchEditView searchEditView;

  @NonNull
  public final ConstraintLayout searchEmptyView;

  @NonNull
  public final CustomListView searchList;

  @NonNull
  public final GTUITextView tvEmpty;

  @NonNull
  public final GTUITextView tvFeedback;

  @NonNull
  public final GTUITextView tvFeedbackDesc;

  private SearchViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFeedback,
      @NonNull ImageView ivEmpty, @NonNull SearchEditView searchEditView,
      @NonNull ConstraintLayout searchEmptyView, @NonNull CustomListView searchList,
      @NonNull GTUITextView tvEmpty, @NonNull GTUITextView tvFeedback,
      @NonNull GTUITextView tvFeedbackDesc) {
    this.rootView = rootView;
    this.iconFeedback = iconFeedback;
    this.ivEmpty = ivEmpty;
    this.searchEditView = searchEditView;
    this.searchEmptyView = searchEmptyView;
    this.searchList = searchList;
    this.tvEmpty = tvEmpty;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackDesc = tvFeedbackDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for it, while the false flag
    // keeps it detached until the addView below. That call runs only when attachToParent is true,
    // and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // The labeled block works as a single failure exit: each null check breaks out with id still
    // set to the view that was just missing, skipping the remaining lookups.
    missingId: {
      id = R.id.icon_feedback;
      ImageView iconFeedback = ViewBindings.findChildViewById(rootView, id);
      if (iconFeedback == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.search_edit_view;
      SearchEditView searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      ConstraintLayout searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_list;
      CustomListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      GTUITextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      GTUITextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_desc;
      GTUITextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException for a root of another type.
      return new SearchViewBinding((ConstraintLayout) rootView, iconFeedback, ivEmpty,
          searchEditView, searchEmptyView, searchList, tvEmpty, tvFeedback, tvFeedbackDesc);
    }
    // For example, if search_list is missing, the earlier four lookups pass and the exception
    // names R.id.search_list in package:type/entry form via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
