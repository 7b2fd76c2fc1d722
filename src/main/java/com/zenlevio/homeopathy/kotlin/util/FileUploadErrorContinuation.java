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
    final FileUploadHelper.UploadCallback callback;
    final StorageReference fileRef;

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

                Timber.d("File Upload Error: " + exception.getMessage());
                if (callback != null) {
                    callback.onUploadError(message);
                }
            }
        }
        return this.fileRef.getDownloadUrl();
    }

    FileUploadErrorContinuation(FileUploadHelper.UploadCallback uploadCallback, StorageReference storageReference) {
        this.callback = uploadCallback;
        this.fileRef = storageReference;
    }
}
