/*
 * Defines shared String keys with no methods or state. Their values mix two spellings, camelCase
 * such as adsenseId and snake_case such as adgroup_id, so a caller must choose the constant whose
 * value matches the target's naming rather than retype a literal.
 */
package com.callaria.superclass.common.banner.bean;

public class BannerKey {
    public static final String ADSENSE_ID = "adsenseId";
    public static final String ADSENSE_IDS = "adsenseIds";
    /**
     * ADSOLT_ID and AD_ID carry a gt_ prefix in their values that their constant names leave out.
     */
    public static final String ADSOLT_ID = "gt_adsolt_id";
    public static final String AD_ID = "gt_ad_id";
    public static final String ADGROUP_ID = "adgroup_id";
    public static final String MATERIAL_ID = "material_id";
    public static final String AREA = "area";
    public static final String AREA_SELECTED = "areaSelected";
    public static final String FLOW_SOURCE = "flow_source";
    public static final String GRADE = "grade";
    public static final String GRADE_SELECTED = "gradeSelected";
    public static final String SOURCE = "source";
    public static final String SOURCE_CHANNEL = "sourceChannel";
    public static final String SUBJECTID = "subjectId";
    public static final String DID = "dId";
    public static final String USER_NUMBER = "user_number";
    public static final String USER_ID = "userId";
    public static final String CLIENT_CODE = "clientCode";
    public static final String GRADE_SETUP = "gradeSetup";
    public static final String INDEX = "index";
    public static final String EXTRA = "extra";
}
