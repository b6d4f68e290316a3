package com.purplebrain.adbuddiz.sdk.model;

/** Ad-service stand-in for the ad SDK's orientations. */
public enum ABOrientation {
    PORTRAIT, LANDSCAPE, BOTH;

    public static ABOrientation otherOrientation(ABOrientation orientation) {
        return orientation == PORTRAIT ? LANDSCAPE : orientation == LANDSCAPE ? PORTRAIT : orientation;
    }
}
