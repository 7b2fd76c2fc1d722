package com.zenlevio.homeopathy.kotlin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.zenlevio.homeopathy.kotlin.patient.PatientScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Not a surefire test (name): run by {@link RunMain}. Starts the launcher as a signed-in patient and prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrinter {
    @Test
    public void print() throws Exception {
        PatientScreens.signIn(PatientScreens.patient("+919999900001", "Asha Verma"));
        Activity screen = Launcher.start();
        // This is null when the reached screen has no toolbar, and an empty title is printed then.
        Toolbar toolbar = screen.findViewById(com.zenlevio.homoeopathy.R.id.toolbar);
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + screen.getClass().getName());
        System.out.println("[toolbar] " + (toolbar == null ? "" : toolbar.getTitle()));
        System.out.println("[texts]" + texts);
    }

    /** Appends the text of every visible TextView under the view, each after " | ". */
    public static void collectTexts(View view, StringBuilder out) {
        // A hidden parent hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their text is collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
