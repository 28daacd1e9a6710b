package com.callaria.superclass.gtpicker.listener;

/**
 * The listener a pick may set for its "original image" check (SelectionSpec.onCheckedListener).
 * The screens in this tree only clear it; none calls it.
 */
public interface OnCheckedListener {
}
