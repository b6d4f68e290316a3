package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;

/** Ad-service stand-in for the ad SDK's URL builder: the ad server's address comes from the system property adbuddiz.server. */
public final class UrlBuilder {

    public static final String SERVER_PROPERTY = "adbuddiz.server";

    public static String buildUrl(Ad ad, ABOrientation orientation) {
        return buildUrl(ad.id + "_" + orientation + ".png");
    }

    public static String buildUrl(String path) {
        return System.getProperty(SERVER_PROPERTY) + "/" + path;
    }
}
