package com.callaria.superclass.gtpicker.filter;

import android.content.Context;

import com.callaria.superclass.gtpicker.internal.entity.IncapableCause;
import com.callaria.superclass.gtpicker.internal.entity.Item;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.util.Set;

/**
 * A check the picker runs on each item the user picks. filter returns null to accept the item,
 * or the cause shown to the user to reject it.
 */
public abstract class Filter {

    /** The types this filter looks at; null means every type. */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of a type this filter looks at. */
    protected boolean needFiltering(Context context, Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null) {
            return true;
        }
        for (MimeType type : types) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
