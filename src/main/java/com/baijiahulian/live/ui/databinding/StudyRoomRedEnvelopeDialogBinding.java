/*
 * Binds the study_room_red_envelope_dialog layout, a RelativeLayout root with three
 * AppCompatTextView children, to final fields. Both inflate overloads inflate without attaching,
 * add the root to a parent when asked, and then call bind. bind finds the three children by id,
 * casts the root and then builds the holder. Callers read the text views directly from the public
 * fields.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class StudyRoomRedEnvelopeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView redEnvelopeTipContent;

  @NonNull
  public final AppCompatTextView redEnvelopeTipPositiveButton;

  @NonNull
  public final AppCompatTextView redEnvelopeTipTitle;

  /**
   * Reachable only through bind, so the three text views are always non-null when it runs.
   */
  private StudyRoomRedEnvelopeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView redEnvelopeTipContent,
      @NonNull AppCompatTextView redEnvelopeTipPositiveButton,
      @NonNull AppCompatTextView redEnvelopeTipTitle) {
    this.rootView = rootView;
    this.redEnvelopeTipContent = redEnvelopeTipContent;
    this.redEnvelopeTipPositiveButton = redEnvelopeTipPositiveButton;
    this.redEnvelopeTipTitle = redEnvelopeTipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyRoomRedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyRoomRedEnvelopeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the RelativeLayout root instead of parent. Parent
    // still supplies the layout params, and a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.study_room_red_envelope_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyRoomRedEnvelopeDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Children are searched in this order, and the first one absent ends the block with id set
      // to it. For example, a missing positive button after a found content view reports
      // red_envelope_tip_positive_button, and the title is never searched.
      id = R.id.red_envelope_tip_content;
      AppCompatTextView redEnvelopeTipContent = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeTipContent == null) {
        break missingId;
      }

      id = R.id.red_envelope_tip_positive_button;
      AppCompatTextView redEnvelopeTipPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeTipPositiveButton == null) {
        break missingId;
      }

      id = R.id.red_envelope_tip_title;
      AppCompatTextView redEnvelopeTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (redEnvelopeTipTitle == null) {
        break missingId;
      }

      return new StudyRoomRedEnvelopeDialogBinding((RelativeLayout) rootView,
          redEnvelopeTipContent, redEnvelopeTipPositiveButton, redEnvelopeTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
