/*
 * Walks the fields of R.layout, skips any with no matching XML file in the module's layout
 * directory, and inflates the rest inside a set-up AppCompatActivity, recording each failure's
 * root cause instead of stopping. The failures are asserted as one joined string, and the inflated
 * count must equal the directory's file count.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of src/main/res/layout inflates in an activity with the app's theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // The file path checked below is relative, so the test must run with the module directory
        // as its working directory.
        for (Field f : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts; only the app's own are checked.
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").isFile()) continue;
            try {
                // The parent supplies layout params while attachToRoot false keeps the view out of
                // it.
                inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
                inflated++;
            } catch (Exception | Error e) {
                // The deepest cause is kept because inflation wraps the real failure in outer
                // exceptions.
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failures.add(f.getName() + ": " + root);
            }
        }
        assertEquals("", String.join("\n", failures));
        // Any file in the directory that no R.layout field matched, non-XML files included, makes
        // these counts differ.
        assertEquals(new File("src/main/res/layout").list().length, inflated);
    }
}
