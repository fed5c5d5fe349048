// Stand-in for Google Sign-In (not served here): a signed-in account; there is never one here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
