/*
 * Wraps the image-handling card layout and gives typed references to six child views plus its
 * ConstraintLayout root. A caller either calls inflate, which always hands the new tree to bind,
 * or calls bind on a tree inflated elsewhere. bind looks up each child by id in a fixed order and
 * stops at the first one it does not find. It throws when a child is absent, so a returned binding
 * never holds a null view, and because every field is final its references do not change after
 * construction.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardTutorImageHandlingV2LayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot, so the ViewBinding contract
   * returns the same object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final GTUITextView progressText;

  @NonNull
  public final GTUITextView promptCopy;

  private CardTutorImageHandlingV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imageOverlay, @NonNull ImageView imagePreview, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull GTUITextView progressText,
      @NonNull GTUITextView promptCopy) {
    this.rootView = rootView;
    this.imageOverlay = imageOverlay;
    this.imagePreview = imagePreview;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.promptCopy = promptCopy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTutorImageHandlingV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no container layout params to the root, and the tree
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTutorImageHandlingV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without adding the view, and the
    // flag below decides attachment; parent must be non-null whenever attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.card_tutor_image_handling_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTutorImageHandlingV2LayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // that was not found; for example, if image_overlay is found but image_preview is not, id
    // stays at image_preview and the four later lookups are skipped.
    int id;
    // The labeled block gives one exit for every failed lookup; control reaches the exception
    // below only through a break.
    missingId: {
      id = R.id.image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      GTUITextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.prompt_copy;
      GTUITextView promptCopy = ViewBindings.findChildViewById(rootView, id);
      if (promptCopy == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a root of
      // another type fails with ClassCastException rather than the missing-view error.
      return new CardTutorImageHandlingV2LayoutBinding((ConstraintLayout) rootView, imageOverlay,
          imagePreview, progressBar, progressContainer, progressText, promptCopy);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable; the local variable may reuse the label's name because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
