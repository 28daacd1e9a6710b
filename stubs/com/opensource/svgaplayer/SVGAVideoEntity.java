// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer), not served by any registry: a decoded file, holds nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
