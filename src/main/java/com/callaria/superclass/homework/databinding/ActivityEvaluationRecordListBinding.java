/*
 * Wraps the evaluation record list layout in typed references: a header bar, a divider and a list
 * view inside a RelativeLayout root. inflate creates the tree from the layout resource and passes
 * it to bind. bind checks each child by id and throws with the first missing one's resource name.
 * The evaluationRecordListActivityContainer field is the root itself, taken by a cast rather than
 * a search.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityEvaluationRecordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Same object as root and getRoot(); no id lookup fills it.
   */
  @NonNull
  public final RelativeLayout evaluationRecordListActivityContainer;

  @NonNull
  public final View evaluationRecordListDivider;

  @NonNull
  public final HeadBar evaluationRecordListHeaderBar;

  @NonNull
  public final CustomListView evaluationRecordListview;

  private ActivityEvaluationRecordListBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout evaluationRecordListActivityContainer,
      @NonNull View evaluationRecordListDivider, @NonNull HeadBar evaluationRecordListHeaderBar,
      @NonNull CustomListView evaluationRecordListview) {
    this.root = root;
    this.evaluationRecordListActivityContainer = evaluationRecordListActivityContainer;
    this.evaluationRecordListDivider = evaluationRecordListDivider;
    this.evaluationRecordListHeaderBar = evaluationRecordListHeaderBar;
    this.evaluationRecordListview = evaluationRecordListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEvaluationRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached tree with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView, not by the inflater. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_evaluation_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationRecordListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first here, before any lookup. A root that is not a RelativeLayout throws
      // ClassCastException immediately, even if the children are all present.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.evaluation_record_list_divider;
      View evaluationRecordListDivider = ViewBindings.findChildViewById(rootView, id);
      if (evaluationRecordListDivider == null) {
        break missingId;
      }

      id = R.id.evaluation_record_list_header_bar;
      HeadBar evaluationRecordListHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (evaluationRecordListHeaderBar == null) {
        break missingId;
      }

      id = R.id.evaluation_record_listview;
      CustomListView evaluationRecordListview = ViewBindings.findChildViewById(rootView, id);
      if (evaluationRecordListview == null) {
        break missingId;
      }

      // rootView1 and the cast rootView are the same view, stored as both
      // evaluationRecordListActivityContainer and root.
      return new ActivityEvaluationRecordListBinding((RelativeLayout) rootView, rootView1,
          evaluationRecordListDivider, evaluationRecordListHeaderBar, evaluationRecordListview);
    }
    // For example, if the divider exists but evaluation_record_list_header_bar does not, id holds
    // the header bar's id and the list view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
