package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * A class that provides a convenient way to access the views in the dialog_homework_correct_animation.xml layout file.
 */
public final class DialogHomeworkCorrectAnimationBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so a root of any other type throws ClassCastException
   * once the lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;
  
  /**
   * ImageView object to hold the animation view for the correct answer
   */
  @NonNull
  public final ImageView animCorrect;
  
  /**
   * @param rootView - root view of the inflated layout
   * @param animCorrect - ImageView object to hold the animation view for the correct answer
   */
  private DialogHomeworkCorrectAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView animCorrect) {
    // Both fields are set once; later changes to the view tree are not reflected here.
    this.rootView = rootView;
    this.animCorrect = animCorrect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same object that was passed to bind.
    return rootView;
  }

  /**
   * Inflates the dialog_homework_correct_animation.xml layout file and returns an instance of the corresponding DialogHomeworkCorrectAnimationBinding class.
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @return An instance of DialogHomeworkCorrectAnimationBinding class.
   */
  @NonNull
  public static DialogHomeworkCorrectAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the dialog_homework_correct_animation.xml layout file and returns an instance of the corresponding DialogHomeworkCorrectAnimationBinding class.
   * @param inflater The LayoutInflater object that will be used to inflate the layout.
   * @param parent The parent ViewGroup object that will host the inflated layout.
   * @param attachToParent Whether the inflated layout should be immediately attached to the parent ViewGroup.
   * @return An instance of DialogHomeworkCorrectAnimationBinding class.
   */
  @NonNull
  public static DialogHomeworkCorrectAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflate the layout to a view
    View view = inflater.inflate(R.layout.dialog_homework_correct_animation, parent, false);
    
    // Add the inflated view to parent
    if (attachToParent) {
      // The inflater got false, so view is the layout's root, not parent. Passing true with a null
      // parent fails here.
      parent.addView(view);
    }
    
    // Bind the view to the binding class and return it
    return bind(view);
  }

  /**
   * Binds the dialog_homework_correct_animation.xml layout file to a View object.
   * @param rootView The View object to bind with the layout.
   * @return An instance of DialogHomeworkCorrectAnimationBinding class.
   */
  @NonNull
  public static DialogHomeworkCorrectAnimationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw after the block; success returns from inside it.
    missingId: {
      // Find the ImageView object 'anim_correct'
      id = R.id.anim_correct;
      // Searches only beneath the root, so anim_correct on the root itself is not found. With
      // duplicate IDs, the first match in child order wins.
      ImageView animCorrect = ViewBindings.findChildViewById(rootView, id);
      
      // If the ImageView object could not be found, throw an exception
      if (animCorrect == null) {
        break missingId;
      }
      
      // Return an instance of DialogHomeworkCorrectAnimationBinding class
      return new DialogHomeworkCorrectAnimationBinding((FrameLayout) rootView, animCorrect);
    }
    // id still holds R.id.anim_correct, the only lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
