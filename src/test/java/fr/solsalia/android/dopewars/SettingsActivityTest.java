/*
 * Tests of the settings screen. They check which game lengths and purchase entries a free or
 * premium player sees, that the about entries open dialogs and copy wallet strings, which intents
 * feedback, rating and privacy send, and whether banner ads appear. The helpers open, fragment and
 * click are also used by BillingActivityTest. Premium is set by writing removedAds true to the
 * default preferences and then opening a fresh SettingsActivity.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static PreferenceFragmentCompat fragment(SettingsActivity activity) {
        // The preference fragment lives in the R.id.settings container.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    static void click(SettingsActivity activity, String key) {
        PreferenceFragmentCompat fragment = fragment(activity);
        // Calls onPreferenceTreeClick directly rather than tapping a row, which reaches the same
        // handling without a laid-out list. Idling then lets dialogs and started intents appear.
        fragment.onPreferenceTreeClick(fragment.findPreference(key));
        ShadowLooper.idleMainLooper();
    }

    private static Dialog dialog(SettingsActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void gameLengthsOfferNoEndOnlyToPremiumPlayers() {
        ListPreference nbDays = fragment(open()).findPreference("nbDays");
        // A free player gets five lengths, with 30 selected.
        assertArrayEquals(new CharSequence[]{"30", "60", "90", "120", "365"}, nbDays.getEntryValues());
        assertEquals("30", nbDays.getValue());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("removedAds", true).apply();
        PreferenceFragmentCompat premium = fragment(open());
        nbDays = premium.findPreference("nbDays");
        // A premium player gets a sixth entry, "-1", the no-end length that Game.newGame(-1)
        // accepts.
        assertEquals("-1", nbDays.getEntryValues()[5].toString());
        assertEquals(6, nbDays.getEntries().length);
        Preference removeAds = premium.findPreference("removedAds");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.removedAdsOk), removeAds.getTitle());
        // For a premium player the remove-ads entry is retitled and disabled, and restorePurchase
        // is hidden.
        assertFalse(removeAds.isEnabled());
        assertFalse(premium.findPreference("restorePurchase").isVisible());
    }

    @Test
    public void aboutEntriesOpenTheirDialogsAndDonateCopiesWallets() {
        SettingsActivity activity = open();
        for (String key : new String[]{"pbtn_changelog", "pbtn_instructions", "pbtn_credits"}) {
            click(activity, key);
            // Each dialog's tag is its key without the five-character "pbtn_" prefix, e.g.
            // pbtn_credits becomes credits.
            assertTrue(key, dialog(activity, key.substring(5)).isShowing());
        }

        click(activity, "pbtn_donate");
        Dialog donate = dialog(activity, "donate");
        // Buttons and wallet strings are paired by index.
        int[] buttons = {R.id.btn_copy_btc, R.id.btn_copy_eth, R.id.btn_copy_sol};
        int[] wallets = {R.string.wallet_btc, R.string.wallet_eth, R.string.wallet_sol};
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < buttons.length; i++) {
            donate.findViewById(buttons[i]).performClick();
            // Each click replaces the primary clip, so it is checked after every button.
            assertEquals(activity.getString(wallets[i]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(activity.getString(R.string.wallet_to_clipboard), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void feedbackRateAndPrivacyLeaveForOtherAppsAndOkCloses() {
        SettingsActivity activity = open();

        click(activity, "pbtn_feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser and carried in its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.email_contact), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(activity, "pbtn_rateus");
        assertEquals("market://details?id=fr.solsalia.android.dopewars",
            shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, "pbtn_privacy");
        assertEquals(activity.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());

        // The OK button closes the settings screen.
        activity.findViewById(R.id.btn_prefs_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAFreePlayerGetsAds() {
        View banner = open().findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A free player gets a visible banner container holding one child view.
        assertEquals(1, ((android.view.ViewGroup) banner).getChildCount());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("removedAds", true).apply();
        banner = open().findViewById(R.id.adViewContainer);
        assertEquals(View.GONE, banner.getVisibility());
        // A premium player gets the container hidden and empty.
        assertEquals(0, ((android.view.ViewGroup) banner).getChildCount());

        // no interstitial is loaded for a premium player, nor shown when the score screen closes
        Intent over = new Intent().putExtra("score", 10L).putExtra("nbdays", 30);
        // Goes through create to destroy with nothing asserted, so this only requires that these
        // steps finish without an exception.
        Robolectric.buildActivity(GameOverActivity_.class, over).setup().destroy();
    }
}
