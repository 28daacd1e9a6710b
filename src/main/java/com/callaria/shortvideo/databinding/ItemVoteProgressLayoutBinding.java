/*
 * Binds the item_vote_progress_layout views into a caller-supplied parent, which then serves as
 * the binding root. inflate attaches the layout to the parent and binds the parent, and bind looks
 * up six required views in a fixed order. It throws a NullPointerException naming the first id
 * with no matching view, so a returned binding always has every field set.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;

/**
 * Fields are final and set once, and only bind reaches the private constructor after all six
 * lookups succeed.
 */
public final class ItemVoteProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A ConstraintLayout Group sets the visibility of all its referenced views together, overriding
   * what those views set on their own.
   */
  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNormal;

  /**
   * Private, so a binding can only be obtained through bind or inflate.
   */
  private ItemVoteProgressLayoutBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull ProgressBar progressbar, @NonNull Group selectedGroup, @NonNull TextView tvCount,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleNormal) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.progressbar = progressbar;
    this.selectedGroup = selectedGroup;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.tvTitleNormal = tvTitleNormal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused immediately, because the layout's views are inflated into it and it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent.
    inflater.inflate(R.layout.item_vote_progress_layout, parent);
    // bind receives parent itself, so the lookups search all of its descendants, including views
    // that were there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ItemVoteProgressLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves the failing id in it. For example, if
    // iv_icon, progressbar and selected_group resolve but tv_count does not, id is R.id.tv_count
    // and the title lookups never run.
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById searches below rootView, excluding rootView itself, and returns null
      // when nothing has the id.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selected_group;
      Group selectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedGroup == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_normal;
      TextView tvTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNormal == null) {
        break missingId;
      }

      // Reached only when all six views were found. No cast is applied, so the root may be any
      // View type.
      return new ItemVoteProgressLayoutBinding(rootView, ivIcon, progressbar, selectedGroup,
          tvCount, tvTitle, tvTitleNormal);
    }
    // The resource name in package:type/entry form shows which required view is missing from the
    // tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
