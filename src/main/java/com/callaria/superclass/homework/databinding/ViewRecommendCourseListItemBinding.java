/*
 * Wraps the view_recommend_course_list_item layout so callers reach its fifteen child views
 * through typed final fields instead of repeated id lookups. Both inflate overloads end in bind,
 * which resolves every child in a fixed order and only then calls the private constructor, so a
 * binding object exists only when every lookup succeeded. When a child is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 * Instances hold no state besides these view references.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

public final class ViewRecommendCourseListItemBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts the passed view to LinearLayout, so a root of any
   * other type fails there with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned once in the constructor from non-null lookup results, so
   * code holding a binding can read them without null checks.
   */
  @NonNull
  public final DifficultyLevelTagView llRecommenditemviewDifficulty;

  @NonNull
  public final CircularImage recommenditemviewAssistantTeacherAvatar;

  @NonNull
  public final RelativeLayout recommenditemviewAssistantTeacherContainer;

  @NonNull
  public final CircularImage recommenditemviewFirstTeacherAvatar;

  @NonNull
  public final RelativeLayout recommenditemviewFirstTeacherContainer;

  @NonNull
  public final LinearLayout recommenditemviewPriceContainer;

  @NonNull
  public final LinearLayout recommenditemviewWholeTeacherContainer;

  @NonNull
  public final TextView tvRecommenditemviewAssistantTeacherName;

  @NonNull
  public final TextView tvRecommenditemviewAssistantTeacherTag;

  @NonNull
  public final TextView tvRecommenditemviewClassOriginalPrice;

  @NonNull
  public final TextView tvRecommenditemviewClassPrice;

  @NonNull
  public final TextView tvRecommenditemviewClassTime;

  @NonNull
  public final TextView tvRecommenditemviewFirstTeacherName;

  @NonNull
  public final TextView tvRecommenditemviewFirstTeacherTag;

  @NonNull
  public final TextView tvRecommenditemviewTilteView;

  /**
   * Private, so the only path to an instance runs through bind, which passes its arguments in this
   * parameter order. Reordering one side without the other would compile yet swap views of the
   * same type, such as the two CircularImage avatars.
   */
  private ViewRecommendCourseListItemBinding(@NonNull LinearLayout rootView,
      @NonNull DifficultyLevelTagView llRecommenditemviewDifficulty,
      @NonNull CircularImage recommenditemviewAssistantTeacherAvatar,
      @NonNull RelativeLayout recommenditemviewAssistantTeacherContainer,
      @NonNull CircularImage recommenditemviewFirstTeacherAvatar,
      @NonNull RelativeLayout recommenditemviewFirstTeacherContainer,
      @NonNull LinearLayout recommenditemviewPriceContainer,
      @NonNull LinearLayout recommenditemviewWholeTeacherContainer,
      @NonNull TextView tvRecommenditemviewAssistantTeacherName,
      @NonNull TextView tvRecommenditemviewAssistantTeacherTag,
      @NonNull TextView tvRecommenditemviewClassOriginalPrice,
      @NonNull TextView tvRecommenditemviewClassPrice, @NonNull TextView tvRecommenditemviewClassTime,
      @NonNull TextView tvRecommenditemviewFirstTeacherName,
      @NonNull TextView tvRecommenditemviewFirstTeacherTag,
      @NonNull TextView tvRecommenditemviewTilteView) {
    this.rootView = rootView;
    this.llRecommenditemviewDifficulty = llRecommenditemviewDifficulty;
    this.recommenditemviewAssistantTeacherAvatar = recommenditemviewAssistantTeacherAvatar;
    this.recommenditemviewAssistantTeacherContainer = recommenditemviewAssistantTeacherContainer;
    this.recommenditemviewFirstTeacherAvatar = recommenditemviewFirstTeacherAvatar;
    this.recommenditemviewFirstTeacherContainer = recommenditemviewFirstTeacherContainer;
    this.recommenditemviewPriceContainer = recommenditemviewPriceContainer;
    this.recommenditemviewWholeTeacherContainer = recommenditemviewWholeTeacherContainer;
    this.tvRecommenditemviewAssistantTeacherName = tvRecommenditemviewAssistantTeacherName;
    this.tvRecommenditemviewAssistantTeacherTag = tvRecommenditemviewAssistantTeacherTag;
    this.tvRecommenditemviewClassOriginalPrice = tvRecommenditemviewClassOriginalPrice;
    this.tvRecommenditemviewClassPrice = tvRecommenditemviewClassPrice;
    this.tvRecommenditemviewClassTime = tvRecommenditemviewClassTime;
    this.tvRecommenditemviewFirstTeacherName = tvRecommenditemviewFirstTeacherName;
    this.tvRecommenditemviewFirstTeacherTag = tvRecommenditemviewFirstTeacherTag;
    this.tvRecommenditemviewTilteView = tvRecommenditemviewTilteView;
  }

  /**
   * Meets the ViewBinding contract with a covariant LinearLayout return, so callers that need
   * layout-specific methods avoid a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params come from no parent and
   * the caller adds the view to a hierarchy later.
   */
  @NonNull
  public static ViewRecommendCourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView is
   * called on null and throws a NullPointerException.
   */
  @NonNull
  public static ViewRecommendCourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params from the
    // parent's type without attaching. The returned view is then this layout's own root rather
    // than parent, which bind needs.
    View root = inflater.inflate(R.layout.view_recommend_course_list_item, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a child is missing the exception is thrown after the
      // root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null, so only that id is reported even if
   * later children are also missing.
   */
  @NonNull
  public static ViewRecommendCourseListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_recommenditemview_difficulty;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is converted to the declared type on assignment, so a view with the right id but
      // another class fails with ClassCastException rather than reaching the null check.
      DifficultyLevelTagView llRecommenditemviewDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (llRecommenditemviewDifficulty == null) {
        break missingId;
      }

      id = R.id.recommenditemview_assistant_teacher_avatar;
      // Example: if the difficulty view is found but this avatar id is absent, id still holds
      // recommenditemview_assistant_teacher_avatar when the break leaves the block, and that is
      // the name reported.
      CircularImage recommenditemviewAssistantTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewAssistantTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.recommenditemview_assistant_teacher_container;
      RelativeLayout recommenditemviewAssistantTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewAssistantTeacherContainer == null) {
        break missingId;
      }

      id = R.id.recommenditemview_first_teacher_avatar;
      CircularImage recommenditemviewFirstTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewFirstTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.recommenditemview_first_teacher_container;
      RelativeLayout recommenditemviewFirstTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewFirstTeacherContainer == null) {
        break missingId;
      }

      id = R.id.recommenditemview_price_container;
      LinearLayout recommenditemviewPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewPriceContainer == null) {
        break missingId;
      }

      id = R.id.recommenditemview_whole_teacher_container;
      LinearLayout recommenditemviewWholeTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommenditemviewWholeTeacherContainer == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_assistant_teacher_name;
      TextView tvRecommenditemviewAssistantTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewAssistantTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_assistant_teacher_tag;
      TextView tvRecommenditemviewAssistantTeacherTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewAssistantTeacherTag == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_class_original_price;
      TextView tvRecommenditemviewClassOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewClassOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_class_price;
      TextView tvRecommenditemviewClassPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewClassPrice == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_class_time;
      TextView tvRecommenditemviewClassTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewClassTime == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_first_teacher_name;
      TextView tvRecommenditemviewFirstTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewFirstTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_first_teacher_tag;
      TextView tvRecommenditemviewFirstTeacherTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewFirstTeacherTag == null) {
        break missingId;
      }

      id = R.id.tv_recommenditemview_tilte_view;
      TextView tvRecommenditemviewTilteView = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommenditemviewTilteView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The LinearLayout cast on rootView
      // happens here, after the children, so a wrongly typed root with a missing child reports the
      // missing id instead.
      return new ViewRecommendCourseListItemBinding((LinearLayout) rootView,
          llRecommenditemviewDifficulty, recommenditemviewAssistantTeacherAvatar,
          recommenditemviewAssistantTeacherContainer, recommenditemviewFirstTeacherAvatar,
          recommenditemviewFirstTeacherContainer, recommenditemviewPriceContainer,
          recommenditemviewWholeTeacherContainer, tvRecommenditemviewAssistantTeacherName,
          tvRecommenditemviewAssistantTeacherTag, tvRecommenditemviewClassOriginalPrice,
          tvRecommenditemviewClassPrice, tvRecommenditemviewClassTime,
          tvRecommenditemviewFirstTeacherName, tvRecommenditemviewFirstTeacherTag,
          tvRecommenditemviewTilteView);
    }
    // getResourceName yields the package:type/entry form, so a missing price text produces a name
    // ending in id/tv_recommenditemview_class_price.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException signals a layout that does not match this binding;
    // callers of inflate and bind receive it without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
