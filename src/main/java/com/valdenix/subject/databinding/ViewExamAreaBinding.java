/*
 * Binds the view_exam_area views, a RecyclerView and its title text, that are inflated directly
 * into a caller's parent. inflate attaches into the parent and then binds that parent as the root.
 * bind looks up the recycler first and the title second, returning a binding only when both are
 * found.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class ViewExamAreaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView examAreaRecycler;

  @NonNull
  public final TextView examAreaTitle;

  private ViewExamAreaBinding(@NonNull View rootView, @NonNull RecyclerView examAreaRecycler,
      @NonNull TextView examAreaTitle) {
    this.rootView = rootView;
    this.examAreaRecycler = examAreaRecycler;
    this.examAreaTitle = examAreaTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExamAreaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null parent makes this call attach the inflated views, and bind then searches that
    // same parent.
    inflater.inflate(R.layout.view_exam_area, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExamAreaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // A missing examAreaRecycler ends the block before the title lookup, so only the first gap is
    // reported.
    missingId: {
      id = R.id.exam_area_recycler;
      RecyclerView examAreaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (examAreaRecycler == null) {
        break missingId;
      }

      id = R.id.exam_area_title;
      TextView examAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (examAreaTitle == null) {
        break missingId;
      }

      return new ViewExamAreaBinding(rootView, examAreaRecycler, examAreaTitle);
    }
    // The thrown message carries the full resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
