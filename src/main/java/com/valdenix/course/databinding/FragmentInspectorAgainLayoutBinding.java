/*
 * Binds the fragment_inspector_again_layout layout to typed fields. Its ConstraintLayout root
 * holds a background image, content and error containers, an input container with
 * ChatInputViewForInspector, an arrow image, a SimplePullRecyclerView, a
 * NewsFeedContentGenerateView and a shadow view. Both inflate methods lead to bind, which resolves
 * the children by id in field order and builds the binding only when all nine are found; otherwise
 * it throws NullPointerException with the first missing id. The root is held twice, as the private
 * rootView behind getRoot and as the public fragmentAiActivity field.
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
import com.valdenix.course.schoolinspector.inspectoragain.view.ChatInputViewForInspector;
import com.valdenix.course.schoolinspector.inspectoragain.view.NewsFeedContentGenerateView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentInspectorAgainLayoutBinding implements ViewBinding {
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
  public final ChatInputViewForInspector inputView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final SimplePullRecyclerView messageRv;

  @NonNull
  public final NewsFeedContentGenerateView newsGenerateView;

  @NonNull
  public final View shadow;

  private FragmentInspectorAgainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull ConstraintLayout contentView,
      @NonNull RelativeLayout errorContainer, @NonNull ConstraintLayout fragmentAiActivity,
      @NonNull FrameLayout inputContainer, @NonNull ChatInputViewForInspector inputView,
      @NonNull ImageView ivArrowDown, @NonNull SimplePullRecyclerView messageRv,
      @NonNull NewsFeedContentGenerateView newsGenerateView, @NonNull View shadow) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentView = contentView;
    this.errorContainer = errorContainer;
    this.fragmentAiActivity = fragmentAiActivity;
    this.inputContainer = inputContainer;
    this.inputView = inputView;
    this.ivArrowDown = ivArrowDown;
    this.messageRv = messageRv;
    this.newsGenerateView = newsGenerateView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspectorAgainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspectorAgainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only provides layout params and the call returns the
    // layout's root, which bind requires; attaching, when asked, follows below.
    View root = inflater.inflate(R.layout.fragment_inspector_again_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspectorAgainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress, so the throw reports the first gap. For example, if
    // news_generate_view is absent, the seven lookups before it succeed, id becomes
    // R.id.news_generate_view, and shadow is never searched.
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

      // The root itself is this view, so it is cast directly instead of searched among the
      // children. It cannot be reported missing and leaves id unchanged, but the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout fragmentAiActivity = (ConstraintLayout) rootView;

      id = R.id.input_container;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_view;
      ChatInputViewForInspector inputView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.news_generate_view;
      NewsFeedContentGenerateView newsGenerateView = ViewBindings.findChildViewById(rootView, id);
      if (newsGenerateView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast here repeats the one made for
      // fragmentAiActivity.
      return new FragmentInspectorAgainLayoutBinding((ConstraintLayout) rootView, bgIv, contentView,
          errorContainer, fragmentAiActivity, inputContainer, inputView, ivArrowDown, messageRv,
          newsGenerateView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
