package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;

/** Ad-service stand-in for the ad SDK's orientation check: whether the ad's bitmap is stored for it. */
public final class OrientationChecker {

    public static boolean isAvailable(Context context, Ad ad, ABOrientation orientation) {
        return BitmapStore.file(context, ad, orientation).isFile();
    }
}
