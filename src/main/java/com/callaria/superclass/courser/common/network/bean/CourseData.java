/*
 * Wraps one ClassCourses section under the field data in a ContractBase response.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class CourseData extends ContractBase {
    public ClassCourses data;
}
