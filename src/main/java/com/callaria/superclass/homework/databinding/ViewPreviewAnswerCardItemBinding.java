/*
 * Gives typed access to the view_preview_answer_card_item layout, whose views are inflated
 * directly into a caller-supplied parent. The parent then serves as the binding's root. inflate
 * adds the layout to that parent and calls bind on the parent. bind finds a RecyclerView and two
 * TextViews among its descendants, in a fixed order. Because the root is typed as plain View and
 * never cast, bind accepts any parent that contains those three IDs.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewPreviewAnswerCardItemBinding implements ViewBinding {
  /**
   * Whatever view bind was given; when created through inflate, this is the parent ViewGroup, not
   * a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView previewAnswerCardItemContent;

  @NonNull
  public final TextView previewAnswerCardItemTitle;

  @NonNull
  public final TextView previewAnswerCardItemType;

  private ViewPreviewAnswerCardItemBinding(@NonNull View rootView,
      @NonNull RecyclerView previewAnswerCardItemContent,
      @NonNull TextView previewAnswerCardItemTitle, @NonNull TextView previewAnswerCardItemType) {
    this.rootView = rootView;
    this.previewAnswerCardItemContent = previewAnswerCardItemContent;
    this.previewAnswerCardItemTitle = previewAnswerCardItemTitle;
    this.previewAnswerCardItemType = previewAnswerCardItemType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewAnswerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null contract at runtime, failing with a NullPointerException whose message
    // is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. Each call therefore appends the
    // layout's views to parent again, and the parent itself is returned from the lookups' point of
    // view.
    inflater.inflate(R.layout.view_preview_answer_card_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreviewAnswerCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.preview_answer_card_item_content;
      RecyclerView previewAnswerCardItemContent = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardItemContent == null) {
        break missingId;
      }

      id = R.id.preview_answer_card_item_title;
      TextView previewAnswerCardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardItemTitle == null) {
        break missingId;
      }

      id = R.id.preview_answer_card_item_type;
      TextView previewAnswerCardItemType = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardItemType == null) {
        break missingId;
      }

      return new ViewPreviewAnswerCardItemBinding(rootView, previewAnswerCardItemContent,
          previewAnswerCardItemTitle, previewAnswerCardItemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first ID whose lookup failed, in content, title, type order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
