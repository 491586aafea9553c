/*
 * A Picasso transformation that centre-crops an image to a square and draws it as a rounded
 * rectangle inset by a fixed margin, leaving the border unpainted.
 */
package com.misazo.sharedcomponents.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Date;

public class SquareTransform implements Transformation {

    private static final int radius = 10;
    private static final int margin = 10;
    /**
     * Set once per instance; key() uses it, so each instance has its own cache key.
     */
    private Date date = new Date();

    @Override
    public String key() {
        // Picasso caches results by this key, so two SquareTransform instances never share cached
        // output.
        return "square(" + date.getTime() + ")";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return bitmap;

        final Bitmap output;
        final Bitmap cropped;

        try {
            final int minLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Takes the centred square, e.g. a 300x200 input gives a 200x200 crop starting at x
            // 50, y 0.
            cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - minLength) / 2, (bitmap.getHeight() - minLength) / 2, minLength, minLength);
            // Falls back to ARGB_8888 when the source reports no config.
            output = Bitmap.createBitmap(minLength, minLength, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        } catch (Exception ignored) {
            // If cropping fails, null is returned and the input is not recycled.
            return null;
        }

        try {
            final Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The 10 px margin insets the shape, e.g. a 200x200 crop is drawn from 10 to 190 with
            // a 10 px corner radius.
            canvas.drawRoundRect(new RectF(margin, margin, cropped.getWidth() - margin, cropped.getHeight() - margin), radius, radius, paint);
        } catch (Exception ignored) {
            // On a drawing failure, the partly drawn output is returned and neither source bitmap
            // is recycled.
            return output;
        }

        cropped.recycle();
        // createBitmap can return the source itself when the crop covers it fully; the check
        // avoids recycling it twice, and either way the input is recycled as Picasso expects when
        // a new bitmap is returned.
        if (cropped != bitmap) bitmap.recycle();

        return output;
    }
}
