// Stand-in for the AppLovin ads SDK (not served here): the error of an ad that failed.
package com.applovin.mediation;

public interface MaxError {
}
