package com.minezo.fondons.json;

/**
 * Compile-time constant: code reading it inlines the value, so changing it needs those readers
 * recompiled.
 */
public class AnalyticsConfig {

    //set to true if you want enable to send analytics, otherwise set to false
    public static final boolean ANALYTICS  = false;

}
