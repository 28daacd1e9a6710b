/*
 * Binds the teacher_hall_section_layout resource: a header ConstraintLayout, a title text and
 * icon, and a RecyclerView, all under a LinearLayout root. Inflation passes the new root to bind.
 * bind looks up four children by id and takes the root itself as llParent. It then either returns
 * an instance with every field set or throws naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TeacherHallSectionLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as llParent once bind has run.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView titleIcon;

  private TeacherHallSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull LinearLayout llParent,
      @NonNull RecyclerView recyclerview, @NonNull TextView sectionTitle,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.llParent = llParent;
    this.recyclerview = recyclerview;
    this.sectionTitle = sectionTitle;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherHallSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherHallSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so the returned view is the
    // new root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.teacher_hall_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherHallSectionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // llParent is the root itself rather than a found child. It needs no id check and can never
      // be reported missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // rootView and llParent are passed the same object, so getRoot and llParent give identical
      // references.
      return new TeacherHallSectionLayoutBinding((LinearLayout) rootView, clHeader, llParent,
          recyclerview, sectionTitle, titleIcon);
    }
    // Only reached by a break. For example, if cl_header is present but recyclerview is not, id
    // holds recyclerview and the section_title and title_icon lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
