/*
 * Combines the refresh and paged load-more callbacks into one listener type.
 */
package com.callaria.superclass.ui.widget.list;

public interface OnRefreshLoadMoreListener<T> extends OnRefreshListener, OnLoadMoreListener<T> {

}
