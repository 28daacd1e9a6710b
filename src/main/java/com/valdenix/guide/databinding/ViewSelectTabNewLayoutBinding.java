/*
 * Binds the view_select_tab_new_layout resource to typed fields. The inflate methods build the
 * view tree and pass its root to bind. bind checks each required child by id, in a fixed order,
 * and stops at the first one missing. One child is an included layout: it is found like the
 * others, then wrapped in its own nested binding. Success yields fourteen non-null public fields,
 * one of which is that nested binding. Failure throws an exception naming the missing id. The root
 * LinearLayoutCompat is exposed both through getRoot and as the public llContainer.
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
import com.valdenix.guide.ui.view.learnGuideNew.LearnGuideNewTabListView;
import com.callaria.superclass.common.address.ui.view.AddressIndexView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;

public final class ViewSelectTabNewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AddressIndexView addressView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final ImageView ivQuestionIndex;

  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * Same object as the root: bind fills it by casting rootView, not by looking it up.
   */
  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final RelativeLayout rlQuestionInfo;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayout selectionContainer;

  /**
   * A nested binding rather than a view. Callers reach the included layout's children through its
   * fields, and its root through that binding's getRoot.
   */
  @NonNull
  public final ViewLearnGuideSingleButtonChoiceBinding singleButtonLayout;

  @NonNull
  public final LearnGuideNewTabListView tabListViewBottom;

  @NonNull
  public final LearnGuideNewTabListView tabListViewTop;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvQuestionTitle;

  /**
   * Private, so a binding is only built by bind once every lookup has succeeded.
   */
  private ViewSelectTabNewLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AddressIndexView addressView, @NonNull GTUIButton btConfirm,
      @NonNull ImageView ivQuestionIndex, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llContainer, @NonNull RelativeLayout rlQuestionInfo,
      @NonNull NestedScrollView scrollContainer, @NonNull LinearLayout selectionContainer,
      @NonNull ViewLearnGuideSingleButtonChoiceBinding singleButtonLayout,
      @NonNull LearnGuideNewTabListView tabListViewBottom,
      @NonNull LearnGuideNewTabListView tabListViewTop, @NonNull TextView tvIntroduce,
      @NonNull TextView tvQuestionDesc, @NonNull TextView tvQuestionTitle) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.btConfirm = btConfirm;
    this.ivQuestionIndex = ivQuestionIndex;
    this.llBottom = llBottom;
    this.llContainer = llContainer;
    this.rlQuestionInfo = rlQuestionInfo;
    this.scrollContainer = scrollContainer;
    this.selectionContainer = selectionContainer;
    this.singleButtonLayout = singleButtonLayout;
    this.tabListViewBottom = tabListViewBottom;
    this.tabListViewTop = tabListViewTop;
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
  public static ViewSelectTabNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectTabNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The parent
    // only supplies layout params, and attaching happens in the next step with addView.
    View root = inflater.inflate(R.layout.view_select_tab_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectTabNewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labeled block to the throw below, with id left at the
    // failing lookup. For example, if address_view, bt_confirm and iv_question_index all resolve
    // but ll_bottom does not, id is R.id.ll_bottom when the break fires.
    missingId: {
      id = R.id.address_view;
      AddressIndexView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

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

      // The root is taken by cast rather than by id, and the cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat. Because no id is assigned here, id still holds
      // R.id.ll_bottom until the next lookup.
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

      id = R.id.single_button_layout;
      // Looked up as a plain View because only the nested binding knows the included layout's
      // types. A null here is reported under single_button_layout before the nested bind is
      // reached.
      View singleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleButtonLayout == null) {
        break missingId;
      }
      // The nested bind runs on the included layout's root, and its views come back through that
      // binding. This call sits inside the labeled block but does not touch id.
      ViewLearnGuideSingleButtonChoiceBinding binding_singleButtonLayout = ViewLearnGuideSingleButtonChoiceBinding.bind(singleButtonLayout);

      id = R.id.tab_list_view_bottom;
      LearnGuideNewTabListView tabListViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabListViewBottom == null) {
        break missingId;
      }

      id = R.id.tab_list_view_top;
      LearnGuideNewTabListView tabListViewTop = ViewBindings.findChildViewById(rootView, id);
      if (tabListViewTop == null) {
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

      // The root is cast again for the private field, so rootView and llContainer refer to the
      // same view.
      return new ViewSelectTabNewLayoutBinding((LinearLayoutCompat) rootView, addressView, btConfirm,
          ivQuestionIndex, llBottom, llContainer, rlQuestionInfo, scrollContainer,
          selectionContainer, binding_singleButtonLayout, tabListViewBottom, tabListViewTop,
          tvIntroduce, tvQuestionDesc, tvQuestionTitle);
    }
    // Turns the failing integer id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
