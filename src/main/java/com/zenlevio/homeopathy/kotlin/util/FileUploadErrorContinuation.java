package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Links the upload task to the download URL request for uploadFile.
 */
final class FileUploadErrorContinuation<TResult, TContinuationResult> implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    final StorageReference fileRef;

    // Passes a failed upload on as the failure, or else requests the download URL.
    @Override
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed upload with an exception skips the download URL; the complete listener reports
        // it. A failure without one passes on silently.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {

                Timber.d("File Upload Error: " + exception.getMessage());
                throw exception;
            }
        }
        return this.fileRef.getDownloadUrl();
    }

    FileUploadErrorContinuation(StorageReference storageReference) {
        this.fileRef = storageReference;
    }
}
