// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper), declared in the app's
// manifest. It shows the picture at CropImage.CROP_IMAGE_EXTRA_SOURCE in a CropImageView; the button
// (id android.R.id.button1) crops it (no crop window is drawn: the whole picture, after any rotation), saves it
// as a JPEG in the cache folder and answers RESULT_OK with its file Uri in a CropImage.ActivityResult. A
// picture that can't be read answers CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; back cancels.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        layout.addView(crop);
        setContentView(layout);

        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            if (source == null) throw new IOException("No picture to crop");
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) throw new IOException("Can't decode " + source);
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void cropAndFinish() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
