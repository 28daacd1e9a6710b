/*
 * Maps the view_captureitem_view layout, whose root is a RelativeLayout, onto three LinearLayout
 * containers for photo, text and voice content. inflate builds the view tree and passes it to
 * bind. bind resolves the three containers in a fixed order and fails fast with a
 * NullPointerException naming the first absent id. The view references are final and are assigned
 * only through the private constructor, so instances come only from bind.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewCaptureitemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout exercisevoicePhotoContainer;

  @NonNull
  public final LinearLayout exercisevoiceTextContainer;

  @NonNull
  public final LinearLayout exercisevoiceVoiceContainer;

  private ViewCaptureitemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout exercisevoicePhotoContainer,
      @NonNull LinearLayout exercisevoiceTextContainer,
      @NonNull LinearLayout exercisevoiceVoiceContainer) {
    this.rootView = rootView;
    this.exercisevoicePhotoContainer = exercisevoicePhotoContainer;
    this.exercisevoiceTextContainer = exercisevoiceTextContainer;
    this.exercisevoiceVoiceContainer = exercisevoiceVoiceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptureitemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCaptureitemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params here; the view is attached afterwards, and
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_captureitem_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null, since there is nothing to add the
      // view to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptureitemViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: photo is checked before text and voice, so a layout
    // lacking all three reports exercisevoice_photo_container.
    missingId: {
      id = R.id.exercisevoice_photo_container;
      LinearLayout exercisevoicePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoicePhotoContainer == null) {
        break missingId;
      }

      id = R.id.exercisevoice_text_container;
      LinearLayout exercisevoiceTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceTextContainer == null) {
        break missingId;
      }

      id = R.id.exercisevoice_voice_container;
      LinearLayout exercisevoiceVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (exercisevoiceVoiceContainer == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; binding a view from a different layout fails on
      // this cast even if all three ids were found.
      return new ViewCaptureitemViewBinding((RelativeLayout) rootView, exercisevoicePhotoContainer,
          exercisevoiceTextContainer, exercisevoiceVoiceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
