/*
 * Wraps the listen-practice list item: a RelativeLayout root with an index TextView, an arrow
 * ImageView and a status TextView. inflate builds the layout and hands its root to bind. bind
 * finds the three children in order and fails with the resource name of the first one missing. The
 * returned holder keeps final references to these views, so the row's views can be reached without
 * searching the tree again.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ListenPracticeListItemViewBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; its declared type matches the cast in bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView listenPracticeItemIndexDesc;

  /**
   * The arrow is an ImageView. If a view of another class sits at listen_practice_item_iv_arrow,
   * the typed assignment in bind fails.
   */
  @NonNull
  public final ImageView listenPracticeItemIvArrow;

  @NonNull
  public final TextView listenPracticeItemStatusDesc;

  private ListenPracticeListItemViewBinding(@NonNull RelativeLayout root,
      @NonNull TextView listenPracticeItemIndexDesc,
      @NonNull ImageView listenPracticeItemIvArrow,
      @NonNull TextView listenPracticeItemStatusDesc) {
    this.root = root;
    this.listenPracticeItemIndexDesc = listenPracticeItemIndexDesc;
    this.listenPracticeItemIvArrow = listenPracticeItemIvArrow;
    this.listenPracticeItemStatusDesc = listenPracticeItemStatusDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListenPracticeListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenPracticeListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root instead of the parent. The cast in bind depends
    // on that.
    View root = inflater.inflate(R.layout.listen_practice_list_item_view, parent, false);
    // When this flag is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenPracticeListItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run in the order index, arrow, status. If the arrow and status are both missing,
      // the error names listen_practice_item_iv_arrow.
      id = R.id.listen_practice_item_index_desc;
      TextView listenPracticeItemIndexDesc = ViewBindings.findChildViewById(rootView, id);
      if (listenPracticeItemIndexDesc == null) {
        break missingId;
      }

      id = R.id.listen_practice_item_iv_arrow;
      ImageView listenPracticeItemIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (listenPracticeItemIvArrow == null) {
        break missingId;
      }

      id = R.id.listen_practice_item_status_desc;
      TextView listenPracticeItemStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (listenPracticeItemStatusDesc == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed, so a wrong root class
      // throws ClassCastException here.
      return new ListenPracticeListItemViewBinding((RelativeLayout) rootView,
          listenPracticeItemIndexDesc, listenPracticeItemIvArrow, listenPracticeItemStatusDesc);
    }
    // Reached only by a break; id names the failed lookup and getResourceName makes it readable in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
