/*
 * Serves a caller-supplied list of prebuilt views as ViewPager pages. instantiateItem adds the
 * view at a position to the container and returns that same view as the page key, isViewFromObject
 * matches by identity, and destroyItem removes it again.
 */
package com.zenberix.playback.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class InteractPageAdaper extends PagerAdapter {
    private final ArrayList<View> viewList;

    public InteractPageAdaper(ArrayList<View> viewList){
        this.viewList = viewList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
       // The list is held by reference, so its current size is read on each call.
       return viewList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create all pages,
        // so changes to the list show up.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Adding a view that already has a parent throws, so each view may back only one live
        // page.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
