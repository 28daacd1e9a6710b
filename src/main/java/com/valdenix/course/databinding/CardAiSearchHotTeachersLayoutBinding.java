/*
 * Gives typed access to card_ai_search_hot_teachers_layout, whose RelativeLayout root doubles as
 * llParent. Both inflate overloads feed the inflated root into bind, and bind can also take a root
 * inflated elsewhere. It looks up the tip text, the hot_teacher list and the title in that order,
 * throwing with the resource name of the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardAiSearchHotTeachersLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GTUITextView aiGenerateTip;

  @NonNull
  public final RecyclerView hotTeacher;

  /**
   * Holds the root itself, assigned by a cast in bind.
   */
  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final TextView tvTitle;

  private CardAiSearchHotTeachersLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUITextView aiGenerateTip, @NonNull RecyclerView hotTeacher,
      @NonNull RelativeLayout llParent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aiGenerateTip = aiGenerateTip;
    this.hotTeacher = hotTeacher;
    this.llParent = llParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAiSearchHotTeachersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAiSearchHotTeachersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately below, so the parent only supplies layout params and
    // the returned view is always the layout root.
    View root = inflater.inflate(R.layout.card_ai_search_hot_teachers_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAiSearchHotTeachersLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break lets the code after the block name the missing view.
    missingId: {
      id = R.id.ai_generate_tip;
      GTUITextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
      if (aiGenerateTip == null) {
        break missingId;
      }

      id = R.id.hot_teacher;
      RecyclerView hotTeacher = ViewBindings.findChildViewById(rootView, id);
      if (hotTeacher == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is not one of its own children.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CardAiSearchHotTeachersLayoutBinding((RelativeLayout) rootView, aiGenerateTip,
          hotTeacher, llParent, tvTitle);
    }
    // Example: if tv_title is absent, the first two lookups have passed and the message names
    // R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
