package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Final step for uploadFile that delivers the download URL text or an error.
 */
final class FileUploadCompleteListener<TResult> implements OnCompleteListener<Uri> {
    final FileUploadHelper.UploadCallback callback;

    @Override
    public final void onComplete(Task<Uri> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Uri result = task.getResult();
            String uri = result.toString();
            Intrinsics.checkNotNullExpressionValue(uri, "task.result.toString()");
            if (callback != null) {
                callback.onUploadSuccess(uri);
            }
        } else {

            // On failure the message is built from the task result rather than its exception.
            Timber.d("File Url Get Error : " + task.getResult() );
            if (callback != null) {
                FileUploadHelper.UploadCallback uploadCallback = this.callback;
                String message = task.getResult().toString();
                uploadCallback.onUploadError(message);
            }
        }
    }

    FileUploadCompleteListener(FileUploadHelper.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }
}
