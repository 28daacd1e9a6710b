/*
 * Binds the energy animation dialog layout, whose root is a ConstraintLayout holding a Lottie
 * animation, a bubble image and two text views. Each inflate overload builds a detached root,
 * attaches it only when asked, and hands it to bind. bind finds anim, iv_bubble, tv_energy and
 * tv_task_complete in that order and throws a NullPointerException naming the first one missing.
 * It casts the root only after all four are found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;

public final class ViewSummerEventEnergyAnimDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView tvTaskComplete;

  private ViewSummerEventEnergyAnimDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim, @NonNull ImageView ivBubble,
      @NonNull TextView tvEnergy, @NonNull TextView tvTaskComplete) {
    this.rootView = rootView;
    this.anim = anim;
    this.ivBubble = ivBubble;
    this.tvEnergy = tvEnergy;
    this.tvTaskComplete = tvTaskComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSummerEventEnergyAnimDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params are applied, so this form suits a root that
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSummerEventEnergyAnimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params suited to that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.view_summer_event_energy_anim_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this call throws
      // NullPointerException, after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSummerEventEnergyAnimDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each view found is held in a local until the constructor call, so nothing is stored if a
    // later id, for instance tv_task_complete, is missing.
    missingId: {
      id = R.id.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.iv_bubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_task_complete;
      TextView tvTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskComplete == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of a different type throws
      // ClassCastException only after all four children were found.
      return new ViewSummerEventEnergyAnimDialogBinding((ConstraintLayout) rootView, anim, ivBubble,
          tvEnergy, tvTaskComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
