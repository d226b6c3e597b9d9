/*
 * Encoding uses lossless PNG, so the round trip keeps every pixel, but the Base64 string grows
 * with the picture's size.
 */
package com.telvitix.phonedialer.phonedailer.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns the dial pad background into a string for SharedPrefApi and back.
 */
public class comman {

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not affect the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeBase64(String input) {
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes do not form an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
