/*
 * Checks that the splash screen, once set up, starts MainActivity and finishes itself within 1.1
 * seconds of simulated main-looper time.
 */
package com.minezo.fondons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minezo.fondons.activities.ActivitySplash;
import com.minezo.fondons.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void leCompteARebourseOuvreLaListeEtFermeLeSplash() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();

        // idleFor advances the simulated clock and runs every delayed message due within that
        // span. A splash delay longer than 1100 ms would make this test fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // getNextStartedActivity returns the Intent recorded by startActivity without launching
        // anything.
        Intent suivante = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), suivante.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
