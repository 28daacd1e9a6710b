/*
 * Binds the activity_learn_guide_new_layout views to typed fields. These are two step views of the
 * same class, an option view, a user-role option view, a main view, a LinearLayout and an
 * ImageView. bind looks up seven children by ID, takes the root itself as parent, and builds the
 * binding only when every lookup succeeds; otherwise it throws for the first missing ID. inflate
 * always ends in bind, so both entry points enforce the same check.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewMainView;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewOptionView;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewStepView;
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideUserRoleOptionView;

public final class ActivityLearnGuideNewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LearnGuideNewStepView firstStepView;

  @NonNull
  public final LinearLayout llStep;

  /**
   * Same reference as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final LearnGuideNewStepView secondStepView;

  @NonNull
  public final LearnGuideNewOptionView selectionView;

  @NonNull
  public final LearnGuideNewMainView tutuIcon;

  /**
   * tvJump holds an ImageView, and its lookup casts to ImageView accordingly.
   */
  @NonNull
  public final ImageView tvJump;

  @NonNull
  public final LearnGuideUserRoleOptionView userRoleSelectionView;

  /**
   * Only bind calls this, with rootView and parent as the same object and all other views already
   * null-checked.
   */
  private ActivityLearnGuideNewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LearnGuideNewStepView firstStepView, @NonNull LinearLayout llStep,
      @NonNull ConstraintLayout parent, @NonNull LearnGuideNewStepView secondStepView,
      @NonNull LearnGuideNewOptionView selectionView, @NonNull LearnGuideNewMainView tutuIcon,
      @NonNull ImageView tvJump, @NonNull LearnGuideUserRoleOptionView userRoleSelectionView) {
    this.rootView = rootView;
    this.firstStepView = firstStepView;
    this.llStep = llStep;
    this.parent = parent;
    this.secondStepView = secondStepView;
    this.selectionView = selectionView;
    this.tutuIcon = tutuIcon;
    this.tvJump = tvJump;
    this.userRoleSelectionView = userRoleSelectionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnGuideNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnGuideNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the optional parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_learn_guide_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnGuideNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_step_view;
      // firstStepView and secondStepView share one class but have different IDs, so each needs its
      // own lookup and check.
      LearnGuideNewStepView firstStepView = ViewBindings.findChildViewById(rootView, id);
      if (firstStepView == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      // The root is reused because findChildViewById looks only below it. The cast comes after two
      // lookups, so a root that is not a ConstraintLayout fails here with ClassCastException
      // before second_step_view is checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.second_step_view;
      LearnGuideNewStepView secondStepView = ViewBindings.findChildViewById(rootView, id);
      if (secondStepView == null) {
        break missingId;
      }

      id = R.id.selection_view;
      LearnGuideNewOptionView selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.tutu_icon;
      LearnGuideNewMainView tutuIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutuIcon == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      ImageView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.user_role_selection_view;
      // The last lookup; passing it means all seven children were found.
      LearnGuideUserRoleOptionView userRoleSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (userRoleSelectionView == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and, through parent, as the parent
      // field.
      return new ActivityLearnGuideNewLayoutBinding((ConstraintLayout) rootView, firstStepView,
          llStep, parent, secondStepView, selectionView, tutuIcon, tvJump, userRoleSelectionView);
    }
    // Reached only after a break. For example, if selection_view is missing, the message names
    // that ID, and tutu_icon, tv_jump and user_role_selection_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
