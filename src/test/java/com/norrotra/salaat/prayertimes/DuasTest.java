/*
 * Robolectric tests of the duas screen that compare each shown body with the asset
 * duas/file<id>.txt. shown folds title, counter, body match and arrow visibility into one string,
 * so each state is checked by a single assertEquals.
 */
package com.norrotra.salaat.prayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norrotra.salaat.prayertimes.activity.ActivityDuas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DuasTest {
    /**
     * Decodes as UTF-8 because the assets hold non-ASCII text; try-with-resources closes the
     * stream.
     */
    static String asset(int id) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("duas/file" + id + ".txt")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Title, counter, whether the body is the dua's asset, and which arrows show. */
    static String shown(ActivityDuas duas, int id) throws IOException {
        return ((TextView) duas.findViewById(R.id.txt_title)).getText() + " "
                + ((TextView) duas.findViewById(R.id.txt_counter)).getText() + " "
                + ((TextView) duas.findViewById(R.id.txt_data)).getText().toString().equals(asset(id)) + " "
                + (duas.findViewById(R.id.img_slider_previous).getVisibility() == View.VISIBLE) + " "
                + (duas.findViewById(R.id.img_slider_next).getVisibility() == View.VISIBLE);
    }

    static void tap(ActivityDuas duas, int arrow) {
        duas.findViewById(arrow).performClick();
        // Advances the main looper 150 ms so whatever the click posted within that time, such as
        // the slide, has run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void arrowsSlideThroughTheDuasAndHideAtTheEnds() throws IOException {
        ActivityDuas duas = Robolectric.buildActivity(ActivityDuas.class).setup().get();
        // Fresh screen: first dua, counter 1/99, previous arrow hidden, next arrow shown.
        assertEquals("1.للصباح والمساء 1/99 true false true", shown(duas, 1));
        tap(duas, R.id.img_slider_next);
        assertEquals("2.في وقت الصعوبة عند النوم 2/99 true true true", shown(duas, 2));
        tap(duas, R.id.img_slider_previous);
        assertEquals("1.للصباح والمساء 1/99 true false true", shown(duas, 1));
        tap(duas, R.id.img_slider_next);
        // A click with no idle before the next tapped one: two quick back taps from dua 2 must
        // still stop at dua 1.
        duas.findViewById(R.id.img_slider_previous).performClick();
        tap(duas, R.id.img_slider_previous);
        assertEquals("1.للصباح والمساء 1/99 true false true", shown(duas, 1));
        // 98 taps from dua 1 reach dua 99, where the next arrow hides and the previous one shows.
        for (int id = 2; id <= 99; id++) {
            tap(duas, R.id.img_slider_next);
        }
        assertEquals("99.عندما تعب من الحياة أو مكتئب 99/99 true true false", shown(duas, 99));
    }

    @Test
    public void everyDuaHasItsText() throws IOException {
        for (int id = 1; id <= 99; id++) {
            // Trimming makes a file of only whitespace fail too.
            assertFalse(asset(id).trim().isEmpty());
        }
    }
}
