package com.callaria.superclass.gtpicker.internal.utils;

/**
 * The picker's helper for taking a photo into the media store (the grid's camera cell). The
 * community post picker keeps a field of this type but never sets or calls it, so it has no members
 * here.
 */
public class MediaStoreCompat {
}
