/*
 * Callback pair that reports a gift being added to or removed from the product with the given
 * product number.
 */
package com.callaria.superclass.order.cart.callback;

import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;

public interface OnSelectPresentListener {

    void onAddPresent(String productNumber, GiftCourseSelectData.PresentData presentData);

    void onRemovePresent(String productNumber, GiftCourseSelectData.PresentData presentData);
}
