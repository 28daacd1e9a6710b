/*
 * Collects five views of the question title layout beneath a parent that serves as the root: a
 * bottom line, two linear layouts and two text views. inflate puts the layout's views directly
 * into the given parent and binds that parent, so the root is whatever container the caller owns.
 * bind looks up the five ids in a fixed order and throws on the first absent one, so a binding
 * exists only when all five are present.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewSearchQuestionItemTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayoutCompat llParentExpand;

  @NonNull
  public final AppCompatTextView tvJump;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewSearchQuestionItemTitleLayoutBinding(@NonNull View rootView,
      @NonNull View bottomLine, @NonNull LinearLayoutCompat llHeader,
      @NonNull LinearLayoutCompat llParentExpand, @NonNull AppCompatTextView tvJump,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.llHeader = llHeader;
    this.llParentExpand = llParentExpand;
    this.tvJump = tvJump;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchQuestionItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflating because the layout's views need a parent to attach to,
    // and that parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_search_question_item_title_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchQuestionItemTitleLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run bottom_line, ll_header, ll_parent_expand, tv_jump, then tv_title. If two are
    // missing, only the earlier one is reported, for instance ll_header ahead of tv_jump.
    missingId: {
      id = R.id.bottom_line;
      // bottomLine is typed as a plain View, so any view class carrying this id is accepted.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_parent_expand;
      LinearLayoutCompat llParentExpand = ViewBindings.findChildViewById(rootView, id);
      if (llParentExpand == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      AppCompatTextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept uncast, since any View may serve as the root here.
      return new ViewSearchQuestionItemTitleLayoutBinding(rootView, bottomLine, llHeader,
          llParentExpand, tvJump, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
