/*
 * Binds dialog_popwindow_photo_layout, a RelativeLayout root holding a LinearLayout and three text
 * views. inflate creates the tree and hands its root to bind, which looks up each of the four
 * children in turn and returns a binding only when all are found. The first missing child ends the
 * lookup, and its resource name is put into the thrown NullPointerException.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class DialogPopwindowPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child container; the three text views are resolved independently through the root, so their
   * binding does not depend on this one being their parent.
   */
  @NonNull
  public final LinearLayout dialogLl;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvPhotograph;

  private DialogPopwindowPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogLl, @NonNull TextView tvCancle, @NonNull TextView tvPhoto,
      @NonNull TextView tvPhotograph) {
    this.rootView = rootView;
    this.dialogLl = dialogLl;
    this.tvCancle = tvCancle;
    this.tvPhoto = tvPhoto;
    this.tvPhotograph = tvPhotograph;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopwindowPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout attributes are not turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopwindowPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater returning this layout's root even when parent is
    // given.
    View root = inflater.inflate(R.layout.dialog_popwindow_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopwindowPhotoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order is dialog_ll, tv_cancle, tv_photo, tv_photograph; with tv_photo and
      // tv_photograph both absent, tv_photo is the one reported.
      id = R.id.dialog_ll;
      LinearLayout dialogLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogLl == null) {
        break missingId;
      }

      // The id name tv_cancle must match the layout's id exactly, or this lookup returns null.
      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_photograph;
      TextView tvPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotograph == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new DialogPopwindowPhotoLayoutBinding((RelativeLayout) rootView, dialogLl, tvCancle,
          tvPhoto, tvPhotograph);
    }
    // Only reached after a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
