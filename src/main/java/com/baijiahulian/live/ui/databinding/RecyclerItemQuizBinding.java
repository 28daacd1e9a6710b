/*
 * Wraps the recycler_item_quiz layout, whose FrameLayout root doubles as the container field,
 * together with three AppCompatTextView children. inflate builds the view tree unattached, adds it
 * to a parent on request, and delegates to bind. bind is also the entry point for a view inflated
 * elsewhere. bind fills every field before it constructs the holder, so all fields are final and
 * non-null.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class RecyclerItemQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind assigns the cast rootView here instead of looking up a child, so
   * getRoot() and quizContainerFl are one view.
   */
  @NonNull
  public final FrameLayout quizContainerFl;

  @NonNull
  public final AppCompatTextView quizStatusActionTv;

  @NonNull
  public final AppCompatTextView quizStatusTv;

  @NonNull
  public final AppCompatTextView quizTitleTv;

  private RecyclerItemQuizBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout quizContainerFl, @NonNull AppCompatTextView quizStatusActionTv,
      @NonNull AppCompatTextView quizStatusTv, @NonNull AppCompatTextView quizTitleTv) {
    this.rootView = rootView;
    this.quizContainerFl = quizContainerFl;
    this.quizStatusActionTv = quizStatusActionTv;
    this.quizStatusTv = quizStatusTv;
    this.quizTitleTv = quizTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the FrameLayout root rather than parent, and that root becomes both getRoot()
    // and the container. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemQuizBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The root is taken as the container without a lookup, so this step cannot break out of the
      // block. A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view exception.
      FrameLayout quizContainerFl = (FrameLayout) rootView;

      // The three text views are checked in this order, and id tracks the current lookup. For
      // example, a missing quiz_status_tv after a found action view is reported as quiz_status_tv.
      id = R.id.quiz_status_action_tv;
      AppCompatTextView quizStatusActionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizStatusActionTv == null) {
        break missingId;
      }

      id = R.id.quiz_status_tv;
      AppCompatTextView quizStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (quizStatusTv == null) {
        break missingId;
      }

      id = R.id.quiz_title_tv;
      AppCompatTextView quizTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (quizTitleTv == null) {
        break missingId;
      }

      return new RecyclerItemQuizBinding((FrameLayout) rootView, quizContainerFl, quizStatusActionTv,
          quizStatusTv, quizTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
