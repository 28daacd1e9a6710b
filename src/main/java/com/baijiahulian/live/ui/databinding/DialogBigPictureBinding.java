/*
 * Wraps a dialog_big_picture layout, exposing its RelativeLayout root plus an ImageView, a
 * TextView and a Button as non-null fields. The inflate overloads hand the new root to bind, which
 * finds the three ids in order and throws for the first one it cannot find, so a returned binding
 * always has all three views.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogBigPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lpDialogBigPictureImg;

  @NonNull
  public final TextView lpDialogBigPictureLoadingLabel;

  @NonNull
  public final Button lpDialogBigPictureSave;

  /**
   * Private, so instances exist only through bind after all three lookups succeed.
   */
  private DialogBigPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lpDialogBigPictureImg,
      @NonNull TextView lpDialogBigPictureLoadingLabel, @NonNull Button lpDialogBigPictureSave) {
    this.rootView = rootView;
    this.lpDialogBigPictureImg = lpDialogBigPictureImg;
    this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
    this.lpDialogBigPictureSave = lpDialogBigPictureSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for building layout params. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_big_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is written before each search, so a break carries the failing id to the throw. For
    // example, if lp_dialog_big_picture_save is missing, the image and label lookups succeed and
    // that last id is the one reported.
    missingId: {
      id = R.id.lp_dialog_big_picture_img;
      ImageView lpDialogBigPictureImg = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureImg == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_loading_label;
      TextView lpDialogBigPictureLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureLoadingLabel == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_save;
      Button lpDialogBigPictureSave = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureSave == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other class throws ClassCastException.
      return new DialogBigPictureBinding((RelativeLayout) rootView, lpDialogBigPictureImg,
          lpDialogBigPictureLoadingLabel, lpDialogBigPictureSave);
    }
    // Resolves the id to its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
