/*
 * Carries a root number and a flag telling whether new material exists.
 */
package com.callaria.superclass.coursesectionlist.bean;

public class MateriallessonVo {

    private String rootNumber;
    private boolean hasNew;

    public boolean getHasNew() {
        return hasNew;
    }

    public String getRootNumber() {
        return rootNumber;
    }
}
