package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService: the floating entrance of a class's section list (getFloatConfig). Its fields join with the screens that read them.
 */
public class FloatConfig {
}
