/*
 * Binds the activity_file_browse layout to typed fields: inflate loads the layout, and bind looks
 * up the head bar and the file browse view beneath the root, failing fast if either is absent. The
 * root ConstraintLayout is exposed both through getRoot and as fileReaderContainerCl, so both
 * refer to the same view.
 */
package com.valdenix.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.filereader.FileBrowseView;
import com.valdenix.filereader.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityFileBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBar fileReaderBar;

  @NonNull
  public final ConstraintLayout fileReaderContainerCl;

  @NonNull
  public final FileBrowseView studyFileReaderView;

  private ActivityFileBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadBar fileReaderBar, @NonNull ConstraintLayout fileReaderContainerCl,
      @NonNull FileBrowseView studyFileReaderView) {
    this.rootView = rootView;
    this.fileReaderBar = fileReaderBar;
    this.fileReaderContainerCl = fileReaderContainerCl;
    this.studyFileReaderView = studyFileReaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters;
    // attachment happens separately below, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_file_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just searched, so
    // the exception after it names the first missing view.
    missingId: {
      id = R.id.file_reader_bar;
      HeadBar fileReaderBar = ViewBindings.findChildViewById(rootView, id);
      if (fileReaderBar == null) {
        break missingId;
      }

      // The container is the root view itself, cast rather than looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout fileReaderContainerCl = (ConstraintLayout) rootView;

      id = R.id.study_file_reader_view;
      FileBrowseView studyFileReaderView = ViewBindings.findChildViewById(rootView, id);
      if (studyFileReaderView == null) {
        break missingId;
      }

      return new ActivityFileBrowseBinding((ConstraintLayout) rootView, fileReaderBar,
          fileReaderContainerCl, studyFileReaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
