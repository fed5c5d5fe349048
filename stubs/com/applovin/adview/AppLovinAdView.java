// Stand-in for the AppLovin ads SDK (not served here): an older banner view that shows nothing.
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppLovinAdView extends View {
    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner: there is none to load. */
    public void a() {
    }
}
