// Stand-in for the AppLovin ads SDK (not served here): the configuration it starts with.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
