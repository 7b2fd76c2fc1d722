/*
 * Last step of the file upload chain. On success it passes the download URL string to the
 * callback. On failure it logs through Timber and passes the exception message. With a null
 * callback nothing is reported, though a failure is still logged.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

final class FileUploadCompleteListener<TResult> implements OnCompleteListener<Uri> {
    final FileUploadHelper.UploadCallback callback;

    @Override
    public final void onComplete(Task<Uri> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            // The result is the URL from getDownloadUrl, not the upload snapshot, because this
            // listener is attached after FileUploadErrorContinuation.
            Uri result = task.getResult();
            String uri = result.toString();
            Intrinsics.checkNotNullExpressionValue(uri, "task.result.toString()");
            if (callback != null) {
                callback.onUploadSuccess(uri);
            }
        } else {

            // A failed upload or download URL request: the message is the task's exception's.
            Timber.d("File Url Get Error : " + task.getException() );
            if (callback != null) {
                String message = task.getException().getMessage();
                callback.onUploadError(message);
            }
        }
    }

    FileUploadCompleteListener(FileUploadHelper.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }
}
