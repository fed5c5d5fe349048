// Stand-in for the old Google Analytics SDK (not served here): records nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void setDebug(boolean debug) {
    }
}
