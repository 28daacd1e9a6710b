/*
 * Binds the subchapter row layout, a RelativeLayout root with TextViews for the chapter date,
 * number and title. Both inflate overloads end in bind, which looks the three IDs up in that
 * order. It returns a binding only when all three exist, and otherwise throws a
 * NullPointerException naming the first absent one.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewClasscourseSubchapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chapterDate;

  @NonNull
  public final TextView chapterNo;

  @NonNull
  public final TextView chapterTitle;

  private ViewClasscourseSubchapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chapterDate, @NonNull TextView chapterNo, @NonNull TextView chapterTitle) {
    this.rootView = rootView;
    this.chapterDate = chapterDate;
    this.chapterNo = chapterNo;
    this.chapterTitle = chapterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant; the root's XML layout attributes are not applied as layout params, since
   * there is no parent.
   */
  @NonNull
  public static ViewClasscourseSubchapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseSubchapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the RelativeLayout root itself, which bind then
    // casts and searches.
    View root = inflater.inflate(R.layout.view_classcourse_subchapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseSubchapterBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds that ID, for example R.id.chapter_no when the date view
    // is found but the number view is not.
    int id;
    missingId: {
      id = R.id.chapter_date;
      TextView chapterDate = ViewBindings.findChildViewById(rootView, id);
      if (chapterDate == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewClasscourseSubchapterBinding((RelativeLayout) rootView, chapterDate, chapterNo,
          chapterTitle);
    }
    // Resources are consulted only on failure, so a successful bind never resolves a resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
