package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 试听课程标题的过滤器
 */
public final class SectionFilter extends BaseCourseClassFilter {

    /**
     * 创建一个 Section 过滤器
     *
     * @param title          标题
     * @param filterSpanSize 占位大小
     * @param sectionIndex   绑定的 section 位置
     */
    public SectionFilter(@NonNull final String title, @IntRange(from = 1) int filterSpanSize, int sectionIndex) {
        // Span must be at least 1. The annotation is checked only by lint, not at runtime.
        super(title);
        setSpanSize(filterSpanSize);
        setSectionIndex(sectionIndex);
        // Section filters always carry type 0, and placeholders carry 4.
        setFilterType(0);
    }

}
