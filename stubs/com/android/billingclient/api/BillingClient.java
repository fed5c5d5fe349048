// Stand-in for Google Play Billing (not served here). It connects at once and sells nothing: the
// store holds no purchase of this user unless test code adds one to PURCHASES, and every purchase
// flow ends with USER_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The purchases that the store knows of for this user. */
    public static final List<Purchase> PURCHASES = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Calls back at once with OK, while the library connects asynchronously.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        // Ignores the type, and callers get a copy of PURCHASES.
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(PURCHASES));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails());
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the listener gets USER_CANCELED and a null list, then OK is
        // returned.
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // An unknown token gives ITEM_NOT_OWNED, and a match edits that purchase in PURCHASES.
        for (Purchase purchase : PURCHASES) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                try {
                    purchase.acknowledge();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
