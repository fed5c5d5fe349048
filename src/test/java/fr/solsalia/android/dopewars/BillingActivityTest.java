/*
 * Robolectric tests of the ad-removal purchase screen. With no purchase recorded, it finishes as
 * cancelled and leaves the ads on. With a recorded purchase, it reports success, acknowledges the
 * purchase and sets the removedAds preference, which the settings screen then shows. Purchases are
 * staged through the static BillingClient.PURCHASES list, which is emptied after each test.
 */
package fr.solsalia.android.dopewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @After
    public void forgetPurchases() {
        // PURCHASES is static, so without this the purchase added by one test would still be
        // listed when the next test builds BillingActivity_.
        BillingClient.PURCHASES.clear();
    }

    /**
     * Reads the flag from the default shared preferences of the test application. It gives false
     * when the key was never written, so a fresh run counts as having ads.
     */
    private static boolean removedAds() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getBoolean("removedAds", false);
    }

    @Test
    public void leavingThePurchaseFlowCancelsAndKeepsTheAds() {
        // PURCHASES is empty here, and setup alone brings the activity to a finished, cancelled
        // state with no user input in between.
        BillingActivity_ activity = Robolectric.buildActivity(BillingActivity_.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(BillingActivity.RESULT_CANCEL, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.msgUserCanceled), ShadowToast.getTextOfLatestToast());
        assertFalse(removedAds());
    }

    @Test
    public void aPurchaseRemovesTheAdsAndSettingsShowsIt() throws Exception {
        SettingsActivity settings = SettingsActivityTest.open();
        SettingsActivityTest.click(settings, "restorePurchase");
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(BillingActivity_.class.getName(), request.getComponent().getClassName());

        // The purchase is added to the list before the billing screen is built, so it is already
        // there while setup runs.
        Purchase purchase = new Purchase(
            "{\"productId\":\"noads\",\"purchaseState\":1,\"purchaseToken\":\"token\"}", "signature");
        BillingClient.PURCHASES.add(purchase);
        // Built from the intent that Settings started, so the same intent can be used below to
        // route the result back.
        BillingActivity_ billing = Robolectric.buildActivity(BillingActivity_.class, request).setup().get();

        assertEquals(BillingActivity.RESULT_OK, shadowOf(billing).getResultCode());
        assertTrue(purchase.isAcknowledged());
        assertTrue(removedAds());

        // Hands the billing result back to Settings by hand. Idling the looper lets the posted
        // toast and the preference retitle run before the checks.
        shadowOf(settings).receiveResult(request, BillingActivity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.msgPurchaseOK), ShadowToast.getTextOfLatestToast());
        assertEquals(settings.getString(R.string.removedAdsOk),
            SettingsActivityTest.fragment(settings).findPreference("removedAds").getTitle());
    }
}
