package com.callaria.superclass.gtpicker.internal.ui;

import com.callaria.superclass.gtpicker.internal.model.SelectedItemCollection;

/**
 * The picker's media grid page. The screens in this tree (the community post picker) bring their own
 * grid page; what they share with the picker is the way a page reaches the current choice.
 */
public final class MediaSelectionFragment {

    private MediaSelectionFragment() {
    }

    /** Gives a grid page (and the preview bar) the picker screen's current choice. */
    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }
}
