package com.misazo.sharedcomponents.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.misazo.sharedcomponents.utilities.SquareTransform;
import com.squareup.picasso.Picasso;

/**
 * Avatar image loaded from a URL and squared with rounded corners.
 */
public class IconView extends ImageView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null url keeps the current image. RGB_565 stores 2 bytes per pixel rather than 4.
     */
    public void setImage(String url) {
        if (url != null) {
            Picasso.with(getContext())
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .transform(new SquareTransform())
                    .into(this);
        }
    }
}
