// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine;

/** The definitions a stream can be asked for, lowest to highest. */
public enum Resolution {
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh
}
