/*
 * Lets the user pick one file and hands it back to the caller. The file can be a camera photo, an
 * image from the system document picker, or a PDF when the launching intent's "allowpdf" extra is
 * true. Each button starts an outside activity under its own request code. onActivityResult
 * matches that code, builds a Uri, and returnResult sends it back as RESULT_OK data with a
 * "filetype" of "image" or "pdf", then finishes. The camera flow shares state through
 * currentPhotoPath: createImageFile sets it before capture, onSaveInstanceState keeps it across
 * recreation, and the camera result reads it back.
 */
package com.zenlevio.homeopathy.kotlin.commons.getphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.binding.SelectFileActivityBinding;

import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.FilePickerIntents;

import com.zenlevio.homoeopathy.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class SelectFileActivity extends AppCompatActivity {
    /**
     * Absolute path of the latest file created for the camera, kept in the state bundle under
     * "currentPhotoPath" and read when the camera result arrives.
     */
    public String currentPhotoPath;
    /**
     * The constructor fixes these as 1 for the camera, 2 for PDFs and 3 for the image picker;
     * onActivityResult tells results apart only by them, so they must stay distinct.
     */
    private final int cameraRequestCode;
    private final int pdfRequestCode;
    private final int documentRequestCode;
    /**
     * Raw map from boxed view id to the view found for it, created lazily by findViewCached.
     */
    private HashMap viewCache;
    private boolean allowPdf;
    private SelectFileActivityBinding binding;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera was in front gets back the path the camera writes to.
        if (savedInstanceState != null) {
            this.currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        SelectFileActivityBinding inflated = SelectFileActivityBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;

        this.setContentView(binding.getRoot());
        // A missing extra reads as false, so the PDF row is neither shown nor wired.
        this.allowPdf = getIntent().getBooleanExtra("allowpdf", false);
        if (allowPdf) {
             // The PDF row is made visible and its button gets a listener only in this branch; the
             // controls below are wired in every case.
             LinearLayout layPdf = (LinearLayout)this.findViewCached(R.id.layPdf);
            layPdf.setVisibility(View.VISIBLE);
             View pdfButton = this.findViewCached(R.id.btSelectPdf);
            ((Button)pdfButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick( View it) {
                    openPdfPicker();
                }
            });

        }

         View button = this.findViewCached(R.id.btCapturePhoto);
        ((Button)button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                dispatchCameraIntent();
            }
        });
         button = this.findViewCached(R.id.btOpenGallery);
        ((Button)button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                openImagePicker();
            }
        });
         // Closing here never calls setResult, so the caller gets the default canceled result and
         // no "uri" extra.
         button = this.findViewCached(R.id.cross);
        ((ImageView)button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                finish();
            }
        });
         // INVISIBLE hides the preview but keeps its layout space, unlike GONE.
         ImageView ivImage = (ImageView)this.findViewCached(R.id.ivImage);
        ivImage.setVisibility(View.INVISIBLE);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it, a recreated activity would hold a null
        // path when the camera result comes back.
        outState.putString("currentPhotoPath", this.currentPhotoPath);
    }


    /**
     * Creates an empty JPEG in the app's external Pictures directory named "PHOTO_" plus a
     * yyyyMMdd-HHmmss timestamp. createTempFile adds a random number before ".jpg", so two photos
     * in the same second get different names. As a side effect it records the file's path in
     * currentPhotoPath.
     */
    private final File createImageFile() throws IOException {
         String timestamp = DateUtils.INSTANCE.formatDateWithPattern(new Date(), "yyyyMMdd-HHmmss");
         File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
         File image = File.createTempFile("PHOTO_" + timestamp, ".jpg", storageDir);
        this.currentPhotoPath = image.getAbsolutePath();
         return image;
    }

    private final void dispatchCameraIntent() {
         Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When no activity handles IMAGE_CAPTURE the tap does nothing and no file is created.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = this.createImageFile();
            } catch (IOException e) {
                // no capture is started when the file can't be created
            }

            if (photoFile != null) {
                 // FileProvider turns the file into a content Uri the camera app may write to.
                 // Passing it as the "output" extra makes the camera store the full image in that
                 // file instead of returning it in the result intent. getUriForFile throws if no
                 // provider is registered under this authority for the file's directory.
                 Uri photoURI = FileProvider.getUriForFile(this, "com.zenlevio.homoeopathy.fileprovider", photoFile);
                intent.putExtra("output", photoURI);
                this.startActivityForResult(intent, this.cameraRequestCode);
            }
        }

    }

    /**
     * Shows the system document picker limited to openable images; the chosen item comes back
     * under documentRequestCode.
     */
    private final void openImagePicker() {
         Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivityForResult(intent, this.documentRequestCode);
        }

    }

    private final void openPdfPicker() {
         Intent intent = FilePickerIntents.INSTANCE.createPdfPickerIntent();
         // A null intent from the helper fails here with NullPointerException instead of later in
         // resolveActivity.
         Objects.requireNonNull(intent);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivityForResult(intent, this.pdfRequestCode);
        }

    }

    /**
     * Puts the Uri under "uri" and the type label under "filetype" in the result intent, and logs
     * the Uri string first.
     */
    private final void returnResult(Uri uri, String fileTypeString) {
         Intent intent = new Intent();
        Log.i("GetPhoto Image Uri", uri.toString());
        intent.putExtra("uri", uri);
        intent.putExtra("filetype", fileTypeString);
        // The activity closes as soon as a result is set.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * Looks the id up in the cache and falls back to findViewById, storing what it finds. A
     * missing view is stored as null, so each later call searches again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

         View result = (View)this.viewCache.get(id);
        if (result == null) {
            result = this.findViewById(id);
            this.viewCache.put(id, result);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        
        // Canceled results leave the activity open with nothing returned, so the user can choose
        // again.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            if (requestCode == this.cameraRequestCode) {
                 String photoPath = this.currentPhotoPath;

                 Uri photoUri = Uri.parse(photoPath);
                 Uri fileUri = Uri.fromFile(new File(photoUri.toString()));
                this.returnResult(fileUri, "image");
            } else if (requestCode == this.documentRequestCode) {
                // Picker results carry the chosen document's content Uri in getData; a missing
                // intent or Uri throws NullPointerException.
                uri = intent != null ? intent.getData() : null;
                 Objects.requireNonNull(uri);
                this.returnResult(uri, "image");
            } else if (requestCode == this.pdfRequestCode) {
                uri = intent != null ? intent.getData() : null;
                 Objects.requireNonNull(uri);
                this.returnResult(uri, "pdf");
            }
        }

    }

    /**
     * Request codes are set here rather than as constants, one per kind of outside activity.
     */
    public SelectFileActivity() {
        super();
        this.cameraRequestCode = 1;
        this.pdfRequestCode = 2;
        this.documentRequestCode = 3;
    }
}
