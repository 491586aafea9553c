package com.misazo.dataservice.utilities;

import android.graphics.Bitmap;

import com.misazo.dataservice.DataServiceImpl;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a photo into the JPEG body of a multipart upload. The size limits come from the
 * settings and are the longest side in pixels.
 */
public class ImageUtility {

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final int JPEG_QUALITY = 80;

    public RequestBody convertBitmapToRequestBody(Bitmap bitmap) {
        return convertBitmap(bitmap, DataServiceImpl.getInstance().getSettings().getMaxImageUploadSize());
    }

    public RequestBody convertBitmapToProfileRequestBody(Bitmap bitmap) {
        return convertBitmap(bitmap, DataServiceImpl.getInstance().getSettings().getMaxProfileUploadSize());
    }

    /**
     * A bitmap larger than maxSize is scaled down, keeping its aspect ratio, so that its longer
     * side is maxSize; a smaller one is sent at its own size.
     */
    private RequestBody convertBitmap(Bitmap bitmap, int maxSize) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide > maxSize) {
            float scale = (float) maxSize / longerSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return RequestBody.create(JPEG, stream.toByteArray());
    }
}
