package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#image_autosize_scroll_layout}. This layout will be bound to
 * the object {@link ImageAutosizeScrollLayoutBinding#getRoot()}.
 * <p>
 * This approach is useful when a layout is merged with another root.
 * <pre>
 *   &lt;include layout=&quot;@layout/image_autosize_scroll_layout&quot; /&gt;
 * </pre>
 */
@SuppressWarnings("unchecked")
public final class ImageAutosizeScrollLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind, not a view inflated here. The
   * layout's children are merged straight into that view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HorizontalRecyclerView imagesContainer;

  private ImageAutosizeScrollLayoutBinding(@NonNull View rootView,
      @NonNull HorizontalRecyclerView imagesContainer) {
    this.rootView = rootView;
    this.imagesContainer = imagesContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is required because the layout's children are added directly to it. Calling this twice
   * on the same parent adds a second copy of them.
   */
  @NonNull
  public static ImageAutosizeScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_autosize_scroll_layout, parent);
    // The binding wraps the caller's parent, so getRoot returns that parent.
    return bind(parent);
  }

  @NonNull
  public static ImageAutosizeScrollLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.images_container;
      HorizontalRecyclerView imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }
      return new ImageAutosizeScrollLayoutBinding(rootView, imagesContainer);
    }
    // Reached only through the break, with id still set to the lookup that returned null.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
