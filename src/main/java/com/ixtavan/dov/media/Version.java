/*
 * Holds the library version as a display name and an integer code.
 */
package com.ixtavan.dov.media;

public class Version {
    public static final String VersionName = "1.4.7";
    public static final int VersionCode = 14007;
}
