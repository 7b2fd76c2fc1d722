package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links the upload task to the download URL request for uploadBitmap; it logs to stdout instead of
 * the app logger.
 */
final class ImageUploadErrorContinuation<TResult, TContinuationResult> implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    final StorageReference imageRef;

    // Passes a failed upload on as the failure, or else requests the download URL.
    @Override
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed upload with an exception skips the download URL; the complete listener reports
        // it. A failure without one passes on silently.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {
                System.out.println( "Image Upload Error: " + exception.getMessage());
                throw exception;
            }
        }
        return this.imageRef.getDownloadUrl();
    }

    ImageUploadErrorContinuation(StorageReference storageReference) {
        this.imageRef = storageReference;
    }
}
