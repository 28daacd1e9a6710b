/*
 * Binds the expansion_alivc_dialog_trackinfo layout, a ConstraintLayout root holding one required
 * RadioGroup. The inflate overloads inflate the layout and hand the root to bind. bind returns a
 * binding only if the RadioGroup is found and throws otherwise.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ExpansionAlivcDialogTrackinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroupTrackInfo;

  private ExpansionAlivcDialogTrackinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroupTrackInfo) {
    this.rootView = rootView;
    this.radioGroupTrackInfo = radioGroupTrackInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpansionAlivcDialogTrackinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpansionAlivcDialogTrackinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the layout root that bind casts; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.expansion_alivc_dialog_trackinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpansionAlivcDialogTrackinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Only one view is looked up, so any failure always reports radio_group_track_info as the
      // missing id.
      id = R.id.radio_group_track_info;
      RadioGroup radioGroupTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTrackInfo == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails at this cast with ClassCastException.
      return new ExpansionAlivcDialogTrackinfoBinding((ConstraintLayout) rootView,
          radioGroupTrackInfo);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
