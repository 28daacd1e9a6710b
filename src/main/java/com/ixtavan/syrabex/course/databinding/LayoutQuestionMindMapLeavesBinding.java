/*
 * Binds a leaf layout with six required children: two AppCompatImageViews, a
 * MindMapLeafBranchView, two RotateFrameLayouts and an AppCompatTextView. inflate adds the
 * layout's views to the parent and then calls bind on that parent, so the binding's root is the
 * parent. bind looks up image, leaf_bg, leaf_branch, leaves_content, leaves_content_bg and name in
 * turn, recording the id of each attempt so a failure can name it. Only when all six are present
 * does it call the private constructor; otherwise it throws a NullPointerException.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.mindmap.RotateFrameLayout;
import com.ixtavan.syrabex.course.question.view.mindmap.leaf.MindMapLeafBranchView;

public final class LayoutQuestionMindMapLeavesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView leafBg;

  @NonNull
  public final MindMapLeafBranchView leafBranch;

  /**
   * leavesContent and leavesContentBg have the same type but come from different ids,
   * leaves_content and leaves_content_bg, so they refer to two separate views.
   */
  @NonNull
  public final RotateFrameLayout leavesContent;

  @NonNull
  public final RotateFrameLayout leavesContentBg;

  @NonNull
  public final AppCompatTextView name;

  private LayoutQuestionMindMapLeavesBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView leafBg,
      @NonNull MindMapLeafBranchView leafBranch, @NonNull RotateFrameLayout leavesContent,
      @NonNull RotateFrameLayout leavesContentBg, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.image = image;
    this.leafBg = leafBg;
    this.leafBranch = leafBranch;
    this.leavesContent = leavesContent;
    this.leavesContentBg = leavesContentBg;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionMindMapLeavesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before anything is inflated, since bind would otherwise receive no
    // root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_mind_map_leaves, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionMindMapLeavesBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // Lookup order decides which id is reported. If leaf_branch and name are both missing, the
    // exception names leaf_branch, the third lookup, and name is never tried.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.leaf_bg;
      AppCompatImageView leafBg = ViewBindings.findChildViewById(rootView, id);
      if (leafBg == null) {
        break missingId;
      }

      id = R.id.leaf_branch;
      MindMapLeafBranchView leafBranch = ViewBindings.findChildViewById(rootView, id);
      if (leafBranch == null) {
        break missingId;
      }

      id = R.id.leaves_content;
      RotateFrameLayout leavesContent = ViewBindings.findChildViewById(rootView, id);
      if (leavesContent == null) {
        break missingId;
      }

      id = R.id.leaves_content_bg;
      RotateFrameLayout leavesContentBg = ViewBindings.findChildViewById(rootView, id);
      if (leavesContentBg == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LayoutQuestionMindMapLeavesBinding(rootView, image, leafBg, leafBranch,
          leavesContent, leavesContentBg, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
