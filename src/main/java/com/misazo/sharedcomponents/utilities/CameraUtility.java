/*
 * Starts a chooser that offers camera apps and a gallery picker, then turns the returned result
 * into a Bitmap; an optional crop step goes through the CropImage library. The static photoUri
 * carries state between these calls. createPhotoChooserIntent sets it to a file URI in the public
 * Pictures/CameraUploads folder. setGalleryUri replaces it with a picked image's URI, and
 * getPhotoFromActivityResult reads it and then clears it. startCropCameraIntent also reads
 * photoUri, so cropping has to start before the TAKE_PHOTO result handler clears it.
 */
package com.misazo.sharedcomponents.utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.misazo.sharedcomponents.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraUtility {

    /**
     * Request code passed to startActivityForResult and matched again in
     * getPhotoFromActivityResult.
     */
    public final static int TAKE_PHOTO = 158;

    /**
     * Static, so all instances share it: the instance that starts the chooser need not be the one
     * that handles the result.
     */
    private static Uri photoUri;

    private void compressBitmap(Bitmap image){
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, byteStream );
        try {
            byteStream.flush();
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File createImageFile(){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraUploads");
        // Returns null when the folder is missing and cannot be created; callers treat null as no
        // file.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        File mediaFile;

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The timestamp has one-second resolution, so calls within the same second produce the
        // same path; the file itself is not created here.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    private Uri createImageUri(){
        File file = createImageFile();
        // Wraps the file as a file URI, or passes null through when no file could be made.
        return file == null ? null : Uri.fromFile(file);
    }

    private Intent createPhotoChooserIntent(Context context) {
        List<Intent> intents = new ArrayList<>();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lists every activity that handles image capture; each one gets its own explicit intent
        // below.
        List<ResolveInfo> cameraList = context.getPackageManager().
                queryIntentActivities(cameraIntent, 0);
        String packageName;
        for (ResolveInfo res : cameraList) {
            packageName = res.activityInfo.packageName;
            Intent intent = new Intent(cameraIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            // Reassigned on each pass, so after the loop it holds the URI given to the last camera
            // app's intent.
            photoUri = createImageUri();
            // Asks the camera app to write the full-size image to this URI instead of returning a
            // thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intents.add(intent);
        }
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        // The gallery pick is the chooser's main intent; the camera intents are added as extra
        // choices through EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.select_source));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
        return chooserIntent;
    }

    public Bitmap getBitmapFromFile(File file){
        return BitmapFactory.decodeFile(file.getPath());
    }

    public Bitmap getPhotoFromActivityResult(Context context, int requestCode, int resultCode, Intent data){
        Bitmap image = null;
        // Camera and gallery results both come back under TAKE_PHOTO, so this branch handles both.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
            try {
                // A picked image's URI replaces photoUri; if data carries no URI, the file URI set
                // when the chooser was built is used.
                setGalleryUri(data);
                // Any failure, such as a null or unreadable URI, is logged and image stays null.
                image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Cleared whether or not decoding succeeded, so each result is consumed once.
                photoUri = null;
            }
        // 203 is the crop activity's request code
        }else if (requestCode == 203) {
            // Parsed before the result code is checked; its URI is only read on RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null for cancelled results, unknown request codes or decode failures.
        return image;
    }

    public Bitmap getThumbnail(int size, Bitmap bitmap) {
        // Centre-crops and scales to a size-by-size square.
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }

    /**
     * Writes the bitmap as PNG into the same Pictures folder the camera uses. It returns null only
     * when that folder cannot be made; on an I/O error the File is still returned.
     */
    public File saveBitmapToCahce(Bitmap bitmap){
        File photo = createImageFile();
        if (photo == null) {
            photo = null;
        }else{
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.close();
                // Recycled only after a successful write and close, so the caller must not draw
                // this bitmap afterwards.
                bitmap.recycle();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photo;
    }

    public void setGalleryUri(Intent data){
        // A null intent, or one without data, leaves photoUri unchanged.
        if (data != null) {
            if (data.getData() != null) {
                photoUri = data.getData();
            }
        }
    }

    public void startCameraIntent(Activity context){
        // The result comes back to the activity's onActivityResult under TAKE_PHOTO, ready for
        // getPhotoFromActivityResult.
        context.startActivityForResult(createPhotoChooserIntent(context), TAKE_PHOTO);
    }

    public void startCropCameraIntent(Activity activity){
        // Crops the image at photoUri with guidelines on and a free aspect ratio. The library
        // reports back under its own request code, which getPhotoFromActivityResult checks.
        CropImage.activity(photoUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(activity);
    }
}
