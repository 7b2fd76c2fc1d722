/*
 * Image helpers. One saves a bitmap into the device media store to get a content Uri. One starts
 * the system picker for an image under a request code. One opens ImageSliderActivity with a list
 * of image strings under the "images" extra.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlevio.homeopathy.kotlin.commons.imageslider.ImageSliderActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ImageHelper {
    public final Uri saveImageToGallery(String imageName, Bitmap bitmap, String description, ContentResolver contentResolver) {
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        Intrinsics.checkNotNullParameter(bitmap, "inImage");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new content URL as text, or null if the insert fails, and
        // Uri.parse then throws. description may be null.
        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, imageName, description));
        Intrinsics.checkNotNullExpressionValue(imageUri, "Uri.parse(path)");
        return imageUri;
    }

    public static void pickImage(int requestCode, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The chosen image's Uri comes back in the activity's onActivityResult under requestCode.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }


    public final void openImageSlider(ArrayList<String> images, Activity activity) {
        Intrinsics.checkNotNullParameter(images, "images");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, ImageSliderActivity.class);
        intent.putStringArrayListExtra("images", images);
        activity.startActivity(intent);
    }


    public static final ImageHelper instance;

    static {
        ImageHelper imageHelper = new ImageHelper();
        instance = imageHelper;
    }
    public static final ImageHelper INSTANCE = instance;

    private ImageHelper() {
    }
}
