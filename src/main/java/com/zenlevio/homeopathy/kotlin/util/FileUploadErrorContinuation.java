package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.i0;

import d.d.a.b.j.c_2;
import d.d.a.b.j.k_2;

import j.n.c.h_2;

/**
 * Links the upload task to the download URL request for uploadFile.
 */
final class FileUploadErrorContinuation<TResult, TContinuationResult> implements c_2<i0.b_2, k_2<Uri>> {
    final FileUploadHelper.UploadCallback callback;
    final StorageReference fileRef;

    // Reports a failed upload, then requests the download URL.
    @Override
    public final k_2<Uri> a(k_2<i0.b_2> task) {
        h_2.e(task, "task");
        // Only failed uploads with an exception are reported; a failure without one passes on
        // silently.
        if (!task.u()) {
            Exception exception = task.p();
            if (exception != null) {
                String message = exception.getMessage();

                m.a.a_2.a("File Upload Error: " + exception.getMessage());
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
