/*
 * Uploads a bitmap or a local file to Firebase Storage under a bucket and path, and returns the
 * file's download URL through UploadCallback. Both methods check write-storage permission first.
 * Without it they only request it with the caller's request code, so the caller has to call again
 * after the permission result. With it, the upload task is chained to a continuation that requests
 * the download URL, and a complete listener turns the final task into one callback call. A bitmap
 * is first written to the device gallery so it has a content Uri to upload.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class FileUploadHelper {
    public final void uploadBitmap(Bitmap bitmap, String cloudStorageBucket, String cloudPathString, String localImageName, int requestCode, Activity activity, UploadCallback uploadCallback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(cloudStorageBucket, "cloudStorageBucket");
        Intrinsics.checkNotNullParameter(cloudPathString, "cloudPathString");
        Intrinsics.checkNotNullParameter(localImageName, "localImageName");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (PermissionChecker.instance.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", activity)) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // getReference treats the bucket string as a path in the default storage bucket, and
            // child appends cloudPathString below it.
            StorageReference storageReference = storage.getReference(cloudStorageBucket);
            Intrinsics.checkNotNullExpressionValue(storageReference, "FirebaseStorage.getInsta\u2026rence(cloudStorageBucket)");
            StorageReference child = storageReference.child(cloudPathString);
            Intrinsics.checkNotNullExpressionValue(child, "mStorageRef.child(cloudPathString)");
            try {
                ImageHelper imageHelper = ImageHelper.instance;
                ContentResolver contentResolver = activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "activity.contentResolver");



                // Saving adds a copy under localImageName to the device media store, with no
                // description; the returned content Uri is what gets uploaded.
                Uri imageUri = imageHelper.saveImageToGallery(localImageName, bitmap, null, contentResolver);
                // A missing Uri throws here, and the catch below reports it through onUploadError.
                Intrinsics.checkNotNull(imageUri);


                 // A failed upload skips the download URL request, so the final listener reports it
                 // once.
                 Task<Uri> continueWithTask = child.putFile(imageUri).continueWithTask(new ImageUploadErrorContinuation<>(child));
                Intrinsics.checkNotNullExpressionValue(continueWithTask, "uploadTask.continueWithT\u2026      }\n                }");
                continueWithTask.addOnCompleteListener(new ImageUploadCompleteListener<>(uploadCallback));
            } catch (Exception e) {
                if (uploadCallback != null) {
                    uploadCallback.onUploadError(e.getMessage());
                }
            }
        } else {
            // Nothing is uploaded on this path. The answer comes back to the activity's
            // onRequestPermissionsResult under requestCode.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }


    public static void uploadFile(Uri uri, String cloudStorageBucket, String cloudPathString, int requestCode, Activity activity, UploadCallback uploadCallback) {
        Intrinsics.checkNotNullParameter(uri, "file");
        Intrinsics.checkNotNullParameter(cloudStorageBucket, "cloudStorageBucket");
        Intrinsics.checkNotNullParameter(cloudPathString, "cloudPathString");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (PermissionChecker.instance.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", activity)) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageReference = storage.getReference(cloudStorageBucket);
            Intrinsics.checkNotNullExpressionValue(storageReference, "FirebaseStorage.getInsta\u2026rence(cloudStorageBucket)");
            StorageReference child = storageReference.child(cloudPathString);
            Intrinsics.checkNotNullExpressionValue(child, "mStorageRef.child(cloudPathString)");
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("File Uri: ");
                sb.append(uri.toString());
                Timber.d(sb.toString());
                // This is the same chain as uploadBitmap, but with the File continuation and
                // listener, which log through Timber.
                Task<Uri> continueWithTask = child.putFile(uri).continueWithTask(new FileUploadErrorContinuation<>(child));
                Intrinsics.checkNotNullExpressionValue(continueWithTask, "uploadTask.continueWithT\u2026      }\n                }");
                continueWithTask.addOnCompleteListener(new FileUploadCompleteListener<>(uploadCallback));
            } catch (Exception e) {
                if (uploadCallback != null) {
                    uploadCallback.onUploadError(e.getMessage());
                }
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * One of the two methods is called once per upload, onUploadError also when it cannot start.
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
    public static final FileUploadHelper INSTANCE = instance;

    private FileUploadHelper() {
    }
}
