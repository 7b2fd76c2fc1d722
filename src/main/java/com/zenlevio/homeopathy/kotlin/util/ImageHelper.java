package com.zenlevio.homeopathy.kotlin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlevio.homeopathy.kotlin.commons.imageslider.ImageSliderActivity;

import j.n.c.h_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Stateless singleton for saving, picking and showing images.
 */
public final class ImageHelper {
    public final Uri saveImageToGallery(String imageName, Bitmap bitmap, String description, ContentResolver contentResolver) {
        h_2.e(imageName, "imageName");
        h_2.e(bitmap, "inImage");
        h_2.e(contentResolver, "contentResolver");


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // These compressed bytes are not used further; insertImage encodes the bitmap itself.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new content URI as text, or null on failure, which Uri.parse
        // does not accept.
        Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, imageName, description));
        h_2.d(parse, "Uri.parse(path)");
        return parse;
    }

    public final void pickImage(int requestCode, Activity activity) {
        h_2.e(activity, "activity");
        // ACTION_PICK on images lets the user choose from the gallery; the result arrives under
        // requestCode.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }


    public final void openImageSlider(ArrayList<String> images, Activity activity) {
        h_2.e(images, "images");
        h_2.e(activity, "activity");
        Intent intent = new Intent(activity, ImageSliderActivity.class);
        // The slider reads the URL list from the "images" extra, so both sides must use that key.
        intent.putStringArrayListExtra("images", images);
        activity.startActivity(intent);
    }


    public static final ImageHelper instance;

    static {
        ImageHelper imageHelper = new ImageHelper();
        instance = imageHelper;
    }

    private ImageHelper() {
    }
}
