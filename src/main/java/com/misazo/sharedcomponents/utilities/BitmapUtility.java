/*
 * Scales and rotates bitmaps for map and driver icons, each method returning a new bitmap built
 * from its input. The fixed-size icon methods decode a drawable resource when given an ID, then go
 * through getAbsoluteScaledBitmap.
 */
package com.misazo.sharedcomponents.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class BitmapUtility {

    /**
     * Side length in pixels of the square driver icon; scaling ignores the source aspect ratio.
     */
    private static final int DRIVER_ICON_SIZE = 125;
    private static final int MAP_ICON_SIZE = 100;

    /**
     * Multiplies by display density, e.g. 16dp at density 2.0 gives 32px.
     */
    public float convertDpToPx(Resources resources, float dp){
        return dp * resources.getDisplayMetrics().density;
    }

    public Bitmap getAbsoluteScaledBitmap(Bitmap original, int size){
        return Bitmap.createScaledBitmap(original, size, size, false);
    }

    public Bitmap getDriverIcon(int id, Resources resources){
        return getAbsoluteScaledBitmap(BitmapFactory.decodeResource(resources, id), DRIVER_ICON_SIZE);
    }

    public Bitmap getMapIcon(int id, Resources resources){
        return getAbsoluteScaledBitmap(BitmapFactory.decodeResource(resources, id), MAP_ICON_SIZE);
    }

    public Bitmap getMapIcon(Bitmap bitmap){
        return getAbsoluteScaledBitmap(bitmap, MAP_ICON_SIZE);
    }

    public Bitmap getRotatedBitmap(Bitmap bitmap, float degrees){
        // The square canvas is as wide as the larger side, and the bitmap is drawn at its top-left
        // and rotated about the canvas centre. For example, a 100x50 input lands in the top half
        // of a 100x100 output, and corners can fall outside the square and be clipped.
        int maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.rotate(degrees, output.getWidth() / 2, output.getHeight() / 2);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return output;
    }

    public Bitmap getScaledAndRotated(Bitmap original, float scaleBy, float degrees){
        return getRotatedBitmap(getScaledBitmap(original, scaleBy), degrees);
    }

    public Bitmap getScaledBitmap(Bitmap original, float scaleBy){
        // Sizes are truncated to int, e.g. 99x99 at 0.5 gives 49x49; a factor that drives a side
        // to 0 makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(original, (int) (original.getWidth() * scaleBy), (int) (original.getHeight() * scaleBy), false);
    }

    public Bitmap getSizeAndRotated(Bitmap original, int size, float degrees){
        return getRotatedBitmap(getAbsoluteScaledBitmap(original, size), degrees);
    }
}
