/*
 * Captures a handwritten signature and uploads it as an image for the signed-in user. On creation
 * it asks for storage write permission, then wires the pad so that Save and Clear are enabled only
 * while the pad holds strokes. Save sends the pad's bitmap through the upload helper. On success
 * the activity returns RESULT_OK and closes; on failure it shows a toast and stays open.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.auth.FirebaseAuth;
import com.zenlevio.homeopathy.kotlin.util.FileUploadHelper;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.SignActivityBinding;

import java.util.UUID;

public class SignatureActivity extends Activity {
    private SignActivityBinding binding;
    /**
     * Holds only the permission that requestStoragePermission also checks by its literal string.
     */
    private static String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Requests only when the permission is missing. Request code 1 must match the check in
     * onRequestPermissionsResult, and the answer goes to the activity passed in.
     */
    public static void requestStoragePermission(Activity activity) {
        //Check if the storage permission has been granted
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request does not block: the layout and listeners are set up whatever the user
        // answers, and a denial only produces a toast later.
        SignatureActivity.requestStoragePermission(this);
        // The binding keeps no root, so the layout is inflated here and bound.
        View root = getLayoutInflater().inflate(R.layout.sign_activity, null);
        setContentView(root);
        binding = SignActivityBinding.bind(root);
        // The pad's state events drive both buttons, so they cannot act on an empty pad once the
        // pad has reported a clear.
        binding.signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                binding.saveButton.setEnabled(true);
                binding.clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                binding.saveButton.setEnabled(false);
                binding.clearButton.setEnabled(false);
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the pad reports the clear, onClear above disables both buttons again.
                binding.signaturePad.clear();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap signatureBitmap = binding.signaturePad.getSignatureBitmap();
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                UUID uuid = UUID.randomUUID();

                // Each save gets a fresh object path, userId/sign/uuid, with the same uuid passed
                // again as the next argument. The returned url is not handed back, and the caller
                // receives only RESULT_OK.
                FileUploadHelper.instance.uploadBitmap(signatureBitmap, "photos", userId+"/sign/"+uuid.toString(), uuid.toString(), 0, SignatureActivity.this, new FileUploadHelper.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onUploadError(String error) {
                        // The activity stays open with the signature intact, so the user can press
                        // Save again.
                        Toast.makeText(SignatureActivity.this, "Something went wrong: "+error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from requestStoragePermission. An empty grantResults, as when the request
        // is interrupted, is also treated as a denial.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
        }
    }
}
