// Stand-in for Google Play services (not served here): an OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String uri) {
    }
}
