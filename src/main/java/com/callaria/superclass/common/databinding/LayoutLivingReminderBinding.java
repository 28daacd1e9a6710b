/*
 * Holds typed references to the views of the living-reminder layout: one ImageView and four
 * TextViews under a LinearLayout root. Both inflate overloads end in bind, which looks each view
 * up by resource id in a fixed order. It either returns a fully populated binding or throws,
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding always points at the same views it was built from.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class LayoutLivingReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView livingReminderDialogClose;

  @NonNull
  public final TextView livingReminderDialogTitle;

  @NonNull
  public final TextView livingReminderEnterClassroom;

  @NonNull
  public final TextView livingReminderLessonName;

  @NonNull
  public final TextView livingReminderStartTimeSubtitle;

  private LayoutLivingReminderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView livingReminderDialogClose, @NonNull TextView livingReminderDialogTitle,
      @NonNull TextView livingReminderEnterClassroom, @NonNull TextView livingReminderLessonName,
      @NonNull TextView livingReminderStartTimeSubtitle) {
    this.rootView = rootView;
    this.livingReminderDialogClose = livingReminderDialogClose;
    this.livingReminderDialogTitle = livingReminderDialogTitle;
    this.livingReminderEnterClassroom = livingReminderEnterClassroom;
    this.livingReminderLessonName = livingReminderLessonName;
    this.livingReminderStartTimeSubtitle = livingReminderStartTimeSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container supplies LayoutParams for the root and the result stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutLivingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater only uses parent to build LayoutParams. Attaching is
    // done separately below so that bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.layout_living_reminder, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivingReminderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labelled block leaves id
    // holding the first view that was not found. For example, if the ImageView is found but the
    // title is not, id is living_reminder_dialog_title and the later lookups are skipped.
    missingId: {
      id = R.id.living_reminder_dialog_close;
      ImageView livingReminderDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (livingReminderDialogClose == null) {
        break missingId;
      }

      id = R.id.living_reminder_dialog_title;
      TextView livingReminderDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (livingReminderDialogTitle == null) {
        break missingId;
      }

      id = R.id.living_reminder_enter_classroom;
      TextView livingReminderEnterClassroom = ViewBindings.findChildViewById(rootView, id);
      if (livingReminderEnterClassroom == null) {
        break missingId;
      }

      id = R.id.living_reminder_lesson_name;
      TextView livingReminderLessonName = ViewBindings.findChildViewById(rootView, id);
      if (livingReminderLessonName == null) {
        break missingId;
      }

      id = R.id.living_reminder_start_time_subtitle;
      TextView livingReminderStartTimeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (livingReminderStartTimeSubtitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the bound view to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new LayoutLivingReminderBinding((LinearLayout) rootView, livingReminderDialogClose,
          livingReminderDialogTitle, livingReminderEnterClassroom, livingReminderLessonName,
          livingReminderStartTimeSubtitle);
    }
    // Turns the numeric id into its full resource name for a readable message. getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
