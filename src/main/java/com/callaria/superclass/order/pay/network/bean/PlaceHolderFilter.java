package com.callaria.superclass.order.pay.network.bean;

/**
 * 用于快捷按钮中不满一行时的占位过滤器
 */
public final class PlaceHolderFilter extends BaseCourseClassFilter {

    /**
     * 创建一个占位过滤器
     *
     * @param filterSpanSize 占位大小
     * @param sectionIndex   绑定的 section 位置
     */
    public PlaceHolderFilter(int filterSpanSize, int sectionIndex) {
        // An empty title, since a placeholder only takes up span.
        super("");
        setSpanSize(filterSpanSize);
        setSectionIndex(sectionIndex);
        // Placeholder filters always carry type 4, and sections carry 0. Keep the two distinct.
        setFilterType(4);
    }

}
