/*
 * Holds three integer filter choices, for class, subject and type, all set together through the
 * constructor.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class SelectCourseFilterData extends ContractBase {
    public int selectClass;
    public int selectSubject;
    public int selectType;

    public SelectCourseFilterData(int selectClass, int selectSubject, int selectType) {
        this.selectClass = selectClass;
        this.selectSubject = selectSubject;
        this.selectType = selectType;
    }
}
