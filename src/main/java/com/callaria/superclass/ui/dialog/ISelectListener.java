/*
 * Callback interface that delivers one selected value as a string.
 */
package com.callaria.superclass.ui.dialog;

public interface ISelectListener {

    void onSelected(String info);

}
