// Stand-in for the SVGA player's decoded animation (com.opensource.svgaplayer.SVGAVideoEntity): here just the
// file's bytes, since nothing is rendered.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
