/*
 * Shared code constants: entity numbers as strings, and file-type codes as ints whose media values
 * 100, 110, 120 and 200 equal those in MaterialTabData.FileType.
 */
package com.callaria.superclass.materials.bean;

public class FileType {

    public static final String ENTITY_NUMBER_VALDENIX = "1";
    public static final String ENTITY_NUMBER_PRIMARY_SCHOOL = "100"; //小学
    public static final String ENTITY_NUMBER_MIDDLE_SCHOOL = "200"; //初中
    public static final String ENTITY_NUMBER_HIGH_SCHOOL = "300"; //高中

    public static final int UNKNOWN = 0;
    public static final int DIR = 1;
    public static final int VIDEO = 100;
    public static final int PDF = 120;
    public static final int PIC = 200;
    public static final int AUDIO = 110;
}
