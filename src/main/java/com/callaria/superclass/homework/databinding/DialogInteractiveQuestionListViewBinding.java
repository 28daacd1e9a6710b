package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * {@code DialogInteractiveQuestionListViewBinding} is the View-Binding class used for the
 * dialog_interactive_question_list_view.xml layout file.
 */
public final class DialogInteractiveQuestionListViewBinding implements ViewBinding {
  /**
   * The root view of the layout
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The RecyclerView associated with the layout
   */
  @NonNull
  public final RecyclerView interactiveRvQuestion;

  /**
   * The constructor of {@code DialogInteractiveQuestionListViewBinding} receives the root
   * view and the RecyclerView. It is only called within the {@code bind()} function.
   *
   * @param rootView the root view of the layout
   * @param interactiveRvQuestion the RecyclerView associated with the layout
   */
  private DialogInteractiveQuestionListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView interactiveRvQuestion) {
    // Only bind calls this, after the RecyclerView lookup has succeeded.
    this.rootView = rootView;
    this.interactiveRvQuestion = interactiveRvQuestion;
  }

  /**
   * This method is overridden to return the root view of the layout.
   *
   * @return the root view of the layout
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same RelativeLayout that was passed to bind.
    return rootView;
  }

  /**
   * Inflates the dialog_interactive_question_list_view.xml layout file and returns a new instance
   * of {@code DialogInteractiveQuestionListViewBinding}.
   *
   * @param inflater The LayoutInflater used to inflate the layout file.
   * @return A new instance of {@code DialogInteractiveQuestionListViewBinding}
   */
  @NonNull
  public static DialogInteractiveQuestionListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the dialog_interactive_question_list_view.xml layout file and returns a new instance
   * of {@code DialogInteractiveQuestionListViewBinding}.
   *
   * @param inflater The LayoutInflater used to inflate the layout file.
   * @param parent The parent ViewGroup that the inflated layout file should be attached to.
   * @param attachToParent Whether the inflated layout file should be attached to the parent ViewGroup.
   * @return A new instance of {@code DialogInteractiveQuestionListViewBinding}
   */
  @NonNull
  public static DialogInteractiveQuestionListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {

    // Inflate the layout file
    View view = inflater.inflate(R.layout.dialog_interactive_question_list_view, parent,
        false);

    // Add the inflated layout to the parent container, if applicable
    if (attachToParent) {
      // inflate ran with false, so view is the layout root rather than parent, and parent receives
      // it only here. With attachToParent true, parent must be non-null.
      parent.addView(view);
    }

    // Return a new instance of DialogInteractiveQuestionListViewBinding
    return bind(view);
  }

  /**
   * This static method is used to bind the root view and the RecyclerView associated with the layout.
   *
   * @param rootView the root view of the layout
   * @return a new instance of {@code DialogInteractiveQuestionListViewBinding}
   */
  @NonNull
  public static DialogInteractiveQuestionListViewBinding bind(@NonNull View rootView) {
    // Kept in a variable so the failure message can name the exact ID looked up.
    int id;

    // set the id of the RecyclerView.
    id = R.id.interactive_rv_question;

    // get the RecyclerView from rootView
    RecyclerView interactiveRvQuestion = ViewBindings.findChildViewById(rootView, id);

    // if RecyclerView is null, throw an exception
    if (interactiveRvQuestion == null) {
      // Also reached when rootView is not a ViewGroup, since only the views beneath it are
      // searched.
      String missingId = rootView.getResources().getResourceName(id);
      // Produces e.g. "Missing required view with ID: <package>:id/interactive_rv_question". The
      // RelativeLayout cast below runs only after this check passes, and it throws
      // ClassCastException for any other root type.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // return a new instance of DialogInteractiveQuestionListViewBinding
    return new DialogInteractiveQuestionListViewBinding((RelativeLayout) rootView,
        interactiveRvQuestion);
  }
}
