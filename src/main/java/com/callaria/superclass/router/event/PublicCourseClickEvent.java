/*
 * Event describing a click on a public course: its id, course type, source and event type, plus an
 * optional product type. The static strings below are shared values that callers can pass in.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class PublicCourseClickEvent extends BaseEvent {
    private final String courseId;
    private final int courseType;
    private final String source;
    private final String eventType;

    /**
     * Stays -1 when the four-argument constructor is used; only the five-argument form sets it.
     */
    private int productType = -1;

    /**
     * These static strings are not final, so any code can reassign them for all users.
     */
    public static String myCourseType = "my_course";
    public static String homeType = "home";
    public static String recommendTemplateType = "recommendTemplate";
    public static String videoDetailType = "video_detail";
    public static String searchType = "search";
    public static String studyFreeType = "study_free";

    public PublicCourseClickEvent(String courseId, int courseType, String source, String eventType) {
        this.courseId = courseId;
        this.courseType = courseType;
        this.source = source;
        this.eventType = eventType;
    }

    /**
     * Same as the four-argument form, but also sets productType.
     */
    public PublicCourseClickEvent(String courseId, int courseType, int productType, String source, String eventType) {
        this.courseId = courseId;
        this.courseType = courseType;
        this.source = source;
        this.eventType = eventType;
        this.productType = productType;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getEventType() {
        return eventType;
    }

    public int getProductType() {
        return productType;
    }

    public String getSource() {
        return source;
    }
}
