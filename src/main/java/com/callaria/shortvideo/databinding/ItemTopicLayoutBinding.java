/*
 * Binds the item_topic_layout views straight into a caller-supplied parent, whose children then
 * include the layout's views. Since inflate attaches the layout to the parent and then binds the
 * parent itself, the binding's root is that parent, and bind finds the icon and text views among
 * its descendants or throws naming the first missing id.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * The root is a plain View because it is whatever parent the caller passed in.
 */
public final class ItemTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTopic;

  @NonNull
  public final GTUITextView tvTopic;

  private ItemTopicLayoutBinding(@NonNull View rootView, @NonNull ImageView ivTopic,
      @NonNull GTUITextView tvTopic) {
    this.rootView = rootView;
    this.ivTopic = ivTopic;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no unattached overload: the layout is always added to parent.
   */
  @NonNull
  public static ItemTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are inflated into it and it becomes the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent.
    inflater.inflate(R.layout.item_topic_layout, parent);
    // Binds against parent rather than the inflate result, so the lookups search everything under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static ItemTopicLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id tracks the current lookup. If iv_topic exists but tv_topic does not, the break leaves id
    // at R.id.tv_topic.
    missingId: {
      id = R.id.iv_topic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      GTUITextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // No cast is needed because rootView is kept as a plain View.
      return new ItemTopicLayoutBinding(rootView, ivTopic, tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
