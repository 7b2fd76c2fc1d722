package com.zenlevio.homeopathy.kotlin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import d.d.a.b.j.k_2;

import j.n.c.h_2;

/**
 * Stateless singleton that uploads to Firebase Storage and reports the download URL, or an error,
 * through UploadCallback.
 */
public final class FileUploadHelper {
    public final void uploadBitmap(Bitmap bitmap, String cloudStorageBucket, String cloudPathString, String localImageName, int requestCode, Activity activity, UploadCallback uploadCallback) {
        h_2.e(bitmap, "bitmap");
        h_2.e(cloudStorageBucket, "cloudStorageBucket");
        h_2.e(cloudPathString, "cloudPathString");
        h_2.e(localImageName, "localImageName");
        h_2.e(activity, "activity");
        // Without the permission nothing is uploaded. The permission request is started instead,
        // and the caller must retry after the result arrives under requestCode.
        if (PermissionChecker.instance.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", activity)) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageReference = storage.getReference(cloudStorageBucket);
            h_2.d(storageReference, "FirebaseStorage.getInsta\u2026rence(cloudStorageBucket)");
            StorageReference child = storageReference.child(cloudPathString);
            h_2.d(child, "mStorageRef.child(cloudPathString)");
            try {
                ImageHelper imageHelper = ImageHelper.instance;
                ContentResolver contentResolver = activity.getContentResolver();
                h_2.d(contentResolver, "activity.contentResolver");



                // The bitmap is first written to the shared media store so that putFile has a
                // content URI to read.
                Uri imageUri = imageHelper.saveImageToGallery(localImageName, bitmap, null, contentResolver);
                h_2.c(imageUri);


                 // The continuation always asks for the download URL, even after a failed upload,
                 // so the final listener runs in every case.
                 k_2<Uri> continueWithTask = child.putFile(imageUri).continueWithTask(new ImageUploadErrorContinuation<>(uploadCallback, child));
                h_2.d(continueWithTask, "uploadTask.continueWithT\u2026      }\n                }");
                continueWithTask.d(new ImageUploadCompleteListener<>(uploadCallback));
            } catch (Exception e) {
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }


    /**
     * Same flow as uploadBitmap but uploads an existing URI directly.
     */
    public final void uploadFile(Uri uri, String cloudStorageBucket, String cloudPathString, int requestCode, Activity activity, UploadCallback uploadCallback) {
        h_2.e(uri, "file");
        h_2.e(cloudStorageBucket, "cloudStorageBucket");
        h_2.e(cloudPathString, "cloudPathString");
        h_2.e(activity, "activity");
        if (PermissionChecker.instance.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", activity)) {
            FirebaseStorage instance = FirebaseStorage.getInstance();
            StorageReference storageReference = instance.getReference(cloudStorageBucket);
            h_2.d(storageReference, "FirebaseStorage.getInsta\u2026rence(cloudStorageBucket)");
            StorageReference child = storageReference.child(cloudPathString);
            h_2.d(child, "mStorageRef.child(cloudPathString)");
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("File Uri: ");
                sb.append(uri.toString());
                // Logs the source URI before the upload starts.
                m.a.a_2.a(sb.toString());
                k_2<Uri> continueWithTask = child.putFile(uri).continueWithTask(new FileUploadErrorContinuation<>(uploadCallback, child));
                h_2.d(continueWithTask, "uploadTask.continueWithT\u2026      }\n                }");
                continueWithTask.d(new FileUploadCompleteListener<>(uploadCallback));
            } catch (Exception e) {
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * Either method may be called more than once per upload, for example an error from the upload
     * step and another from the URL step.
     */
    public interface UploadCallback {
        void onUploadError(String message);

        void onUploadSuccess(String url);
    }

    public static final FileUploadHelper instance;

    static {
        FileUploadHelper fileUploadHelper = new FileUploadHelper();
        instance = fileUploadHelper;
    }

    private FileUploadHelper() {
    }
}
