/*
 * Holds the current page path and title in static fields, both empty strings until set.
 */
package com.valravia.hubble.sdk.autotrack.util;

public class PageInfoUtils {
    private static String currentPagePath = "";
    private static String currentPageTitle = "";

    public static String getCurrentPagePath() {
        return currentPagePath;
    }

    public static String getAndSetPagePath(Object pageInstance) {
        currentPagePath = getPagePath(pageInstance);
        return currentPagePath;
    }

    /**
     * The path is the class's canonical name, so a null page gives null, and so does a class with
     * no canonical name, such as an anonymous one.
     */
    public static String getPagePath(Object activity) {
        return activity == null ? null : activity.getClass().getCanonicalName();
    }

    public static String getCurrentPageTitle() {
        return currentPageTitle;
    }

    public static void setCurrentPageTitle(String currentPageTitle) {
        PageInfoUtils.currentPageTitle = currentPageTitle;
    }
}
