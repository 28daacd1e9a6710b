/*
 * Concrete item holder that only passes its text and click view ids up to the base item holder.
 */
package com.callaria.superclass.order.pay.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

final class DefaultItemViewHolder extends BaseCourseClassFilterAdapter.ItemViewHolder {

    DefaultItemViewHolder(@NonNull View itemView, int tvId, int clickViewId) {
        super(itemView, tvId, clickViewId);
    }
}
