/*
 * Wraps the dialog_recorder layout, a ScrollView with five TextViews, so that callers reach each
 * view through a typed final field instead of repeated findViewById calls. The inflate overloads
 * produce the view tree and pass it to bind. bind resolves all five IDs in a fixed order and
 * either returns a complete object or throws, naming the first ID it could not find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogRecorderBinding implements ViewBinding {

  /**
   * Top of the bound tree, returned by getRoot. bind casts to ScrollView, so changing the layout's
   * root type means changing this field's type too.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogRecorderCancel;

  @NonNull
  public final TextView dialogRecorderFullscreen;

  @NonNull
  public final TextView dialogRecorderPrettyFilterSwitch;

  @NonNull
  public final TextView dialogRecorderSwitchCamera;

  @NonNull
  public final TextView dialogRecorderTurnoffCamera;

  /**
   * Reached only from bind, after each TextView has been found, so none of the fields is ever
   * null.
   */
  private DialogRecorderBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogRecorderCancel, @NonNull TextView dialogRecorderFullscreen,
      @NonNull TextView dialogRecorderPrettyFilterSwitch,
      @NonNull TextView dialogRecorderSwitchCamera,
      @NonNull TextView dialogRecorderTurnoffCamera) {
    this.rootView = rootView;
    this.dialogRecorderCancel = dialogRecorderCancel;
    this.dialogRecorderFullscreen = dialogRecorderFullscreen;
    this.dialogRecorderPrettyFilterSwitch = dialogRecorderPrettyFilterSwitch;
    this.dialogRecorderSwitchCamera = dialogRecorderSwitchCamera;
    this.dialogRecorderTurnoffCamera = dialogRecorderTurnoffCamera;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view as the layout root. A
    // caller asking to attach must pass a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup. After a break it still identifies the view that came
    // back null, which the code after the block reports.
    missingId: {
      id = R.id.dialog_recorder_cancel;
      TextView dialogRecorderCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecorderCancel == null) {
        break missingId;
      }

      id = R.id.dialog_recorder_fullscreen;
      TextView dialogRecorderFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecorderFullscreen == null) {
        break missingId;
      }

      id = R.id.dialog_recorder_pretty_filter_switch;
      TextView dialogRecorderPrettyFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecorderPrettyFilterSwitch == null) {
        break missingId;
      }

      id = R.id.dialog_recorder_switch_camera;
      TextView dialogRecorderSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecorderSwitchCamera == null) {
        break missingId;
      }

      id = R.id.dialog_recorder_turnoff_camera;
      TextView dialogRecorderTurnoffCamera = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecorderTurnoffCamera == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The ScrollView cast fails with
      // ClassCastException if bind was handed some other kind of view.
      return new DialogRecorderBinding((ScrollView) rootView, dialogRecorderCancel,
          dialogRecorderFullscreen, dialogRecorderPrettyFilterSwitch, dialogRecorderSwitchCamera,
          dialogRecorderTurnoffCamera);
    }
    // Converts the failing ID to its resource name for the message. For example, a layout lacking
    // dialog_recorder_switch_camera yields an exception that names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
