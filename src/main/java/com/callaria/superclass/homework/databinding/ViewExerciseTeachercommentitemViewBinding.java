/*
 * Binds a layout whose root is a TeacherCommentItemView, holding a LinearLayout, an ImageView, an
 * HttpTextView and an embedded layout found by the id teachercomment_voice_view. bind finds the
 * embedded layout's root and wraps it in a ViewCoffeehousePostvoiceviewBinding, so its inner views
 * are reached through that nested binding rather than through fields here. Every inflate path goes
 * through bind, and a missing child raises NullPointerException with its resource name. The root
 * is exposed both by getRoot and by teachercommentviewContainer.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.view.TeacherCommentItemView;
import com.callaria.superclass.ui.widget.HttpTextView;

public final class ViewExerciseTeachercommentitemViewBinding implements ViewBinding {
  @NonNull
  private final TeacherCommentItemView rootView;

  @NonNull
  public final LinearLayout newexerciseitemImageContainer;

  @NonNull
  public final ImageView newexerciseitemImageView;

  @NonNull
  public final HttpTextView teachercommentContentView;

  /**
   * This field is a nested binding rather than a View; call getRoot on it to reach the embedded
   * view itself.
   */
  @NonNull
  public final ViewCoffeehousePostvoiceviewBinding teachercommentVoiceView;

  /**
   * Refers to the same object as rootView, because bind casts the root for it instead of searching
   * for it by id.
   */
  @NonNull
  public final TeacherCommentItemView teachercommentviewContainer;

  private ViewExerciseTeachercommentitemViewBinding(@NonNull TeacherCommentItemView rootView,
      @NonNull LinearLayout newexerciseitemImageContainer, @NonNull ImageView newexerciseitemImageView,
      @NonNull HttpTextView teachercommentContentView,
      @NonNull ViewCoffeehousePostvoiceviewBinding teachercommentVoiceView,
      @NonNull TeacherCommentItemView teachercommentviewContainer) {
    this.rootView = rootView;
    this.newexerciseitemImageContainer = newexerciseitemImageContainer;
    this.newexerciseitemImageView = newexerciseitemImageView;
    this.teachercommentContentView = teachercommentContentView;
    this.teachercommentVoiceView = teachercommentVoiceView;
    this.teachercommentviewContainer = teachercommentviewContainer;
  }

  @Override
  @NonNull
  public TeacherCommentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseTeachercommentitemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseTeachercommentitemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root itself and uses parent only for layout
    // params; attachment is handled just below.
    View root = inflater.inflate(R.layout.view_exercise_teachercommentitem_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseTeachercommentitemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.newexerciseitem_image_container;
      LinearLayout newexerciseitemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (newexerciseitemImageContainer == null) {
        break missingId;
      }

      id = R.id.newexerciseitem_image_view;
      ImageView newexerciseitemImageView = ViewBindings.findChildViewById(rootView, id);
      if (newexerciseitemImageView == null) {
        break missingId;
      }

      id = R.id.teachercomment_content_view;
      HttpTextView teachercommentContentView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentContentView == null) {
        break missingId;
      }

      id = R.id.teachercomment_voice_view;
      // The embedded layout's root is fetched as a plain View, and only its presence is checked
      // here; its own children are left to the nested binding.
      View teachercommentVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentVoiceView == null) {
        break missingId;
      }
      // This runs only after the embedded root was found, and nothing here catches exceptions, so
      // anything the nested bind throws propagates out of this method unchanged.
      ViewCoffeehousePostvoiceviewBinding binding_teachercommentVoiceView = ViewCoffeehousePostvoiceviewBinding.bind(teachercommentVoiceView);

      // The root is cast instead of looked up because findChildViewById never matches the root
      // itself. A root of any other class throws ClassCastException here.
      TeacherCommentItemView teachercommentviewContainer = (TeacherCommentItemView) rootView;

      // The root is passed twice, so getRoot and teachercommentviewContainer always return the
      // same view.
      return new ViewExerciseTeachercommentitemViewBinding((TeacherCommentItemView) rootView,
          newexerciseitemImageContainer, newexerciseitemImageView, teachercommentContentView,
          binding_teachercommentVoiceView, teachercommentviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
