/*
 * Pages a ViewPager over a fixed list of prebuilt photo views. instantiateItem adds the view at
 * that position to the container and calls startGlide on it. destroyItem removes it, and the view
 * object itself serves as the page key. A null list gives zero pages.
 */
package com.dralania.photopicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dralania.photopicker.view.bigimage.BigImageGalleryPhotoView;

import java.util.List;

/**
 * One page per photo view; a page starts loading its image when it is added.
 */
public class BigImageGalleryPhotoAdapter extends PagerAdapter {
    private final List<BigImageGalleryPhotoView> views;

    public BigImageGalleryPhotoAdapter(List<BigImageGalleryPhotoView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BigImageGalleryPhotoView view = views.get(position);
        container.addView(view);
        // startGlide runs each time the pager re-adds a page, for example when scrolling back to
        // one it had destroyed.
        view.startGlide();
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
