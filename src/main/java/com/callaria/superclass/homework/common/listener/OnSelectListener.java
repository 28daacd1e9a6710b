package com.callaria.superclass.homework.common.listener;

import java.util.List;

/**
 * A choice question's view reports the options now chosen (empty when none is).
 */
public interface OnSelectListener {
    void onSelectData(List<String> selectList);
}
