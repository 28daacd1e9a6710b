/*
 * Three page-name string constants; as static final literals they are inlined wherever they are
 * used.
 */
package com.callaria.superclass.courser.common.network.bean;

public class PageType {

    //首页
    public final static String FIRST_PAGE = "首页";
    //查看更多页
    public final static String QUERY_MORE_PAGE = "查看更多页";
    //科目页
    public final static String SUBJECT_PAGE = "科目页";
}
