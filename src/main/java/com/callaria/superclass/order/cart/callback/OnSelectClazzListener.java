/*
 * Callback that reports which class was picked for a product, identified by its product number.
 */
package com.callaria.superclass.order.cart.callback;

import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;

public interface OnSelectClazzListener {

    void onSelectClazz(String productNumber, GiftCourseSelectData.ClazzData clazzData);
}
