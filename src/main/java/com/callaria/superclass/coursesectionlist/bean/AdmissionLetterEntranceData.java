package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService: the admission letter entrance of a class (getAdmissionLetterEntrance). Its fields join with the screens that read them.
 */
public class AdmissionLetterEntranceData {
}
