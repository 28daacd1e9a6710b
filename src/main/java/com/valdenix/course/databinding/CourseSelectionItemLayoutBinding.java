/*
 * Binds a course selection item whose root is a CardView holding an ImageView and two text views,
 * each found by id. inflate creates the tree, optionally adds it to parent, and hands it to bind.
 * bind resolves iv_next, tv_desc and tv_title in that order, stops at the first one missing, and
 * throws with its resource name. Otherwise it returns a binding whose three references are all
 * non-null.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CourseSelectionItemLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this field as a CardView, so callers can use CardView methods without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private CourseSelectionItemLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivNext,
      @NonNull AppCompatTextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSelectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSelectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; addView below attaches the view when
    // the flag is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.course_selection_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSelectionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null lookup ends the block and leaves id set to that view, for example
      // R.id.iv_next if the arrow image is the one missing.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // tvDesc is declared as AppCompatTextView and tvTitle as plain TextView; each lookup result
      // is cast to its declared type, so a layout using an unrelated class under either id throws
      // ClassCastException.
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast is applied only after all three children are found.
      return new CourseSelectionItemLayoutBinding((CardView) rootView, ivNext, tvDesc, tvTitle);
    }
    // id here is whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
