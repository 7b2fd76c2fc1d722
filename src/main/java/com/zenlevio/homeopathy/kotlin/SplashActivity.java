/*
 * Shows an animated splash image, then after a three-second timer opens the patient home screen
 * and finishes. onResume starts the timer and onPause cancels it. Leaving the screen before the
 * delay stops the navigation, and returning starts the full wait again.
 */
package com.zenlevio.homeopathy.kotlin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.SplashActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class SplashActivity extends AppCompatActivity {
    public SplashActivityBinding binding;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivityBinding inflate = SplashActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "SplashActivityBinding.inflate(layoutInflater)");
        binding = inflate;
        // checkNotNullExpressionValue above already throws on a null binding, so the throwing
        // branch after this block is not reached in practice.
        if (inflate != null) {
            setContentView(inflate.getRoot());
            RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            // Glide loads the drawable by resource id into splashImage and plays it as an
            // animation, tied to this activity's lifecycle.
            Glide.with(this).load(Integer.valueOf(R.drawable.splash_gif)).into(binding.splashImage);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * A cancelled Timer cannot schedule again, so onResume makes a new one after onPause.
     */
    public SplashActivity() {
        timer = new Timer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        // Opens the patient home screen after the splash delay
        timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                             // This runs on the Timer's background thread, 3000 ms
                                             // after scheduling. finish removes the splash so Back
                                             // does not return to it.
                                             Intent intent = new Intent(SplashActivity.this, PatientHomeActivity.class);
                                             SplashActivity.this.startActivity(intent);
                                             SplashActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                             SplashActivity.this.finish();
                                         }
                                     }, 3000);
    }

    @Override
    protected void onPause() {
        // Cancelling drops the pending task, so no navigation fires while paused.
        timer.cancel();
        super.onPause();
    }
}
