/*
 * Gives typed access to a LinearLayout screen containing a header row, its back container and
 * title, and a list view. inflate builds the layout and passes its root to bind. bind finds the
 * four children by ID in a fixed order and stores them in final public fields, so callers reach
 * the views without repeated searches.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView albumListView;

  @NonNull
  public final LinearLayout headerBackContainer;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  private ActivityAlbumListBinding(@NonNull LinearLayout rootView, @NonNull ListView albumListView,
      @NonNull LinearLayout headerBackContainer, @NonNull RelativeLayout headerContainer,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.albumListView = albumListView;
    this.headerBackContainer = headerBackContainer;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps one path for both
    // cases; attachToParent set to true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order list, back container, header, title, and each one sets id
    // first, so a failure reports the view being sought. For example, if header_container is
    // absent, the two views already found are dropped and the message names header_container.
    missingId: {
      id = R.id.album_listView;
      ListView albumListView = ViewBindings.findChildViewById(rootView, id);
      if (albumListView == null) {
        break missingId;
      }

      id = R.id.header_back_container;
      LinearLayout headerBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerBackContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new ActivityAlbumListBinding((LinearLayout) rootView, albumListView, headerBackContainer, headerContainer, headerTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
