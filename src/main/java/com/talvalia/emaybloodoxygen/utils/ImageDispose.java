/*
 * Encodes a Bitmap as PNG bytes in memory; PNG is lossless, so the quality value 100 is ignored.
 */
package com.talvalia.emaybloodoxygen.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageDispose {

    //Bitmap 转 PNG 字节
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
