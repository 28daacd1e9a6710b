/*
 * Binds the today-recommend dialog layout, whose root is a ConstraintLayout holding a close image,
 * a RecyclerView and a title text. inflate builds the tree from the layout resource and passes its
 * root to bind. bind finds the three views by id and throws on the first absent one, so a
 * constructed binding never holds a null field.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final RecyclerView rvTodayRecommend;

  @NonNull
  public final TextView tvTitle;

  private LayoutTodayRecommendDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull RecyclerView rvTodayRecommend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.rvTodayRecommend = rvTodayRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes are not turned into layout params; the
   * caller supplies them when adding the view.
   */
  @NonNull
  public static LayoutTodayRecommendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayRecommendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params. The returned value is the new root, not
    // parent.
    View root = inflater.inflate(R.layout.layout_today_recommend_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayRecommendDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.rv_today_recommend;
      RecyclerView rvTodayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root given to bind is not a ConstraintLayout.
      return new LayoutTodayRecommendDialogBinding((ConstraintLayout) rootView, closeDialog,
          rvTodayRecommend, tvTitle);
    }
    // id was left at the lookup that failed. For example, it is tv_title when close_dialog and
    // rv_today_recommend were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
