/*
 * Holds one public boolean access flag, false until assigned.
 */
package com.callaria.superclass.bean;

public class PassportAccessData {
    public boolean access;
}
