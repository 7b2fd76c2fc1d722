// Stand-in for com.google.firebase.storage.StorageReference: a path on the stand-in file server (files dir/storage/<path>).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the file into the server's storage; the upload is done when the task completes. */
    public UploadTask putFile(Uri uri) {
        // The SDK uploads in the background; this stub copies on the calling thread, so the
        // returned task is already complete.
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        Context context = FirebaseApp.getInstance().getApplicationContext();
        File file = storedFile();
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            file.delete();
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /** The stored file's file:// URI; fails if nothing was stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = storedFile();
        if (!file.isFile()) {
            // The SDK fails here with a StorageException; this stub fails with
            // FileNotFoundException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        // The SDK gives an https URL; this stub gives a local file URI.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File storedFile() {
        File root = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage");
        return new File(root, path);
    }
}
