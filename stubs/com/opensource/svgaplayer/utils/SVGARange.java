// Stand-in for SVGAPlayer's SVGARange (com.opensource.svgaplayer.utils), not served by any registry:
// the frame range a run plays, as the callers build it (first frame, last frame).
package com.opensource.svgaplayer.utils;

public class SVGARange {
    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
