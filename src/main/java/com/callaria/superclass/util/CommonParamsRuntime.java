/*
 * Lets another module supply the auto-track UUID and subject parameters through a linker passed to
 * init; until a non-null linker is installed, both getters return an empty string.
 */
package com.callaria.superclass.util;

public class CommonParamsRuntime {

    private static final String TAG = CommonParamsRuntime.class.getSimpleName();
    /**
     * Static, so the last init call applies to every caller.
     */
    private static CommonParamsLinker linker;

    public interface CommonParamsLinker {
        String getAutoTrackUUID();
        String getSubjectParams();
    }

    public static void init(CommonParamsLinker linker) {
        CommonParamsRuntime.linker = linker;
    }

    public static String getAutoTrackUUID() {
        return linker != null ? linker.getAutoTrackUUID() : "";
    }

    public static String getSubjectParams() {
        return linker != null ? linker.getSubjectParams() : "";
    }

}
