/*
 * Gives typed access to a jump action text view and a custom title view in the simple study
 * header, inflating that layout into a required parent. bind searches under the parent by id,
 * jump_action before title. It returns a holder only when both exist, and otherwise throws with
 * the name of the first missing id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.simple.StudyFragmentHeaderTitleTextViewV2;

public final class LayoutFragmentStudySimpleHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView jumpAction;

  /**
   * A project-specific text view type. The lookup casts whatever view carries R.id.title to this
   * type, so a different view class under that id fails with ClassCastException.
   */
  @NonNull
  public final StudyFragmentHeaderTitleTextViewV2 title;

  private LayoutFragmentStudySimpleHeaderBinding(@NonNull View rootView,
      @NonNull AppCompatTextView jumpAction,
      @NonNull StudyFragmentHeaderTitleTextViewV2 title) {
    this.rootView = rootView;
    this.jumpAction = jumpAction;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentStudySimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected even though the parameter is annotated @NonNull, since the
    // annotation does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_fragment_study_simple_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFragmentStudySimpleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.jump_action;
      AppCompatTextView jumpAction = ViewBindings.findChildViewById(rootView, id);
      if (jumpAction == null) {
        break missingId;
      }

      id = R.id.title;
      StudyFragmentHeaderTitleTextViewV2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutFragmentStudySimpleHeaderBinding(rootView, jumpAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
