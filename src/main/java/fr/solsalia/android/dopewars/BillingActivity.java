/*
 * Runs the one-time purchase that removes ads and returns the outcome to its caller through
 * setResult. afterViews starts the chain: connect the billing client, look for an existing
 * ad-removal purchase, and only if none is found query the product and launch the store's purchase
 * flow. The flow's outcome comes back through purchasesUpdatedListener. Each end of the chain goes
 * through abort, which on success stores the removedAds preference that isPremium reads, then sets
 * the result code and finishes the screen.
 */
package fr.solsalia.android.dopewars;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity to handle in app billing (to remove the ads).
 */
public class BillingActivity extends BaseActivity {
  public static final String SKU_NOADS = "noads";

  /**
   * These are custom result codes, and RESULT_OK here hides Activity.RESULT_OK, so callers must
   * compare against these values (10 for success, 11 for cancel), not the platform's.
   */
  public static final int
    RESULT_OK = 10,
    RESULT_CANCEL = 11,
    RESULT_REFUND = 12,
    RESULT_RECOVER = 13;

  private BillingClient billingClient;

  TextView tvMessage;

  /**
   * Receives the result of the flow launched by purchase. Purchases that are not completed
   * ad-removal buys are ignored by handlePurchase, so the screen stays open for them.
   */
  private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
    int responseCode = billingResult.getResponseCode();

    if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
      for (Purchase purchase : purchases) {
        handlePurchase(purchase);
      }
    } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
      // Handle an error caused by a user cancelling the purchase flow.
      canceled(getString(R.string.msgUserCanceled));
    } else {
      log("Purchase Error " + billingResult.getDebugMessage());
      canceled();
    }
  };

  /**
   * A null message skips the toast but still cancels.
   */
  private void canceled(String msg) {
    if (msg != null) {
      toast(msg);
    }

    canceled();
  }

  private void canceled() {
    abort(RESULT_CANCEL);
  }

  private void abort(int result) {
    // Only success stores the flag; a cancel leaves any earlier value as it was.
    if (result == RESULT_OK) {
      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putBoolean("removedAds", true);
      editor.apply();
    }

    setResult(result);

    finish();
  }

  /**
   * Once the waiting screen shows, connects to the store.
   */
  void afterViews() {
    // Pending purchases are enabled; they come back in a PENDING state, which handlePurchase does
    // not count as bought.
    billingClient = BillingClient.newBuilder(this)
      .setListener(purchasesUpdatedListener)
      .enablePendingPurchases()
      .build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          log("onBillingSetupFinished");
          checkHasAlreadyBought();
        } else {
          log("onBillingSetupFinished " + billingResult.getResponseCode());
          canceled(getString(R.string.msgNeedStore));
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        log("onBillingServiceDisconnected");
        // A lost connection ends the screen instead of retrying.
        canceled(getString(R.string.msgNeedStore));
      }
    });
  }

  private void getProducts() {
    List<String> skuList = new ArrayList<>();
    skuList.add(SKU_NOADS);
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

    billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
      // Only the first returned product is bought; a null or empty list cancels with a message.
      if (skuDetailsList != null && skuDetailsList.size() > 0) {
        purchase(skuDetailsList.get(0));
      } else {
        // Handle the error
        canceled(getString(R.string.msgAbortPurchase));
      }

    });
  }

  private void purchase(SkuDetails skuDetails) {
    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
      .setSkuDetails(skuDetails)
      .build();
    // The returned code is dropped; the outcome arrives through purchasesUpdatedListener.
    billingClient.launchBillingFlow(BillingActivity.this, flowParams).getResponseCode();
  }

  private void checkHasAlreadyBought() {
    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
      // check if already purchased
      boolean alreadyPurchased = false;

      for (Purchase purchase : purchases) {
        // Every returned purchase is handled, and any completed ad-removal buy counts as already
        // paid, which skips the product query.
        if (handlePurchase(purchase)) {
          alreadyPurchased = true;
        }
      }

      if (!alreadyPurchased) {
        getProducts();
      }
    });
  }

  private boolean handlePurchase(Purchase purchase) {
    // Only PURCHASED entries that include the noads product count; pending ones return false.
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(SKU_NOADS)) {
      // Acknowledge the purchase if it hasn't already been acknowledged.
      if (!purchase.isAcknowledged()) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
          AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        // The acknowledgement runs asynchronously, and the abort below does not wait for it.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            abort(RESULT_OK);
          }
        });
      }

      abort(RESULT_OK);

      return true;
    }

    return false;
  }
}
