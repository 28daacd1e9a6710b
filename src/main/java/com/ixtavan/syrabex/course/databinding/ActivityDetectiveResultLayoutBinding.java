/*
 * Gives typed access to the views of the detective result layout, so callers need no repeated
 * lookups. Callers can use either inflate overload, which ends by calling bind, or pass an already
 * inflated root straight to bind. bind looks up six children by ID in a fixed order and wraps the
 * included permission layout in its own binding. It throws if any child is absent, naming the
 * first missing ID.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.databinding.RequestPermissionLayoutBinding;
import com.ixtavan.syrabex.course.R;

/**
 * Only bind builds instances, and only after every required child was found, so every field is
 * non-null once an object exists.
 */
public final class ActivityDetectiveResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView detectiveBgIv;

  @NonNull
  public final AppCompatImageView detectiveFinishBtn;

  @NonNull
  public final RecyclerView detectiveQuestionGroupRv;

  @NonNull
  public final FrameLayout detectiveWebViewContainer;

  @NonNull
  public final FrameLayout questionContainer;

  /**
   * Holds a nested binding for the included permission layout rather than a View; the included
   * layout's root is reached through that binding.
   */
  @NonNull
  public final RequestPermissionLayoutBinding requestLayoutRoot;

  private ActivityDetectiveResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView detectiveBgIv, @NonNull AppCompatImageView detectiveFinishBtn,
      @NonNull RecyclerView detectiveQuestionGroupRv,
      @NonNull FrameLayout detectiveWebViewContainer, @NonNull FrameLayout questionContainer,
      @NonNull RequestPermissionLayoutBinding requestLayoutRoot) {
    this.rootView = rootView;
    this.detectiveBgIv = detectiveBgIv;
    this.detectiveFinishBtn = detectiveFinishBtn;
    this.detectiveQuestionGroupRv = detectiveQuestionGroupRv;
    this.detectiveWebViewContainer = detectiveWebViewContainer;
    this.questionContainer = questionContainer;
    this.requestLayoutRoot = requestLayoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectiveResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectiveResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params and attaching is done
    // by hand below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detective_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetectiveResultLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first child that was not found; the checks run in field order.
    missingId: {
      id = R.id.detectiveBgIv;
      AppCompatImageView detectiveBgIv = ViewBindings.findChildViewById(rootView, id);
      if (detectiveBgIv == null) {
        break missingId;
      }

      id = R.id.detectiveFinishBtn;
      AppCompatImageView detectiveFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (detectiveFinishBtn == null) {
        break missingId;
      }

      id = R.id.detectiveQuestionGroupRv;
      RecyclerView detectiveQuestionGroupRv = ViewBindings.findChildViewById(rootView, id);
      if (detectiveQuestionGroupRv == null) {
        break missingId;
      }

      id = R.id.detectiveWebViewContainer;
      FrameLayout detectiveWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (detectiveWebViewContainer == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      FrameLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.requestLayoutRoot;
      // The included layout is found as a plain View and then wrapped by
      // RequestPermissionLayoutBinding.bind.
      View requestLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (requestLayoutRoot == null) {
        break missingId;
      }
      RequestPermissionLayoutBinding binding_requestLayoutRoot = RequestPermissionLayoutBinding.bind(requestLayoutRoot);

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityDetectiveResultLayoutBinding((ConstraintLayout) rootView, detectiveBgIv,
          detectiveFinishBtn, detectiveQuestionGroupRv, detectiveWebViewContainer,
          questionContainer, binding_requestLayoutRoot);
    }
    // Reached only after a break; the ID is turned into its resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
