/*
 * Checks that every view-binding class in app.ui.binding builds its view tree under the app theme.
 * It lists the compiled class files beside GridBinding and loads each one whose name ends in
 * "Binding". Each one's static inflate method is called by reflection, except GridBinding, which
 * is bound to an inflated profile_fragment layout instead. Failures are collected rather than
 * thrown, so one run reports every broken binding, and a final count check keeps an empty or
 * partial listing from passing.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import com.zenlevio.homoeopathy.R;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding class inflates (or binds) its layout: all the views it looks up are there, of its classes. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Reading the folder of GridBinding's class file works only while the test classes sit in
        // a directory on disk; a URI inside a jar does not map to a File.
        String[] names = new File(GridBinding.class.getResource("GridBinding.class").toURI()).getParentFile().list();
        // The theme wrapper lets layouts that use theme attributes resolve them during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // With attachToRoot false the parent only supplies layout params, and no view is added to
        // it.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.replace(".class", ""));
            try {
                Object binding;
                if (type == GridBinding.class) {
                    binding = GridBinding.bind(inflater.inflate(R.layout.profile_fragment, parent, false));
                } else {
                    // Each binding class is expected to expose a static inflate(LayoutInflater,
                    // ViewGroup, boolean), so invoke takes a null receiver.
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = inflate.invoke(null, inflater, parent, false);
                }
                assertNotNull(binding);
                bound++;
            } catch (Exception | Error e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(type.getSimpleName() + ": " + cause);
            }
        }
        if (!failed.isEmpty()) {
            fail(String.join("\n", failed));
        }
        // The floor of 62 fails the run if the listing finds fewer binding classes than that, for
        // instance none at all.
        assertTrue("bindings found: " + bound, bound >= 62);
    }
}
