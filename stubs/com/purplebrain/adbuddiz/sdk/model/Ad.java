package com.purplebrain.adbuddiz.sdk.model;

/** Ad-service stand-in for the ad SDK's ad: its id and the orientation it is made for. */
public class Ad {

    public final long id;
    public final ABOrientation orientation;

    public Ad(long id, ABOrientation orientation) {
        this.id = id;
        this.orientation = orientation;
    }
}
