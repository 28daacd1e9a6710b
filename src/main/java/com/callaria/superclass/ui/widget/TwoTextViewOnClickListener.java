/*
 * Callback that receives the view that was clicked.
 */
package com.callaria.superclass.ui.widget;

import android.view.View;

public interface TwoTextViewOnClickListener {
    void onViewClick(View v);
}
