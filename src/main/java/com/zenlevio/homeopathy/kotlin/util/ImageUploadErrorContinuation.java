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
    final FileUploadHelper.UploadCallback callback;
    final StorageReference imageRef;

    // Reports a failed upload, then requests the download URL.
    @Override
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Only failed uploads with an exception are reported; a failure without one passes on
        // silently.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {
                String message = exception.getMessage();
                System.out.println( "Image Upload Error: " + exception.getMessage());
                if (callback != null) {
                    callback.onUploadError(message);
                }
            }
        }
        return this.imageRef.getDownloadUrl();
    }

    ImageUploadErrorContinuation(FileUploadHelper.UploadCallback uploadCallback, StorageReference storageReference) {
        this.callback = uploadCallback;
        this.imageRef = storageReference;
    }
}
