/*
 * Holds typed references to the views of the live_view_update_progress layout: a title, a number
 * text and a TextProgressBar from the app's own widget package, inside a RelativeLayout root.
 * inflate builds the layout and passes the root to bind. bind reuses the root as liveViewUpdate,
 * finds the three children by id, and either returns the binding or throws, naming the first
 * missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.TextProgressBar;

public final class LiveViewUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView; bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final RelativeLayout liveViewUpdate;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final TextProgressBar textProgressBar;

  private LiveViewUpdateProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveViewUpdate, @NonNull TextView progressNumber,
      @NonNull TextView progressTitle, @NonNull TextProgressBar textProgressBar) {
    this.rootView = rootView;
    this.liveViewUpdate = liveViewUpdate;
    this.progressNumber = progressNumber;
    this.progressTitle = progressTitle;
    this.textProgressBar = textProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.live_view_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewUpdateProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Taken from the root without a search. id is still unset at this step, which is allowed
      // because every break below happens only after id has been written.
      RelativeLayout liveViewUpdate = (RelativeLayout) rootView;

      id = R.id.progress_number;
      TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.text_progress_bar;
      // Assigned as TextProgressBar, so a view with this id of another type fails here with
      // ClassCastException rather than with the missing-id error.
      TextProgressBar textProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (textProgressBar == null) {
        break missingId;
      }

      return new LiveViewUpdateProgressBinding((RelativeLayout) rootView, liveViewUpdate,
          progressNumber, progressTitle, textProgressBar);
    }
    // Reports only the first id whose lookup returned null, for example one ending in
    // id/progress_title if the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
