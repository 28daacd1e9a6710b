/*
 * Binds the fragment_ai_search_layout layout to typed fields. Its ConstraintLayout root holds a
 * background image, content and error containers, an input area with ChatInputView, an arrow
 * image, a SimplePullRecyclerView, a shadow view and an AISearchNewUserView. Both inflate methods
 * route through bind, which resolves each child by id in field order and constructs the binding
 * only when all are present; otherwise it throws NullPointerException naming the first absent id.
 * The root is held twice: as the private rootView returned by getRoot, and as the public
 * fragmentAiActivity field.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.card.view.AISearchNewUserView;
import com.valdenix.course.aisearch.card.view.ChatInputView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentAiSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ConstraintLayout fragmentAiActivity;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final ChatInputView inputView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final SimplePullRecyclerView messageRv;

  @NonNull
  public final View shadow;

  @NonNull
  public final AISearchNewUserView userGuide;

  private FragmentAiSearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull ConstraintLayout contentView,
      @NonNull RelativeLayout errorContainer, @NonNull ConstraintLayout fragmentAiActivity,
      @NonNull FrameLayout inputContainer, @NonNull ChatInputView inputView,
      @NonNull ImageView ivArrowDown, @NonNull SimplePullRecyclerView messageRv,
      @NonNull View shadow, @NonNull AISearchNewUserView userGuide) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentView = contentView;
    this.errorContainer = errorContainer;
    this.fragmentAiActivity = fragmentAiActivity;
    this.inputContainer = inputContainer;
    this.inputView = inputView;
    this.ivArrowDown = ivArrowDown;
    this.messageRv = messageRv;
    this.shadow = shadow;
    this.userGuide = userGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params and the returned view is
    // the layout's own root, as bind requires; any attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_ai_search_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiSearchLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being resolved, so breaking out of this block hands the
    // throw below the first missing view. For example, with error_container absent, bg_iv and
    // content_view resolve, id becomes R.id.error_container, and the later views are never looked
    // up.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.error_container;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // The root is itself this view, so it is taken directly instead of being searched among the
      // children. This step cannot report a missing view and leaves id unchanged, but the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout fragmentAiActivity = (ConstraintLayout) rootView;

      id = R.id.input_container;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_view;
      ChatInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.message_rv;
      SimplePullRecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.user_guide;
      AISearchNewUserView userGuide = ViewBindings.findChildViewById(rootView, id);
      if (userGuide == null) {
        break missingId;
      }

      return new FragmentAiSearchLayoutBinding((ConstraintLayout) rootView, bgIv, contentView,
          errorContainer, fragmentAiActivity, inputContainer, inputView, ivArrowDown, messageRv,
          shadow, userGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
