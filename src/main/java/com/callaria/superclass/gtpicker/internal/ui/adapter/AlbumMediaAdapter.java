package com.callaria.superclass.gtpicker.internal.ui.adapter;

import com.callaria.superclass.gtpicker.internal.entity.Album;
import com.callaria.superclass.gtpicker.internal.entity.Item;

/**
 * The picker's media grid adapter. The screens in this tree (the community post picker) bring their
 * own grid adapter; what they share with the picker are its two listeners.
 */
public final class AlbumMediaAdapter {

    private AlbumMediaAdapter() {
    }

    /** Told after the choice changed (an item added or removed). */
    public interface CheckStateListener {
        void onUpdate();
    }

    /** Told when a grid cell is opened (its album, item and place in the grid). */
    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }
}
