// Stand-in for Google Analytics' Tracker (its implementation is not served here): sends nothing.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
