/*
 * Holds typed references to the views of the live_view_update_install layout: a close image and
 * the textViewInsatll text inside a RelativeLayout root. inflate builds the layout and passes the
 * root to bind. bind finds both children by id, reuses the root as liveViewUpdate, and either
 * returns the binding or throws, naming the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveViewUpdateInstallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final RelativeLayout liveViewUpdate;

  /**
   * Looked up by the id text_view_insatll; bind fails if the layout has no view with exactly that
   * id.
   */
  @NonNull
  public final TextView textViewInsatll;

  private LiveViewUpdateInstallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull RelativeLayout liveViewUpdate,
      @NonNull TextView textViewInsatll) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.liveViewUpdate = liveViewUpdate;
    this.textViewInsatll = textViewInsatll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewUpdateInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewUpdateInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root rather than parent; attaching
    // with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.live_view_update_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewUpdateInstallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each search first stores its id, so a break out of this block leaves id holding the view
    // that was not found.
    missingId: {
      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      // The root itself fills this role, so no lookup runs and this step cannot break out of the
      // block.
      RelativeLayout liveViewUpdate = (RelativeLayout) rootView;

      id = R.id.text_view_insatll;
      TextView textViewInsatll = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsatll == null) {
        break missingId;
      }

      return new LiveViewUpdateInstallBinding((RelativeLayout) rootView, imageViewClose,
          liveViewUpdate, textViewInsatll);
    }
    // getResourceName turns the numeric id into a readable resource name, for example one ending
    // in id/image_view_close when the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
