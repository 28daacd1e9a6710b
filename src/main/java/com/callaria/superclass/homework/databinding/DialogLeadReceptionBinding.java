package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;

/**
 * This class is a ViewBinding class to ease the process of setting up views.
 * It provides direct access to the views in the dialog_lead_reception.xml layout.
 */
public final class DialogLeadReceptionBinding implements ViewBinding {
  /** Root view of the layout */
  @NonNull
  private final LinearLayout rootView;

  /** The Agree Button */
  @NonNull
  public final TextView agreeButton;

  /** The Close Button */
  @NonNull
  public final ImageView closeBtn;

  /** The Disagree Button */
  @NonNull
  public final TextView disagreeButton;

  /** The PrivacyPolicy TextView */
  @NonNull
  public final TextView privacypolicyTextview;

  /** The Update Button Divider View */
  @NonNull
  public final View updateButtonDivider;

  /**
   * A constructor to initialize all the views of the DialogLeadReceptionBinding
   * @param rootView The root view of the layout
   * @param agreeButton The Agree Button
   * @param closeBtn The Close Button
   * @param disagreeButton The Disagree Button
   * @param privacypolicyTextview The PrivacyPolicy TextView
   * @param updateButtonDivider The Update Button Divider View
   */
  private DialogLeadReceptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeButton, @NonNull ImageView closeBtn,
      @NonNull TextView disagreeButton, @NonNull TextView privacypolicyTextview,
      @NonNull View updateButtonDivider) {
    // Called only from bind once all five views are found, so none of these is null.
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.closeBtn = closeBtn;
    this.disagreeButton = disagreeButton;
    this.privacypolicyTextview = privacypolicyTextview;
    this.updateButtonDivider = updateButtonDivider;
  }

  /**
   * Returns the root view of the layout
   * @return Root view of the layout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind.
    return rootView;
  }
   
   /**
   * Inflates the layout dialog_lead_reception.xml
   * @param inflater A LayoutInflater which will be used to inflate the layout
   * @return A DialogLeadReceptionBinding which contains all the views in the layout
   */
  @NonNull
  public static DialogLeadReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are made from the root's XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false so bind receives the layout root, then adds it to parent itself when
   * asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogLeadReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lead_reception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout to a DialogLeadReceptionBinding
   * @param rootView The root view of the layout
   * @return A DialogLeadReceptionBinding which contains all the views in the layout
   */
  @NonNull
  public static DialogLeadReceptionBinding bind(@NonNull View rootView) {
    // Lookups run in this fixed order and id is overwritten before each one. When several views
    // are missing, the message names the first one in this order.
    int id;// Find the agree button view
    id = R.id.agree_button;
    TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
    if (agreeButton != null) {
      // Find the close button view
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn != null) {
        // Find the disagree button view
        id = R.id.disagree_button;
        TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
        if (disagreeButton != null) {
          // Find the privacypolicy textview view
          id = R.id.privacypolicy_textview;
          TextView privacypolicyTextview = ViewBindings.findChildViewById(rootView, id);
          if (privacypolicyTextview != null) {
            // Find the update button divider view
            id = R.id.update_button_divider;
            // Typed as plain View, so any view type with this ID passes. The other four lookups
            // throw ClassCastException if the view found is not a TextView or ImageView.
            View updateButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (updateButtonDivider != null) {
            // Reached only when every lookup succeeded. The root must be a LinearLayout or the
            // cast throws.
            return new DialogLeadReceptionBinding((LinearLayout) rootView, agreeButton,
                                                closeBtn, disagreeButton, privacypolicyTextview,
                                                updateButtonDivider);
            }
          }
        }
      }
    }
    // Every failed null check falls through the nested ifs to here, with id naming the missing
    // view, e.g. "<package>:id/close_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
