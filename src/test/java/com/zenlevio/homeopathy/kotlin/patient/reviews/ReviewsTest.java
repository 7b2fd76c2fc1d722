/*
 * Robolectric tests of the reviews hub and its two in-app review lists. openReviews taps home tile
 * 6 for a fresh patient and opens ReviewsActivity, whose grid rows lead either to a screen of this
 * app or to a view intent with a web address. The corona-patient test stores four reviews, one per
 * media type, then checks their order, their row layouts and the intent each row's media opens.
 * The clinic tests store two reviews in the reviews collection, or none, then check order, rating
 * and the empty view. The @After method deletes the fixed clinic IDs so that later tests start
 * with no clinic reviews.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews;

import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.row;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapHomeTile;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapRow;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.commons.imageslider.ImageSliderActivity;
import com.zenlevio.homeopathy.kotlin.model.CoronaPatientReview;
import com.zenlevio.homeopathy.kotlin.model.Review;
import com.zenlevio.homeopathy.kotlin.patient.reviews.coronapatients.CPReviewsActivity;
import com.zenlevio.homeopathy.kotlin.patient.reviews.niramaya.NiramayaReviewsActivity;
import com.zenlevio.homoeopathy.R;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    private static final String[] CLINIC_REVIEW_IDS = {"review-i6-old", "review-i6-new"};

    /** Opens the reviews screen from the patient home of the patient with this phone. */
    private static ReviewsActivity openReviews(String phone) throws Exception {
        Intent intent = tapHomeTile(patient(phone, "Review Reader"), 6);
        assertEquals(ReviewsActivity.class.getName(), intent.getComponent().getClassName());
        return Launcher.open(intent);
    }

    @After
    public void removeClinicReviews() {
        for (String id : CLINIC_REVIEW_IDS) {
            // Runs after every test, including those that stored nothing. Deleting a Firestore
            // document that does not exist is not an error.
            FirebaseFirestore.getInstance().collection("reviews").document(id).delete();
        }
    }

    @Test
    public void sourcesOpenTheirScreensAndPages() throws Exception {
        ReviewsActivity reviews = openReviews("+919800000631");
        // Rows 0 and 3 name activities of this app. Rows 1, 2 and 4 are checked only by the
        // address they carry.
        assertEquals(CPReviewsActivity.class.getName(), tapRow(reviews, R.id.grid, 0).getComponent().getClassName());
        assertEquals("https://g.co/kgs/EXAMPLE", tapRow(reviews, R.id.grid, 1).getDataString());
        assertEquals("https://www.practo.com/city/clinic/example-clinic/reviews", tapRow(reviews, R.id.grid, 2).getDataString());
        assertEquals(NiramayaReviewsActivity.class.getName(), tapRow(reviews, R.id.grid, 3).getComponent().getClassName());
        assertEquals("https://www.youtube.com/channel/CHANNEL_ID/videos", tapRow(reviews, R.id.grid, 4).getDataString());
    }

    @Test
    public void coronaPatientReviewsShowNewestFirstAndOpenTheirMedia() throws Exception {
        String[] names = {"Image Patient", "Audio Patient", "Video Patient", "Link Patient"};
        String[] urls = {"file:///reviews/i6/photo.jpg", "file:///reviews/i6/voice.mp3", "file:///reviews/i6/clip.mp4",
                "https://www.youtube.com/watch?v=i6review"};
        for (int i = 0; i < names.length; i++) {
            CoronaPatientReview review = new CoronaPatientReview();
            review.setPatientName(names[i]);
            review.setText("Recovered well " + i);
            review.setUrl(urls[i]);
            // urlType runs 1 to 4 by index. The clicks below expect 1 to open the image slider, 2
            // audio, 3 video and 4 a plain view intent with no type.
            review.setUrlType(i + 1);
            // Far ahead, so these come before anything other tests store.
            review.setDateAdded(new Date(4102488000000L - i * 86400000L));
            FirebaseFirestore.getInstance().collection("reviewscoronapatients").document("cp-i6-" + i).set(review);
        }
        ReviewsActivity reviews = openReviews("+919800000632");
        CPReviewsActivity screen = Launcher.open(tapRow(reviews, R.id.grid, 0));
        // This test never signs in itself, so this checks that reaching the list leaves a user
        // signed in.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        RecyclerView list = screen.findViewById(R.id.recyclerBookings);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.name));
        }
        assertEquals("01/01/2100", text(row(list, 0), R.id.dateAdded));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.audioLayout).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.playLayout).getVisibility());

        // The expected MIME type for each row. The image row is checked by its images extra
        // instead, and the link row has no type.
        String[] types = {null, "audio/*", "video/*", null};
        for (int i = 0; i < names.length; i++) {
            row(list, i).findViewById(R.id.frameLayout).performClick();
            // Each click is read at once. A click that started nothing leaves opened null, and the
            // next line then fails.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (i == 0) {
                assertEquals(ImageSliderActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(urls[0], opened.getStringArrayListExtra("images").get(0));
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(urls[i], opened.getDataString());
                assertEquals(types[i], opened.getType());
            }
        }
    }

    @Test
    public void clinicReviewsShowNewestFirst() throws Exception {
        String[] names = {"Old Reviewer", "New Reviewer"};
        for (int i = 0; i < names.length; i++) {
            Review review = new Review();
            review.setPatientName(names[i]);
            review.setText("Good care " + i);
            review.setRating(3 + i);
            // One day apart, so index 1 is the newer one. It must come first, with rating 3 + 1 =
            // 4.
            review.setDateAdded(new Date(1600000000000L + i * 86400000L));
            FirebaseFirestore.getInstance().collection("reviews").document(CLINIC_REVIEW_IDS[i]).set(review);
        }
        ReviewsActivity reviews = openReviews("+919800000633");
        NiramayaReviewsActivity screen = Launcher.open(tapRow(reviews, R.id.grid, 3));

        assertEquals(View.GONE, screen.findViewById(R.id.viewEmpty).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerPatients);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("New Reviewer", text(first, R.id.ratingItemName));
        assertEquals("Good care 1", text(first, R.id.ratingItemText));
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.ratingItemRating)).getRating(), 0f);
        assertEquals("Old Reviewer", text(row(list, 1), R.id.ratingItemName));
    }

    @Test
    public void clinicReviewsShowTheEmptyViewWhenThereAreNone() throws Exception {
        ReviewsActivity reviews = openReviews("+919800000634");
        NiramayaReviewsActivity screen = Launcher.open(tapRow(reviews, R.id.grid, 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewEmpty).getVisibility());
        // Relies on the @After cleanup having removed the IDs the previous clinic test stored.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerPatients)).getAdapter().getItemCount());
    }
}
