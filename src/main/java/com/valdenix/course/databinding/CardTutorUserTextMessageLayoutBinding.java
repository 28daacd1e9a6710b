/*
 * Binds the user text message layout: the LinearLayout root also serves as llParent, and a single
 * GTUITextView is found under the tv_content id. inflate builds a detached or attached tree and
 * always routes it through bind, which either returns a complete binding or throws
 * NullPointerException naming the missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardTutorUserTextMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final GTUITextView tvContent;

  private CardTutorUserTextMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent, @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTutorUserTextMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, giving a standalone
    // tree the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTutorUserTextMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_tutor_user_text_message_layout, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflation, so a true flag with a null parent fails here
      // at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTutorUserTextMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast stands in for llParent, so llParent and getRoot() return the same
      // LinearLayout; a root of another type throws ClassCastException at this line.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This second cast repeats the one above and cannot fail once that one has succeeded.
      return new CardTutorUserTextMessageLayoutBinding((LinearLayout) rootView, llParent, tvContent);
    }
    // Only tv_content can be missing, because the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
