// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): an ImageView that keeps
// its bitmap and a crop rectangle in the bitmap's pixels (none: the whole picture); rotateImage turns the
// picture, getCroppedImage cuts the rectangle out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        cropRect = null;
        super.setImageBitmap(bm);
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * This stub draws no crop window, and setImageBitmap and rotateImage both clear cropRect, so
     * unless setCropRect is called afterwards this returns the loaded bitmap object itself,
     * uncropped.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cropRect == null || cropRect.isEmpty() || !area.intersect(cropRect)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }
}
