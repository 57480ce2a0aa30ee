/*
 * Camera capture flow: startCameraCapture asks a system camera app to write into rootDir +
 * "photo.jpg", and loadCapturedPhoto, called with the same rootDir once the result arrives,
 * decodes that file. It then rotates the image upright from its EXIF tag and saves it as photoName
 * through BitmapCache. Both methods rely on that one fixed file name.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class PhotoUtils {

    public static void startCameraCapture(Activity activity,
            int requestCode, String rootDir) {
        try {
            Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> list = activity
                    .getPackageManager()
                    .queryIntentActivities(captureIntent,
                            0);
            // Only the first activity from a system app is launched; if none matches, or anything
            // throws, nothing starts and the caller gets no result.
            if (list != null && list.size() > 0) {
                for (ResolveInfo info : list) {
                    if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 仅查找系统相机
                        String packageName = info.activityInfo.packageName;
                        String activityName = info.activityInfo.name;

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setComponent(new ComponentName(packageName, activityName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // EXTRA_OUTPUT makes the camera write the full image to this file rather
                        // than return a thumbnail in the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(rootDir + "photo.jpg")));
                        intent.setPackage(activity.getPackageName());
                        activity.startActivityForResult(intent, requestCode);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static Bitmap loadCapturedPhoto(Context context, Intent data,
            String photoName, String model, String licensePlate, String rootDir) {
        BitmapCache.getInstance();
        // Decoded near 1200x1600 rather than at full camera resolution; null means the file is
        // missing or unreadable.
        Bitmap photo = BitmapCache.decodeSampledBitmap(rootDir + "photo.jpg");
        if (photo == null || photo.isRecycled()) {
            return null;
        }

        int rotation = getExifRotation(rootDir + "photo.jpg");

        // Rotation is baked into the pixels because the JPEG written by Bitmap.compress carries no
        // EXIF orientation.
        if (rotation == 0) {
            // Quality 60 and no ".jpg" suffix, so the file is exactly rootDir + photoName;
            // saveBitmap recycles the bitmap it is given and returns BitmapCache's downsampled
            // copy.
            photo = BitmapCache.getInstance().saveBitmap(photo, photoName, 60, model,
                    licensePlate, rootDir, false);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 or 270 degrees the result's width and height swap; filter true smooths the
            // resampled pixels.
            Bitmap rotatePhoto = Bitmap.createBitmap(photo, 0, 0,
                    photo.getWidth(), photo.getHeight(), matrix, true);
            photo = BitmapCache.getInstance().saveBitmap(rotatePhoto, photoName, 60, model,
                    licensePlate, rootDir, false);
        }

        if (null == photo || photo.isRecycled()) {
            return null;
        }
        // If the camera result carries a content Uri, that media entry is deleted; errors are
        // ignored and don't affect the returned photo.
        if (data != null) {
            Uri uri = data.getData();
            if (null != uri) {
                try {
                    ContentResolver cr = context.getContentResolver();
                    cr.delete(uri, null, null);
                } catch (Exception e) {
                }
            }
        }
        return photo;
    }

    /**
     * Maps the EXIF orientation to degrees for Matrix.postRotate; mirrored orientations, a missing
     * tag and read errors all yield 0.
     */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (IOException e) {
        }
        return 0;
    }
}
