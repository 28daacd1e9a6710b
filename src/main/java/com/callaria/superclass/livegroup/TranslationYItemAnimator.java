package com.callaria.superclass.livegroup;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Added rows slide up into place from one row below, over the add duration; other changes animate as
 * DefaultItemAnimator does.
 */
public class TranslationYItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().density * 48);
        dispatchAddStarting(holder);
        view.animate().translationY(0f).setDuration(getAddDuration()).withEndAction(() -> {
            view.setTranslationY(0f);
            dispatchAddFinished(holder);
        }).start();
        return false;
    }
}
