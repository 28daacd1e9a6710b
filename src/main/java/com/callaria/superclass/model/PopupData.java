/*
 * Holds the single popup permission status value from a response.
 */
package com.callaria.superclass.model;

public class PopupData {

    /**允许弹窗*/
    public int allowStatus;
}
