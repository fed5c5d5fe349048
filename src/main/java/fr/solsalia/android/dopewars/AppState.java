package fr.solsalia.android.dopewars;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * Typed access to the application's state in the default SharedPreferences.
 */
public final class AppState extends SharedPreferencesHelper {

    public AppState(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * True once the purchase that removes the ads is made; BillingActivity writes this key.
     */
    public BooleanPrefField premium() {
        return booleanField("removedAds", false);
    }
}
