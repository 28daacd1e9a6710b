/*
 * Plain holder for the id, name and icon of a praised student.
 */
package com.callaria.superclass.user.model;

public class PraiseContent {

    public String id;
    public String name;
    public String icon;

}
