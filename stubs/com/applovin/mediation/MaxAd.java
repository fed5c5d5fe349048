// Stand-in for the AppLovin ads SDK (not served here): an ad that is never shown.
package com.applovin.mediation;

public interface MaxAd {
}
