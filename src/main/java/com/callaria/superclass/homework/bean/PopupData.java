/*
 * Holds one allowStatus integer in a public field with no serialization annotations.
 */
package com.callaria.superclass.homework.bean;

public class PopupData {
    public int allowStatus;
}
