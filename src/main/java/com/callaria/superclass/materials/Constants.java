/*
 * Holds one shared string constant for the study-material module.
 */
package com.callaria.superclass.materials;

public final class Constants {

    public static final String STUDY_MATERIAL_BUSINESS = "study_material";

}
