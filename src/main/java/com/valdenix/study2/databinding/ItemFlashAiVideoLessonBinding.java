/*
 * Binds item_flash_ai_video_lesson by a different route from bindings that inflate a detached
 * root. inflate adds the layout's views straight into a caller's container, and that container
 * becomes the binding's root. bind then looks up eight children by id under it, from
 * icon_completed to tv_title, and the private constructor stores them. The root is held as a plain
 * View with no cast, since its class is whatever the caller passed. There is no overload without a
 * parent, so the layout always needs a container to go into.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemFlashAiVideoLessonBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate, this is the parent container, not a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconCompleted;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSelectIcon;

  /**
   * Typed GTUITextView, so the lookup under iv_today_reco casts to that class.
   */
  @NonNull
  public final GTUITextView ivTodayReco;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final LinearLayout llStarContainer;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final GTUITextView tvTitle;

  private ItemFlashAiVideoLessonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconCompleted, @NonNull ImageView ivBg,
      @NonNull ImageView ivSelectIcon, @NonNull GTUITextView ivTodayReco,
      @NonNull Guideline leftGuideLine, @NonNull LinearLayout llStarContainer,
      @NonNull RecyclerView rvTaskList, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.ivBg = ivBg;
    this.ivSelectIcon = ivSelectIcon;
    this.ivTodayReco = ivTodayReco;
    this.leftGuideLine = leftGuideLine;
    this.llStarContainer = llStarContainer;
    this.rvTaskList = rvTaskList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashAiVideoLessonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so the code throws with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null; its return value,
    // which is the parent, is dropped.
    inflater.inflate(R.layout.item_flash_ai_video_lesson, parent);
    // Binding the parent means the searches cover every child of the container, including children
    // it held before, and any earlier child with a matching id is found first.
    return bind(parent);
  }

  @NonNull
  public static ItemFlashAiVideoLessonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_completed;
      AppCompatImageView iconCompleted = ViewBindings.findChildViewById(rootView, id);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_today_reco;
      GTUITextView ivTodayReco = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayReco == null) {
        break missingId;
      }

      id = R.id.left_guide_line;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.ll_star_container;
      LinearLayout llStarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStarContainer == null) {
        break missingId;
      }

      id = R.id.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied: the root is passed on as the View that bind received.
      return new ItemFlashAiVideoLessonBinding(rootView, iconCompleted, ivBg, ivSelectIcon,
          ivTodayReco, leftGuideLine, llStarContainer, rvTaskList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
