/*
 * Holds direct references to the views of an option screen whose root is a LinearLayoutCompat: a
 * confirm button, an image, three text views, a scroll container and a selection container.
 * inflate creates the view tree and hands it to bind, which looks up each child by id once so
 * callers use fields instead of repeated searches. bind can also be called on a tree inflated
 * elsewhere, as long as its root is a LinearLayoutCompat that holds every required id.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;

public final class ViewLearnGuideUserRoleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final ImageView ivQuestionIndex;

  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * Refers to the same object as the root view, because bind takes it from the root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final RelativeLayout rlQuestionInfo;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayout selectionContainer;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvQuestionTitle;

  private ViewLearnGuideUserRoleOptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUIButton btConfirm, @NonNull ImageView ivQuestionIndex,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llContainer,
      @NonNull RelativeLayout rlQuestionInfo, @NonNull NestedScrollView scrollContainer,
      @NonNull LinearLayout selectionContainer, @NonNull TextView tvIntroduce,
      @NonNull TextView tvQuestionDesc, @NonNull TextView tvQuestionTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivQuestionIndex = ivQuestionIndex;
    this.llBottom = llBottom;
    this.llContainer = llContainer;
    this.rlQuestionInfo = rlQuestionInfo;
    this.scrollContainer = scrollContainer;
    this.selectionContainer = selectionContainer;
    this.tvIntroduce = tvIntroduce;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvQuestionTitle = tvQuestionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideUserRoleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideUserRoleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's own top view
    // and not the parent. The view is then added by hand, and a true attachToParent with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.view_learn_guide_user_role_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideUserRoleOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      GTUIButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_question_index;
      ImageView ivQuestionIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionIndex == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root is reused as llContainer without an id check, so a root of any other type fails
      // here with a ClassCastException instead of the missing-id error.
      LinearLayoutCompat llContainer = (LinearLayoutCompat) rootView;

      id = R.id.rl_question_info;
      RelativeLayout rlQuestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionInfo == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.selection_container;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_question_desc;
      TextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_question_title;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      return new ViewLearnGuideUserRoleOptionBinding((LinearLayoutCompat) rootView, btConfirm,
          ivQuestionIndex, llBottom, llContainer, rlQuestionInfo, scrollContainer,
          selectionContainer, tvIntroduce, tvQuestionDesc, tvQuestionTitle);
    }
    // For example, if bt_confirm and iv_question_index are found but ll_bottom is not, id still
    // holds R.id.ll_bottom, and the message ends with its full resource name in
    // package:id/ll_bottom form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
