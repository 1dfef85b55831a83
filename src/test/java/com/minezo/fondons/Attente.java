/*
 * Polls a condition while letting both the main looper and background threads progress, failing
 * after 15 seconds of real time.
 */
package com.minezo.fondons;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Fait tourner le fil principal jusqu'à ce que la condition soit vraie (tâches réseau en cours). */
public final class Attente {

    public static void jusqua(Callable<Boolean> condition) throws Exception {
        long limite = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round advances simulated time by 20 ms so posted results run, then sleeps 20 ms
            // of real time so AsyncTask threads and server replies can arrive. The condition is
            // checked only after idling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("Condition non atteinte à temps");
            }
            Thread.sleep(20);
        }
    }
}
