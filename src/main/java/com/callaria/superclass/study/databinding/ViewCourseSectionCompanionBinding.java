/*
 * Wraps the view_course_section_companion layout, whose root is a ConstraintLayout, and exposes
 * its seven required children as typed fields. Either inflate overload creates the layout,
 * attaches the root to a parent only on request, and then calls bind on the new root. bind
 * resolves each child by id in a fixed order and stops at the first one that is missing. It then
 * throws a NullPointerException naming that id instead of returning a partly filled binding.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewCourseSectionCompanionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCompanionTitle;

  /**
   * Held as a LinearLayout, so callers can add or remove rows in it; bind only checks that it
   * exists.
   */
  @NonNull
  public final LinearLayout viewCompanionListContainer;

  @NonNull
  public final LinearLayout viewCompanionMoreBtn;

  @NonNull
  public final TextView viewEnterRoom;

  /**
   * Both line views are declared as plain View, so bind accepts any view class under these ids.
   */
  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineLeftIcon;

  @NonNull
  public final ImageView viewLiveIndicator;

  /**
   * Private; instances come only from bind, after all seven lookups have succeeded.
   */
  private ViewCourseSectionCompanionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCompanionTitle, @NonNull LinearLayout viewCompanionListContainer,
      @NonNull LinearLayout viewCompanionMoreBtn, @NonNull TextView viewEnterRoom,
      @NonNull View viewLineBottom, @NonNull View viewLineLeftIcon,
      @NonNull ImageView viewLiveIndicator) {
    this.rootView = rootView;
    this.tvCompanionTitle = tvCompanionTitle;
    this.viewCompanionListContainer = viewCompanionListContainer;
    this.viewCompanionMoreBtn = viewCompanionMoreBtn;
    this.viewEnterRoom = viewEnterRoom;
    this.viewLineBottom = viewLineBottom;
    this.viewLineLeftIcon = viewLineLeftIcon;
    this.viewLiveIndicator = viewLiveIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseSectionCompanionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent layout parameters and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseSectionCompanionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when a parent is given, it only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.view_course_section_companion, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and requires a non-null parent; passing true with null
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseSectionCompanionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups follow declaration order. For example, if view_enter_room and view_live_indicator
    // are both absent, the message names view_enter_room, because that lookup comes first.
    missingId: {
      id = R.id.tv_companion_title;
      TextView tvCompanionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanionTitle == null) {
        break missingId;
      }

      id = R.id.view_companion_list_container;
      LinearLayout viewCompanionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCompanionListContainer == null) {
        break missingId;
      }

      id = R.id.view_companion_more_btn;
      LinearLayout viewCompanionMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewCompanionMoreBtn == null) {
        break missingId;
      }

      id = R.id.view_enter_room;
      TextView viewEnterRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewEnterRoom == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.view_line_left_icon;
      View viewLineLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLeftIcon == null) {
        break missingId;
      }

      id = R.id.view_live_indicator;
      ImageView viewLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even after
      // every child was found.
      return new ViewCourseSectionCompanionBinding((ConstraintLayout) rootView, tvCompanionTitle,
          viewCompanionListContainer, viewCompanionMoreBtn, viewEnterRoom, viewLineBottom,
          viewLineLeftIcon, viewLiveIndicator);
    }
    // id holds the id of the failed lookup; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
