/*
 * Binds the image-browse layout. Either inflate path builds the tree and passes its root to bind,
 * which looks up eight required children by id in a fixed order and keeps them in final fields
 * beside the root. A lookup that returns null stops the search at once, and the method throws
 * naming that id. A caller holding an instance can therefore rely on every field being non-null.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.widget.polites.GestureImageView;

public final class ActivityImageBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorviewImage;

  @NonNull
  public final ImageView imageBrowseBackView;

  /**
   * findChildViewById is generic, so the assignment casts the found view to this field's class. If
   * the layout puts a view of another class under this id, bind throws ClassCastException rather
   * than returning.
   */
  @NonNull
  public final GestureImageView imageBrowseBigImage;

  @NonNull
  public final ImageView imageBrowseDeleteView;

  @NonNull
  public final RelativeLayout imageBrowseHeadrbar;

  @NonNull
  public final ImageView imageBrowseSavePic;

  @NonNull
  public final LinearLayout loadingErrorContainer;

  @NonNull
  public final LinearLayout loadingProgressbar;

  private ActivityImageBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView errorviewImage, @NonNull ImageView imageBrowseBackView,
      @NonNull GestureImageView imageBrowseBigImage, @NonNull ImageView imageBrowseDeleteView,
      @NonNull RelativeLayout imageBrowseHeadrbar, @NonNull ImageView imageBrowseSavePic,
      @NonNull LinearLayout loadingErrorContainer, @NonNull LinearLayout loadingProgressbar) {
    this.rootView = rootView;
    this.errorviewImage = errorviewImage;
    this.imageBrowseBackView = imageBrowseBackView;
    this.imageBrowseBigImage = imageBrowseBigImage;
    this.imageBrowseDeleteView = imageBrowseDeleteView;
    this.imageBrowseHeadrbar = imageBrowseHeadrbar;
    this.imageBrowseSavePic = imageBrowseSavePic;
    this.loadingErrorContainer = loadingErrorContainer;
    this.loadingProgressbar = loadingProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. Attaching is done separately
    // below, so bind always receives the same root whichever path is taken.
    View root = inflater.inflate(R.layout.activity_image_browse, parent, false);
    // Requires a non-null parent; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBrowseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break leaves it pointing at the view that was
    // missing. For example, if image_browse_save_pic is absent, the first five lookups succeed, id
    // becomes that id, and control jumps to the throw.
    missingId: {
      id = R.id.errorview_image;
      ImageView errorviewImage = ViewBindings.findChildViewById(rootView, id);
      if (errorviewImage == null) {
        break missingId;
      }

      id = R.id.image_browse_back_view;
      ImageView imageBrowseBackView = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowseBackView == null) {
        break missingId;
      }

      id = R.id.image_browse_big_image;
      GestureImageView imageBrowseBigImage = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowseBigImage == null) {
        break missingId;
      }

      id = R.id.image_browse_delete_view;
      ImageView imageBrowseDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowseDeleteView == null) {
        break missingId;
      }

      id = R.id.image_browse_headrbar;
      RelativeLayout imageBrowseHeadrbar = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowseHeadrbar == null) {
        break missingId;
      }

      id = R.id.image_browse_save_pic;
      ImageView imageBrowseSavePic = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowseSavePic == null) {
        break missingId;
      }

      id = R.id.loading_error_container;
      LinearLayout loadingErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorContainer == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      LinearLayout loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root must also be a
      // RelativeLayout, or the cast throws.
      return new ActivityImageBrowseBinding((RelativeLayout) rootView, errorviewImage,
          imageBrowseBackView, imageBrowseBigImage, imageBrowseDeleteView, imageBrowseHeadrbar,
          imageBrowseSavePic, loadingErrorContainer, loadingProgressbar);
    }
    // Turns the numeric id back into its resource name, so the exception reads like
    // …id/loading_progressbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
