package com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.ui.binding.SignActivityBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Saves a drawn signature to the public Pictures folder as a JPEG and as SVG, reporting each
 * result separately with a toast.
 */
public final class SignatureActivity_ extends AppCompatActivity {
   private SignActivityBinding binding;
   private final int permissionRequestCode = 1;
   private final String[] permissions;

   public SignatureActivity_() {
      this.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
   }

   /**
    * Broadcasts the file so gallery apps list it without a rescan of the whole device.
    */
   private final void notifyMediaScanner(File photo) {
      Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      Uri contentUri = Uri.fromFile(photo);
      mediaScanIntent.setData(contentUri);
      this.sendBroadcast(mediaScanIntent);
   }

   public final boolean saveSignatureImage(Bitmap signature) {
      try {
         File path = this.getSignatureDirectory("SignaturePad");
         // The millisecond timestamp keeps file names apart, for example
         // Signature_1700000000000.jpg; two saves within the same millisecond would use the same
         // name.
         String fileName = String.format("Signature_%d.jpg", System.currentTimeMillis());
         File photo = new File(path, fileName);
         this.writeBitmapToFile(signature, photo);
         this.notifyMediaScanner(photo);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   public final boolean saveSignatureSvg(String signatureSvg) {
      try {
         File path = this.getSignatureDirectory("SignaturePad");
         String fileName = String.format("Signature_%d.svg", System.currentTimeMillis());
         File svgFile = new File(path, fileName);
         FileOutputStream stream = new FileOutputStream(svgFile);
         // Closing the writer first flushes its buffered characters into the stream; the stream is
         // then flushed and closed again.
         OutputStreamWriter writer = new OutputStreamWriter(stream);
         writer.write(signatureSvg);
         writer.close();
         stream.flush();
         stream.close();
         this.notifyMediaScanner(svgFile);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   public final File getSignatureDirectory(String albumName) {
      File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
      // mkdirs also returns false when the folder already exists, so this log line appears on
      // every save after the first and the path is returned either way.
      if (!path.mkdirs()) {
         Log.e("SignaturePad", "Directory not created");
      }

      return path;
   }

   public final void writeBitmapToFile(Bitmap bitmap, File output) throws IOException {
      // Draws onto a new opaque copy because JPEG has no alpha; transparent areas of the pad would
      // otherwise not come out white.
      Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(newBitmap);
      // -1 is the ARGB int 0xFFFFFFFF, opaque white.
      canvas.drawColor(-1);
      // Float.MIN_VALUE is the smallest positive float, not zero, so this places the signature at
      // effectively the origin.
      canvas.drawBitmap(bitmap, Float.MIN_VALUE, Float.MIN_VALUE, null);
      OutputStream out = new FileOutputStream(output);
      // Quality 80 on the 0 to 100 JPEG scale.
      newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
      out.close();
   }

   public final void requestStoragePermission(Activity activity) {
      if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
         ActivityCompat.requestPermissions(activity, this.permissions, this.permissionRequestCode);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding is inflated but never passed to setContentView here.
      this.binding = SignActivityBinding.inflate(this.getLayoutInflater());
      this.requestStoragePermission(this);

      this.binding.signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
         @Override
         public void onSigned() {
            Button button = SignatureActivity_.this.binding.saveButton;
            button.setEnabled(true);
            button = SignatureActivity_.this.binding.clearButton;
            button.setEnabled(true);
         }

         @Override
         public void onClear() {
            Button button = SignatureActivity_.this.binding.saveButton;
            button.setEnabled(false);
            button = SignatureActivity_.this.binding.clearButton;
            button.setEnabled(false);
         }

         @Override
         public void onStartSigning() {
            // Shows a toast at the start of each stroke.
            Toast.makeText(SignatureActivity_.this, "OnStartSigning", Toast.LENGTH_SHORT).show();
         }
      });

      this.binding.clearButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            SignatureActivity_.this.binding.signaturePad.clear();
         }
      });

      this.binding.saveButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Bitmap signatureBitmap = SignatureActivity_.this.binding.signaturePad.getSignatureBitmap();
            // The bitmap and the SVG are saved independently; one failing does not stop the other.
            if (SignatureActivity_.this.saveSignatureImage(signatureBitmap)) {
               Toast.makeText(SignatureActivity_.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(SignatureActivity_.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
            }

            if (SignatureActivity_.this.saveSignatureSvg(SignatureActivity_.this.binding.signaturePad.getSignatureSvg())) {
               Toast.makeText(SignatureActivity_.this, "SVG Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(SignatureActivity_.this, "Unable to store the SVG signature", Toast.LENGTH_SHORT).show();
            }

         }
      });
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // An empty grantResults array counts as a denial.
      if (requestCode == this.permissionRequestCode && (grantResults.length <= 0 || grantResults[0] != 0)) {
         Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
      }
   }
}
