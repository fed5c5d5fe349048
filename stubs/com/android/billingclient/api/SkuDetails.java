// Stand-in for Google Play Billing (not served here): a product that the store sells.
package com.android.billingclient.api;

public class SkuDetails {
}
