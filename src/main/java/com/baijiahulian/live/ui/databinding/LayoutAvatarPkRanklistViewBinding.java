/*
 * Gives typed access to the two children of the avatar PK rank-list layout, a ConstraintLayout
 * container and a RecyclerView. inflate builds the tree from
 * R.layout.layout_avatar_pk_ranklist_view and passes its root to bind, which looks both children
 * up and throws if either is absent, so a returned binding always holds both views.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutAvatarPkRanklistViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pkRankListContainerCl;

  @NonNull
  public final RecyclerView pkRankListRv;

  private LayoutAvatarPkRanklistViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pkRankListContainerCl, @NonNull RecyclerView pkRankListRv) {
    this.rootView = rootView;
    this.pkRankListContainerCl = pkRankListContainerCl;
    this.pkRankListRv = pkRankListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarPkRanklistViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarPkRanklistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a true attachToParent adds the root to parent
    // afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_avatar_pk_ranklist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarPkRanklistViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The container is looked up before the list, so when both are missing the error names
    // pk_rank_list_container_cl.
    missingId: {
      id = R.id.pk_rank_list_container_cl;
      ConstraintLayout pkRankListContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (pkRankListContainerCl == null) {
        break missingId;
      }

      id = R.id.pk_rank_list_rv;
      RecyclerView pkRankListRv = ViewBindings.findChildViewById(rootView, id);
      if (pkRankListRv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutAvatarPkRanklistViewBinding((ConstraintLayout) rootView,
          pkRankListContainerCl, pkRankListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
