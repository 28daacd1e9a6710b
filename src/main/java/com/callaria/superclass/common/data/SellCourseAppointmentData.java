/*
 * The constants name the two meanings of userOrderStatus: not reserved and reserved.
 */
package com.callaria.superclass.common.data;

public class SellCourseAppointmentData {
    public final static int NO_RESERVED = 0;
    public final static int RESERVED = 1;
    public int userOrderStatus; // 0-没预约  1-已经预约
}
