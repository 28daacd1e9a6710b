/*
 * Wraps the chapter-with-subchapters layout: inflate builds it and optionally adds it to a parent,
 * and bind finds the chapter layout, number text, title text and folder image by id, throwing if
 * any is absent, before holding them with the root.
 */
package com.callaria.superclass.courser.databinding;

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

import com.callaria.superclass.courser.R;

public final class ViewClasscourseWithSubchaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up among rootView's children, so it is a separate RelativeLayout from the root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout chapter;

  @NonNull
  public final TextView chapterNo;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final ImageView folder;

  private ViewClasscourseWithSubchaptersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chapter, @NonNull TextView chapterNo, @NonNull TextView chapterTitle,
      @NonNull ImageView folder) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.chapterNo = chapterNo;
    this.chapterTitle = chapterTitle;
    this.folder = folder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClasscourseWithSubchaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseWithSubchaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_classcourse_with_subchapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseWithSubchaptersBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so when both chapter_no and folder
    // are absent the error names chapter_no.
    missingId: {
      id = R.id.chapter;
      RelativeLayout chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.chapter_no;
      TextView chapterNo = ViewBindings.findChildViewById(rootView, id);
      if (chapterNo == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.folder;
      ImageView folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      return new ViewClasscourseWithSubchaptersBinding((RelativeLayout) rootView, chapter,
          chapterNo, chapterTitle, folder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified name from getResourceName, for example one ending
    // in id/folder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
