/*
 * Application subclass that lazily creates one Google Analytics tracker for the whole app, using
 * the tracking id from resources.
 */
package com.minezo.fondons.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.minezo.fondons.R;
import com.minezo.fondons.json.AnalyticsConfig;

/**
 * Application de Fondons : fournit le tracker Google Analytics aux activités.
 */
public class Analytics extends Application {

    private Tracker mTracker;

    //Le tracker n'est créé que si l'envoi des statistiques est activé dans AnalyticsConfig
    synchronized public Tracker getTracker() {
        // synchronized stops two concurrent callers from each creating a tracker. When
        // AnalyticsConfig.ANALYTICS is false the field stays null, so callers must handle a null
        // tracker.
        if (AnalyticsConfig.ANALYTICS && mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
