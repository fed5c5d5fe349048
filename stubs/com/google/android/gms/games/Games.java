// Stand-in for Google Play Games (not served here): its clients need a signed-in account.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        // Unlike Google Play Games, the client made here keeps no account, and its calls send
        // nothing.
        return new AchievementsClient(signedIn(account));
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(signedIn(account));
    }

    private static GoogleSignInAccount signedIn(GoogleSignInAccount account) {
        if (account == null) {
            throw new IllegalStateException("not signed in");
        }
        return account;
    }
}
