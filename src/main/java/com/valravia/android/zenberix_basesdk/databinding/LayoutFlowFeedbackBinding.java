/*
 * Builds a typed holder for the feedback flow layout, whose FrameLayout root holds ten required
 * child views: text views, two LinearLayoutCompat containers and two RecyclerViews. Both inflate
 * overloads end in bind. bind looks up each child by ID in a fixed order and passes every found
 * view, plus the root, to the private constructor. All fields are final, so callers can read the
 * public fields without searching the hierarchy again. If any ID is absent, bind throws instead of
 * returning a partly filled holder.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView desInputTv;

  @NonNull
  public final LinearLayoutCompat firstStepContainer;

  @NonNull
  public final RecyclerView firstStepRv;

  @NonNull
  public final AppCompatTextView loadingTv;

  @NonNull
  public final LinearLayoutCompat nextStepContainer;

  @NonNull
  public final RecyclerView nextStepRv;

  @NonNull
  public final AppCompatTextView nextStepSubmitTv;

  @NonNull
  public final AppCompatTextView nextStepTipsTv;

  @NonNull
  public final AppCompatTextView nextStepTitleTv;

  @NonNull
  public final AppCompatTextView phoneInputTv;

  private LayoutFlowFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView desInputTv, @NonNull LinearLayoutCompat firstStepContainer,
      @NonNull RecyclerView firstStepRv, @NonNull AppCompatTextView loadingTv,
      @NonNull LinearLayoutCompat nextStepContainer, @NonNull RecyclerView nextStepRv,
      @NonNull AppCompatTextView nextStepSubmitTv, @NonNull AppCompatTextView nextStepTipsTv,
      @NonNull AppCompatTextView nextStepTitleTv, @NonNull AppCompatTextView phoneInputTv) {
    this.rootView = rootView;
    this.desInputTv = desInputTv;
    this.firstStepContainer = firstStepContainer;
    this.firstStepRv = firstStepRv;
    this.loadingTv = loadingTv;
    this.nextStepContainer = nextStepContainer;
    this.nextStepRv = nextStepRv;
    this.nextStepSubmitTv = nextStepSubmitTv;
    this.nextStepTipsTv = nextStepTipsTv;
    this.nextStepTitleTv = nextStepTitleTv;
    this.phoneInputTv = phoneInputTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static LayoutFlowFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attachToParent is true.
    // Passing parent still lets LayoutInflater build the root's layout params from it, and the
    // view returned is the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_flow_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one the caller inflated. Because of the
   * cast on return, the root must be a FrameLayout.
   */
  @NonNull
  public static LayoutFlowFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // first one in this sequence. For example, a layout lacking both des_input_tv and loading_tv
      // reports des_input_tv.
      id = R.id.des_input_tv;
      AppCompatTextView desInputTv = ViewBindings.findChildViewById(rootView, id);
      if (desInputTv == null) {
        break missingId;
      }

      id = R.id.first_step_container;
      LinearLayoutCompat firstStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstStepContainer == null) {
        break missingId;
      }

      id = R.id.first_step_rv;
      RecyclerView firstStepRv = ViewBindings.findChildViewById(rootView, id);
      if (firstStepRv == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      AppCompatTextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.next_step_container;
      LinearLayoutCompat nextStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextStepContainer == null) {
        break missingId;
      }

      id = R.id.next_step_rv;
      RecyclerView nextStepRv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepRv == null) {
        break missingId;
      }

      id = R.id.next_step_submit_tv;
      AppCompatTextView nextStepSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepSubmitTv == null) {
        break missingId;
      }

      id = R.id.next_step_tips_tv;
      AppCompatTextView nextStepTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepTipsTv == null) {
        break missingId;
      }

      id = R.id.next_step_title_tv;
      AppCompatTextView nextStepTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_input_tv;
      AppCompatTextView phoneInputTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A root that is not a FrameLayout fails here
      // with ClassCastException, not with the missing-view error.
      return new LayoutFlowFeedbackBinding((FrameLayout) rootView, desInputTv, firstStepContainer,
          firstStepRv, loadingTv, nextStepContainer, nextStepRv, nextStepSubmitTv, nextStepTipsTv,
          nextStepTitleTv, phoneInputTv);
    }
    // id still holds the ID whose lookup failed, because each step assigns id before searching.
    // getResourceName turns that ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
