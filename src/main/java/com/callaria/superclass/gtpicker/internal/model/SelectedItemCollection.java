/*
 * Items are kept in a list whose order is the choice order. mCollectionType sums up their kinds as
 * bit flags (image 1, video 2, mixed 3) and is kept in step by add, remove and overwrite. Call
 * isAcceptable before add: add itself only refuses nulls, duplicates and kind clashes, not a full
 * choice or a filter's refusal. State goes into a Bundle as four parallel arrays plus the type,
 * and onCreate rebuilds it from them. Items are matched by id only.
 */
package com.callaria.superclass.gtpicker.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.callaria.superclass.gtpicker.filter.Filter;
import com.callaria.superclass.gtpicker.internal.entity.IncapableCause;
import com.callaria.superclass.gtpicker.internal.entity.Item;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;
import com.callaria.superclass.gtpicker.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items chosen so far, in the order they were chosen (the number a grid cell shows is its place
 * here, from 1), with the kind of media they hold. Refuses an item past the pick's maximum, one of the
 * other kind when the pick keeps kinds apart, and one a pick's filter turns down. Kept in the screen's
 * saved state.
 */
public class SelectedItemCollection {

    public static final int COLLECTION_UNDEFINED = 0x00;
    public static final int COLLECTION_IMAGE = 0x01;
    public static final int COLLECTION_VIDEO = 0x01 << 1;
    /**
     * The OR of both bits, so a mixed choice holds both flags.
     */
    public static final int COLLECTION_MIXED = COLLECTION_IMAGE | COLLECTION_VIDEO;
    /** checkedNumOf's answer for an item that is not chosen. */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private static final String STATE_IDS = "state_selection_ids";
    private static final String STATE_MIME_TYPES = "state_selection_mime_types";
    private static final String STATE_SIZES = "state_selection_sizes";
    private static final String STATE_DURATIONS = "state_selection_durations";
    private static final String STATE_COLLECTION_TYPE = "state_collection_type";

    private final Context mContext;
    /**
     * The order here gives the numbers checkedNumOf returns.
     */
    private List<Item> mItems = new ArrayList<>();
    private int mCollectionType = COLLECTION_UNDEFINED;

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    public void onCreate(Bundle bundle) {
        // Resetting first means a restore replaces whatever was there, and a bundle without ids
        // leaves the choice empty.
        mItems = new ArrayList<>();
        mCollectionType = COLLECTION_UNDEFINED;
        if (bundle == null || bundle.getLongArray(STATE_IDS) == null) {
            return;
        }
        long[] ids = bundle.getLongArray(STATE_IDS);
        String[] mimeTypes = bundle.getStringArray(STATE_MIME_TYPES);
        long[] sizes = bundle.getLongArray(STATE_SIZES);
        long[] durations = bundle.getLongArray(STATE_DURATIONS);
        // The other three arrays are read at the same index, which holds as onSaveInstanceState
        // writes all four from one list.
        for (int i = 0; i < ids.length; i++) {
            mItems.add(new Item(ids[i], mimeTypes[i], sizes[i], durations[i]));
        }
        // A missing key falls back to undefined.
        mCollectionType = bundle.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED);
    }

    public void onSaveInstanceState(Bundle outState) {
        int n = mItems.size();
        long[] ids = new long[n];
        String[] mimeTypes = new String[n];
        long[] sizes = new long[n];
        long[] durations = new long[n];
        // Index i in each array describes the same item, which onCreate relies on.
        for (int i = 0; i < n; i++) {
            Item item = mItems.get(i);
            ids[i] = item.id;
            mimeTypes[i] = item.mimeType;
            sizes[i] = item.size;
            durations[i] = item.duration;
        }
        outState.putLongArray(STATE_IDS, ids);
        outState.putStringArray(STATE_MIME_TYPES, mimeTypes);
        outState.putLongArray(STATE_SIZES, sizes);
        outState.putLongArray(STATE_DURATIONS, durations);
        outState.putInt(STATE_COLLECTION_TYPE, mCollectionType);
    }

    public boolean add(Item item) {
        // Nulls, items of the excluded kind and items already chosen (same id) are refused without
        // any change.
        if (item == null || typeConflict(item) || isSelected(item)) {
            return false;
        }
        mItems.add(item);
        if (mCollectionType == COLLECTION_UNDEFINED) {
            // An item that is neither image nor video leaves the type undefined.
            mCollectionType = item.isImage() ? COLLECTION_IMAGE : item.isVideo() ? COLLECTION_VIDEO : COLLECTION_UNDEFINED;
        } else if ((mCollectionType == COLLECTION_IMAGE && item.isVideo())
                || (mCollectionType == COLLECTION_VIDEO && item.isImage())) {
            // Example: the type is IMAGE and a video is added, so the type becomes MIXED. This can
            // only happen when the pick does not keep kinds apart.
            mCollectionType = COLLECTION_MIXED;
        }
        return true;
    }

    public boolean remove(Item item) {
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        mItems.remove(index);
        // An empty choice has no kind again, so the next add sets it fresh.
        if (mItems.isEmpty()) {
            mCollectionType = COLLECTION_UNDEFINED;
        } else if (mCollectionType == COLLECTION_MIXED) {
            // Only a mixed choice can change kind when one item goes. Example: removing the video
            // from {image, video} gives IMAGE after the rescan.
            refineCollectionType();
        }
        return true;
    }

    /** Puts these items in place of the chosen ones (same items, e.g. in a new order). */
    public void overwrite(ArrayList<Item> items, int collectionType) {
        // The caller's list is copied, so later changes to it do not reach the choice. The given
        // type is trusted, not worked out again, except that an empty list always gives undefined.
        mItems = new ArrayList<>(items);
        mCollectionType = items.isEmpty() ? COLLECTION_UNDEFINED : collectionType;
    }

    public List<Item> asList() {
        // A copy, so callers cannot change the choice through it.
        return new ArrayList<>(mItems);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    /** The chosen items' file paths (an item whose provider gives no path is left out). */
    public List<String> asListOfString() {
        List<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            // PathUtils runs a content-resolver query for each content uri. Items without a path
            // are skipped, so this list can be shorter than asListOfUri and its indexes need not
            // line up.
            String path = PathUtils.getPath(mContext, item.getContentUri());
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public boolean isSelected(Item item) {
        return indexOf(item) >= 0;
    }

    /** Why the item can't be added now; null when it can. */
    public IncapableCause isAcceptable(Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        // The checks run in this order and the first failure wins, so a full choice reports the
        // maximum even for an item of the other kind. Whether the item is already chosen is not
        // checked here.
        if (maxSelectableReached()) {
            return new IncapableCause("最多只能选择" + currentMaxSelectable() + "个文件");
        }
        if (typeConflict(item)) {
            return new IncapableCause("不能同时选择图片和视频");
        }
        // Filters run in list order and the first non-null cause is returned. A null item skips
        // them.
        if (spec.filters != null && item != null) {
            for (Filter filter : spec.filters) {
                IncapableCause cause = filter.filter(mContext, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    public boolean maxSelectableReached() {
        // ">=" means a maxSelectable of 9 counts as reached at 9 items. A maximum of 0 or less is
        // always reached.
        return mItems.size() >= currentMaxSelectable();
    }

    public int getCollectionType() {
        return mCollectionType;
    }

    public int count() {
        return mItems.size();
    }

    /** The item's place in the choice, from 1; UNCHECKED when it isn't chosen. */
    public int checkedNumOf(Item item) {
        int index = indexOf(item);
        // Example: the third item chosen gives 3.
        return index < 0 ? UNCHECKED : index + 1;
    }

    private int currentMaxSelectable() {
        // Read on each call, so a change to the spec applies at once.
        return SelectionSpec.getInstance().maxSelectable;
    }

    /** Whether the item is of the other kind than those chosen, where the pick keeps kinds apart. */
    private boolean typeConflict(Item item) {
        // When kinds are not kept apart there is never a clash. A MIXED choice clashes with both
        // kinds.
        if (item == null || !SelectionSpec.getInstance().mediaTypeExclusive) {
            return false;
        }
        return (item.isImage() && (mCollectionType == COLLECTION_VIDEO || mCollectionType == COLLECTION_MIXED))
                || (item.isVideo() && (mCollectionType == COLLECTION_IMAGE || mCollectionType == COLLECTION_MIXED));
    }

    private void refineCollectionType() {
        boolean images = false;
        boolean videos = false;
        // Any one image and any one video are enough to set the matching flags.
        for (Item item : mItems) {
            images |= item.isImage();
            videos |= item.isVideo();
        }
        mCollectionType = images && videos ? COLLECTION_MIXED : images ? COLLECTION_IMAGE
                : videos ? COLLECTION_VIDEO : COLLECTION_UNDEFINED;
    }

    private int indexOf(Item item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < mItems.size(); i++) {
            // Compared by id, not with equals, so a new Item with the same id counts as chosen.
            if (mItems.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }
}
