/*
 * Gives typed access to the views of the dialog_test_api layout, a ConstraintLayout root with six
 * required children including two buttons, a list, a text input and a title. inflate turns the
 * layout into views and passes the root to bind, which looks up each child by ID in order. The
 * first missing ID makes bind throw a NullPointerException naming that resource; otherwise it
 * builds the instance with all six references, which never change afterward.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class DialogTestApiBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout, and exposed only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 清空搜素历史记录
   */
  @NonNull
  public final Button clearApiHistory;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only located by bind; filling it with an adapter is left to the caller.
   */
  @NonNull
  public final ListView locationPois;

  /**
   * 测试api搜索框
   */
  @NonNull
  public final EditText testApiSv;

  @NonNull
  public final TextView title;

  /**
   * Declared as a Button even though its name starts with tv, so it is looked up and cast as a
   * Button in bind.
   */
  @NonNull
  public final Button tvClear;

  private DialogTestApiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button clearApiHistory, @NonNull ImageView ivClose,
      @NonNull ListView locationPois, @NonNull EditText testApiSv, @NonNull TextView title,
      @NonNull Button tvClear) {
    this.rootView = rootView;
    this.clearApiHistory = clearApiHistory;
    this.ivClose = ivClose;
    this.locationPois = locationPois;
    this.testApiSv = testApiSv;
    this.title = title;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attachToRoot is false; attaching
    // happens by hand below only when asked, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_test_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestApiBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to the missing child's ID for the error built
    // after the block.
    missingId: {
      id = R.id.clear_api_history;
      Button clearApiHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearApiHistory == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.location_pois;
      ListView locationPois = ViewBindings.findChildViewById(rootView, id);
      if (locationPois == null) {
        break missingId;
      }

      id = R.id.test_api_sv;
      EditText testApiSv = ViewBindings.findChildViewById(rootView, id);
      if (testApiSv == null) {
        break missingId;
      }

      // Looks for the layout's own title ID; the lookup only searches below rootView, so the root
      // itself cannot stand in for it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      Button tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // Reached only when all six children were found; a non-ConstraintLayout root fails this
      // cast.
      return new DialogTestApiBinding((ConstraintLayout) rootView, clearApiHistory, ivClose,
          locationPois, testApiSv, title, tvClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
