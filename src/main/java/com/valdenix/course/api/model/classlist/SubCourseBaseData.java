/*
 * Response wrapper whose data field carries one page of sub-course results.
 */
package com.valdenix.course.api.model.classlist;

import com.callaria.superclass.network.model.ContractBase;

public class SubCourseBaseData extends ContractBase {

    public SubCourseData data;

}
