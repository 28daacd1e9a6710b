package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * This class is a ViewBinding for the layout of error_book_interactive_lesson_item.xml.
 * It consists of a RecyclerView to hold questions and a TextView to hold the lesson name.
 */
public final class ErrorBookInteractiveLessonItemBinding implements ViewBinding {
  /**
   * The root view of the layout of error_book_interactive_lesson_item.xml.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView to hold the questions.
   */
  @NonNull
  public final RecyclerView rvQuestion;

  /**
   * The TextView to hold the lesson name.
   */
  @NonNull
  public final TextView tvLessonName;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private ErrorBookInteractiveLessonItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvQuestion, @NonNull TextView tvLessonName) {
    this.rootView = rootView;
    this.rvQuestion = rvQuestion;
    this.tvLessonName = tvLessonName;
  }

  /**
   * Return the root view of the layout of error_book_interactive_lesson_item.xml.
   *
   * @return the root View of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was given to bind.
    return rootView;
  }

  /**
   * Inflate the layout of error_book_interactive_lesson_item.xml.
   *
   * @param inflater the LayoutInflater object used to inflate the layout.
   * @return the inflated ErrorBookInteractiveLessonItemBinding object.
   */
  @NonNull
  public static ErrorBookInteractiveLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams come from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout of error_book_interactive_lesson_item.xml.
   *
   * @param inflater the LayoutInflater object used to inflate the layout.
   * @param parent the parent ViewGroup used to inflate the layout.
   * @param attachToParent whether the inflated layout should be attached to the parent ViewGroup.
   * @return the inflated ErrorBookInteractiveLessonItemBinding object.
   */
  @NonNull
  public static ErrorBookInteractiveLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_book_interactive_lesson_item, parent, false);
    if (attachToParent) {
      // Inflated with false, so root is the layout's own root. attachToParent true requires a
      // non-null parent.
      parent.addView(root);
    }
    return ErrorBookInteractiveLessonItemBinding.bind(root);
  }

  /**
   * Bind the root view of the layout to the ErrorBookInteractiveLessonItemBinding object.
   *
   * @param rootView the root View of the layout.
   * @return the bound ErrorBookInteractiveLessonItemBinding object.
   */
  @NonNull
  public static ErrorBookInteractiveLessonItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the throw below.
    missingId: {
      // Find the RecyclerView for the question and bind it
      id = R.id.rvQuestion;
      // Only views beneath the root are searched. A view with this ID that is not a RecyclerView
      // throws ClassCastException here.
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      // Find the TextView for the lesson Name and bind it
      id = R.id.tvLessonName;
      // Checked after rvQuestion, so when both are missing the message names rvQuestion.
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      // The root view bound with the view binding
      return new ErrorBookInteractiveLessonItemBinding((LinearLayout) rootView, rvQuestion,
          tvLessonName);
    }
    // Produces e.g. "Missing required view with ID: <package>:id/tvLessonName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
