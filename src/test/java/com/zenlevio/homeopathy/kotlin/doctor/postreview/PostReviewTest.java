/*
 * Robolectric tests fill in and submit PostReviewActivity, the review form reached through
 * openTile(8), and check four cases: a successful post, a post without a thumbnail, a failed
 * upload, and a name that is too short. fill types the name, picks the media type and advances the
 * main looper's clock so the form's delayed validation runs. pick clicks a media button, checks
 * the request code of the picker it started and feeds a chosen Uri back as the result. Successful
 * posts are verified either on the reviews screen or by querying the reviewscoronapatients
 * collection directly.
 */
package com.zenlevio.homeopathy.kotlin.doctor.postreview;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.names;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.patient.reviews.coronapatients.CPReviewsActivity;
import com.zenlevio.homoeopathy.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostReviewTest {
    /** Types the name, lets the form's real-time check run and picks the media type. */
    private static PostReviewActivity fill(String name, int mediaType) throws Exception {
        PostReviewActivity form = openTile(8);
        ((EditText) form.findViewById(R.id.input_name)).setText(name);
        ((Spinner) form.findViewById(R.id.media_type_spinner)).setSelection(mediaType);
        // Advancing the looper clock by 600 ms, rather than only draining it, also runs callbacks
        // the form schedules with a delay. theFormRefusesAShortName depends on this for the name
        // check that disables submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return form;
    }

    /** Answers the picker the button opens with this file. */
    private static void pick(PostReviewActivity form, int button, int requestCode, Uri picked) {
        form.findViewById(button).performClick();
        // The picker intent started by the click is popped here. Its request code, 7005 for media
        // and 7006 for the thumbnail in these tests, shows which button's handler launched it, and
        // receiveResult then delivers the Uri as if the user had chosen it.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void postedVideoReviewAppearsInThePatientsReviews() throws Exception {
        PostReviewActivity form = fill("Zzrev Sunita", 1);
        // Granting WRITE_EXTERNAL_STORAGE on the application's shadow lets permission checks on
        // the submit path pass without a prompt.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) form.findViewById(R.id.input_mobile_number)).setText("9800000909");
        ((EditText) form.findViewById(R.id.input_comment)).setText("Fever gone in a week");
        File video = new File(form.getCacheDir(), "review.mp4");
        // The video only needs to exist and hold some bytes; the test never inspects its content.
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        pick(form, R.id.addMediaBtn, 7005, Uri.fromFile(video));
        // The gallery app answers with a content URI of its own.
        Uri thumb = Uri.parse("content://com.google.android.apps.photos.contentprovider/0/1/909/ORIGINAL");
        // Registering a supplier gives the content resolver two bytes to return when the form
        // opens this thumbnail URI.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(thumb, () -> new ByteArrayInputStream(new byte[] {4, 5}));
        pick(form, R.id.addThumbBtn, 7006, thumb);

        form.findViewById(R.id.submit).performClick();
        idle();

        // Finishing marks a completed post. The reviews screen is then opened fresh, so the name
        // it shows must come from the stored review rather than from the form.
        assertTrue(form.isFinishing());
        CPReviewsActivity reviews = Launcher.open(new Intent(form, CPReviewsActivity.class));
        List<String> shown = names(reviews.findViewById(R.id.recyclerBookings));
        assertTrue(shown.toString(), shown.contains("Zzrev Sunita"));
    }

    @Test
    public void aVideoReviewWithoutAThumbnailIsPosted() throws Exception {
        PostReviewActivity form = fill("Zzrev Nothumb", 1);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(form.getCacheDir(), "nothumb.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        pick(form, R.id.addMediaBtn, 7005, Uri.fromFile(video));

        form.findViewById(R.id.submit).performClick();
        idle();

        assertTrue(form.isFinishing());
        // With no thumbnail picked, success is checked by querying for a review whose patientName
        // matches; getResult is read right after idle, so the query task must already be complete.
        assertFalse(DB.collection("reviewscoronapatients").whereEqualTo("patientName", "Zzrev Nothumb")
                .get().getResult().isEmpty());
    }

    @Test
    public void aFailedUploadIsReportedAndHidesTheSpinner() throws Exception {
        PostReviewActivity form = fill("Zzrev Gone", 1);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picked video is gone by the time it is uploaded.
        pick(form, R.id.addMediaBtn, 7005, Uri.fromFile(new File(form.getCacheDir(), "deleted.mp4")));

        // The picked file was never written, so the upload fails. The test expects a toast
        // beginning with "Something went wrong: ", the progress indicator back to GONE, and the
        // form still open.
        form.findViewById(R.id.submit).performClick();
        idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong: "));
        assertEquals(View.GONE, form.findViewById(R.id.progressLoading).getVisibility());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theFormRefusesAShortName() throws Exception {
        // Zq has two characters, one fewer than the three the error message demands; media type 4
        // is chosen only to complete the form.
        PostReviewActivity form = fill("Zq", 4);

        assertFalse(form.findViewById(R.id.submit).isEnabled());
        assertEquals("Name must be at least 3 characters", ((EditText) form.findViewById(R.id.input_name)).getError().toString());
        // The disabled submit button is still clicked to show that the click has no effect: the
        // form stays open and no review under that name is stored.
        form.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(form.isFinishing());
        assertTrue(DB.collection("reviewscoronapatients").whereEqualTo("patientName", "Zq")
                .get().getResult().isEmpty());
    }
}
