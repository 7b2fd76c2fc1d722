package com.zenlevio.homeopathy.kotlin.util;

import android.net.Uri;

import d.d.a.b.j.e_2;
import d.d.a.b.j.k_2;

import j.n.c.h_2;

/**
 * Final step for uploadFile that delivers the download URL text or an error.
 */
final class FileUploadCompleteListener<TResult> implements e_2<Uri> {
    final FileUploadHelper.UploadCallback callback;

    @Override
    public final void a(k_2<Uri> task) {
        h_2.e(task, "task");
        if (task.u()) {
            Uri result = task.q();
            String uri = result.toString();
            h_2.d(uri, "task.result.toString()");
            if (callback != null) {
                callback.onUploadSuccess(uri);
            }
        } else {

            // On failure the message is built from the task result rather than its exception.
            m.a.a_2.a("File Url Get Error : " + task.q() );
            if (callback != null) {
                FileUploadHelper.UploadCallback uploadCallback = this.callback;
                String message = task.q().toString();
                uploadCallback.onUploadError(message);
            }
        }
    }

    FileUploadCompleteListener(FileUploadHelper.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }
}
