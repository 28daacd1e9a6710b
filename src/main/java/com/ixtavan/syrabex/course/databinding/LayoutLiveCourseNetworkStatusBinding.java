/*
 * Inflates the network status layout into a given parent and binds the two views it needs: a
 * NetworkStatusView icon and an AppCompatTextView label. The parent becomes the root, so callers
 * must supply one, and bind throws if either child is absent.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.NetworkStatusView;

public final class LayoutLiveCourseNetworkStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkStatusView networkStatusIcon;

  @NonNull
  public final AppCompatTextView networkStatusText;

  private LayoutLiveCourseNetworkStatusBinding(@NonNull View rootView,
      @NonNull NetworkStatusView networkStatusIcon,
      @NonNull AppCompatTextView networkStatusText) {
    this.rootView = rootView;
    this.networkStatusIcon = networkStatusIcon;
    this.networkStatusText = networkStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseNetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is caught here explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent, and parent, not a new view, is what bind receives.
    inflater.inflate(R.layout.layout_live_course_network_status, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseNetworkStatusBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the missing view; the icon
    // is checked before the text.
    missingId: {
      id = R.id.network_status_icon;
      NetworkStatusView networkStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusIcon == null) {
        break missingId;
      }

      id = R.id.network_status_text;
      AppCompatTextView networkStatusText = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusText == null) {
        break missingId;
      }

      return new LayoutLiveCourseNetworkStatusBinding(rootView, networkStatusIcon, networkStatusText
      );
    }
    // getResourceName turns the numeric ID left by the break into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
