package com.callaria.superclass.common.livingreminder.bean;

import java.io.Serializable;

/**
 * Gson-mapped response of cancelling a live course reminder. No caller reads a field of it: only
 * that the request came back matters.
 */
public class CancelLivingCourseData implements Serializable {
}
