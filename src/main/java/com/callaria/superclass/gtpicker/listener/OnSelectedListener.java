package com.callaria.superclass.gtpicker.listener;

import android.net.Uri;

import java.util.List;

/**
 * Told each time the picker's selection changes: the chosen items' uris and their paths, in the
 * order of the selection.
 */
public interface OnSelectedListener {

    void onSelected(List<Uri> uriList, List<String> pathList);
}
