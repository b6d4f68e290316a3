package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** Ad-service stand-in for the ad SDK's bitmap store: keeps the bytes that decode, under the files dir. */
public final class BitmapStore {

    public static boolean storeBitmap(Context context, InputStream in, Ad ad, ABOrientation orientation) throws IOException {
        byte[] bytes = in.readAllBytes();
        if (BitmapFactory.decodeByteArray(bytes, 0, bytes.length) == null) {
            return false;
        }
        Files.write(file(context, ad, orientation).toPath(), bytes);
        return true;
    }

    static File file(Context context, Ad ad, ABOrientation orientation) {
        return new File(context.getFilesDir(), "ad_" + ad.id + "_" + orientation + ".png");
    }
}
