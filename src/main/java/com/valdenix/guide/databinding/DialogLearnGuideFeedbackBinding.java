/*
 * Binds the dialog_learn_guide_feedback layout, whose root is a LinearLayout, to typed fields. Its
 * nine children are a content ConstraintLayout, two Guidelines, a NestedScrollView, a
 * RecyclerView, a GTUIButton and three GTUITextViews. bind finds each one by ID in a fixed order
 * and throws for the first that is absent; otherwise it passes them all with the root to the
 * private constructor. Both inflate overloads end in bind.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogLearnGuideFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GTUITextView descTv;

  /**
   * endGuide and startGuide are Guideline views, so they can be held and looked up like any other
   * child.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView optionListRv;

  @NonNull
  public final GTUIButton primaryBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GTUITextView secondaryTv;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final GTUITextView titleTv;

  /**
   * Only bind calls this, after every argument has passed its null check. The stored references
   * are final and never reassigned.
   */
  private DialogLearnGuideFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull GTUITextView descTv,
      @NonNull Guideline endGuide, @NonNull RecyclerView optionListRv,
      @NonNull GTUIButton primaryBtn, @NonNull NestedScrollView scrollView,
      @NonNull GTUITextView secondaryTv, @NonNull Guideline startGuide,
      @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descTv = descTv;
    this.endGuide = endGuide;
    this.optionListRv = optionListRv;
    this.primaryBtn = primaryBtn;
    this.scrollView = scrollView;
    this.secondaryTv = secondaryTv;
    this.startGuide = startGuide;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLearnGuideFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLearnGuideFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the dialog's own root, which bind requires; parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_learn_guide_feedback, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLearnGuideFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup just attempted, so a break leaves it pointing at the
    // missing view.
    int id;
    missingId: {
      // contentLayout is checked first, so if it is absent no other view is looked up and the
      // error names content_layout.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      GTUITextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.end_guide;
      // Each lookup casts to the declared type of its local. A view with the end_guide ID that is
      // not a Guideline throws ClassCastException instead of breaking out.
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.option_list_rv;
      RecyclerView optionListRv = ViewBindings.findChildViewById(rootView, id);
      if (optionListRv == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      GTUIButton primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondary_tv;
      GTUITextView secondaryTv = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTv == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The cast requires the root to be a
      // LinearLayout.
      return new DialogLearnGuideFeedbackBinding((LinearLayout) rootView, contentLayout, descTv,
          endGuide, optionListRv, primaryBtn, scrollView, secondaryTv, startGuide, titleTv);
    }
    // Turns the failing integer ID into its resource name. For example, if the option list is
    // missing after desc_tv and end_guide were found, the message names option_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
