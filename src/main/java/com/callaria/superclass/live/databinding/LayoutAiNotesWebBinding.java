/*
 * Wraps the views of layout_ai_notes_web, which inflate merges straight into the caller's parent.
 * bind then finds the four required children under that parent and passes them to the private
 * constructor. The parent serves as the root, so getRoot returns the caller's container rather
 * than a new view. A child id that cannot be found makes bind throw before any binding exists.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * Binding for the merge layout layout_ai_notes_web: the AI notes web card's container, its loading bar, and the error group with its retry button.
 */
public final class LayoutAiNotesWebBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate or the view passed to bind; this class creates no root
   * view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ContentLoadingProgressBar loadingPb;

  @NonNull
  public final TextView notesErrorBt;

  private LayoutAiNotesWebBinding(@NonNull View rootView, @NonNull FrameLayout cardContainer, @NonNull Group errorGroup, @NonNull ContentLoadingProgressBar loadingPb, @NonNull TextView notesErrorBt) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.errorGroup = errorGroup;
    this.loadingPb = loadingPb;
    this.notesErrorBt = notesErrorBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiNotesWebBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so it cannot be inflated without a parent to take its
    // children; this check fails early and names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ai_notes_web, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAiNotesWebBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view that was not found. For example, if card_container is found but error_group
    // is not, the message names error_group.
    missingId: {
      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ContentLoadingProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.notes_error_bt;
      TextView notesErrorBt = ViewBindings.findChildViewById(rootView, id);
      if (notesErrorBt == null) {
        break missingId;
      }

      return new LayoutAiNotesWebBinding(rootView, cardContainer, errorGroup, loadingPb, notesErrorBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
