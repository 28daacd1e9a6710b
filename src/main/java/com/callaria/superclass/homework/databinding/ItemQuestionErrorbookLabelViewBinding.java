/*
 * Inflates or wraps the item_question_errorbook_label_view layout and keeps typed references to
 * its four required child views next to the LinearLayout root. Both inflate overloads create the
 * view tree and then hand it to bind, so every instance comes from bind whichever entry point is
 * used. bind looks each child up by ID in a fixed order and stops at the first one it cannot find,
 * reporting that ID's resource name. All references are final and set once, so a binding stays
 * tied to the tree it was built from.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.view.ErrorBookTagsView;

public final class ItemQuestionErrorbookLabelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorBookTagsView errorBookLabelTag;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llErrorBookLabelContainer;

  @NonNull
  public final TextView tvLabelTitle;

  private ItemQuestionErrorbookLabelViewBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorBookTagsView errorBookLabelTag, @NonNull View line,
      @NonNull LinearLayout llErrorBookLabelContainer, @NonNull TextView tvLabelTitle) {
    this.rootView = rootView;
    this.errorBookLabelTag = errorBookLabelTag;
    this.line = line;
    this.llErrorBookLabelContainer = llErrorBookLabelContainer;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionErrorbookLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionErrorbookLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params and the
    // attach step below stays explicit; calling with attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_question_errorbook_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionErrorbookLabelViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, with id still
    // holding the ID that was being searched.
    missingId: {
      id = R.id.error_book_label_tag;
      ErrorBookTagsView errorBookLabelTag = ViewBindings.findChildViewById(rootView, id);
      if (errorBookLabelTag == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_error_book_label_container;
      LinearLayout llErrorBookLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (llErrorBookLabelContainer == null) {
        break missingId;
      }

      id = R.id.tv_label_title;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      return new ItemQuestionErrorbookLabelViewBinding((LinearLayout) rootView, errorBookLabelTag,
          line, llErrorBookLabelContainer, tvLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
