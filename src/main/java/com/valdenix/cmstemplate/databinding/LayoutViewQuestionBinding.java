/*
 * Binds a question panel layout, a progress bar, two RecyclerViews and three text views, whose
 * views are inflated straight into a caller-supplied container. inflate requires that container,
 * inflates into it and binds the container itself, so getRoot returns the caller's ViewGroup. bind
 * resolves the six children in field order and throws naming the first missing id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.HorizontalProgressBar;

public final class LayoutViewQuestionBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's container; no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HorizontalProgressBar progressHorizontal;

  /**
   * recyclerModel and recyclerType share a class, so only their ids tell them apart; exchanging
   * the ids in the layout would swap the two fields without any error.
   */
  @NonNull
  public final RecyclerView recyclerModel;

  @NonNull
  public final RecyclerView recyclerType;

  @NonNull
  public final TextView tvQuestionCount;

  @NonNull
  public final TextView tvQuestionType;

  @NonNull
  public final TextView tvSave;

  private LayoutViewQuestionBinding(@NonNull View rootView,
      @NonNull HorizontalProgressBar progressHorizontal, @NonNull RecyclerView recyclerModel,
      @NonNull RecyclerView recyclerType, @NonNull TextView tvQuestionCount,
      @NonNull TextView tvQuestionType, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.progressHorizontal = progressHorizontal;
    this.recyclerModel = recyclerModel;
    this.recyclerType = recyclerType;
    this.tvQuestionCount = tvQuestionCount;
    this.tvQuestionType = tvQuestionType;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.progress_horizontal;
      // A view with this id but a different class throws ClassCastException on assignment.
      HorizontalProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.recycler_model;
      RecyclerView recyclerModel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModel == null) {
        break missingId;
      }

      id = R.id.recycler_type;
      RecyclerView recyclerType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerType == null) {
        break missingId;
      }

      id = R.id.tv_question_count;
      TextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      TextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // No cast here: rootView is stored as passed.
      return new LayoutViewQuestionBinding(rootView, progressHorizontal, recyclerModel, recyclerType,
          tvQuestionCount, tvQuestionType, tvSave);
    }
    // Produces the id's package:id/name form so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutViewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the @NonNull parameter at run time and names it in the exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent because parent is non-null.
    inflater.inflate(R.layout.layout_view_question, parent);
    // Binding parent lets the lookups find the views just added; a child already in parent under
    // the same id could be matched first.
    return bind(parent);
  }
}
