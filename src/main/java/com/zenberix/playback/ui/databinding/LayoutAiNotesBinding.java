/*
 * View binding for layout_ai_notes, whose layout is inflated straight into a caller-supplied
 * parent. Because the views are attached to that parent, bind receives the parent itself, and
 * getRoot returns it rather than a view of the layout's own. The three image views are then found
 * inside it, and the first missing one makes bind throw.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class LayoutAiNotesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView notesCloseIv;

  @NonNull
  public final AppCompatImageView notesTitleIv;

  @NonNull
  public final AppCompatImageView notesTopIv;

  private LayoutAiNotesBinding(@NonNull View rootView, @NonNull AppCompatImageView notesCloseIv,
      @NonNull AppCompatImageView notesTitleIv, @NonNull AppCompatImageView notesTopIv) {
    this.rootView = rootView;
    this.notesCloseIv = notesCloseIv;
    this.notesTitleIv = notesTitleIv;
    this.notesTopIv = notesTopIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiNotesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException named parent before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so there is no separate attach step
    // and no detached variant of inflate.
    inflater.inflate(R.layout.layout_ai_notes, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAiNotesBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up last, so it names the missing one on failure.
    int id;
    missingId: {
      id = R.id.notes_close_iv;
      AppCompatImageView notesCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (notesCloseIv == null) {
        break missingId;
      }

      id = R.id.notes_title_iv;
      AppCompatImageView notesTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (notesTitleIv == null) {
        break missingId;
      }

      id = R.id.notes_top_iv;
      AppCompatImageView notesTopIv = ViewBindings.findChildViewById(rootView, id);
      if (notesTopIv == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, since it is whatever parent was passed in.
      return new LayoutAiNotesBinding(rootView, notesCloseIv, notesTitleIv, notesTopIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
