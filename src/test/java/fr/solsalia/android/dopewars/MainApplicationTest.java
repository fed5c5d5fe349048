/*
 * Checks the application object: its typefaces are loaded at startup, premium status follows the
 * removedAds preference, and money is formatted in dollars.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsWithItsTypefacesAndReadsPremiumThroughAppState() {
        // The application Robolectric creates is a MainApplication_, cast here to reach isPremium.
        MainApplication_ application = (MainApplication_) RuntimeEnvironment.getApplication();

        assertNotNull(MainApplication.getBoldTypeface());
        assertNotNull(MainApplication.getCassannetTypeface());
        assertFalse(application.isPremium());

        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("removedAds", true).apply();
        // The preference is written after startup and isPremium now reports true, so the flag is
        // read at call time.
        assertTrue(application.isPremium());
    }

    @Test
    public void formatsMoneyInDollarsAndShortensMillions() {
        // Fetches the application before the static formatMoney calls below.
        RuntimeEnvironment.getApplication();

        assertEquals("$1,234", MainApplication.formatMoney(1234));
        assertEquals("$-1,234", MainApplication.formatMoney(-1234L));
        // 2,500,000,000 is shown as 2,500 with an M suffix. In the line above, a negative sign
        // comes after the dollar sign.
        assertEquals("$2,500M", MainApplication.formatMoney(2_500_000_000L));
    }
}
