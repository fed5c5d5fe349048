// Stand-in for Google Play Games (not served here): the leaderboards of a signed-in player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    LeaderboardsClient(GoogleSignInAccount account) {
    }

    public void submitScore(String leaderboardId, long score) {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.succeeded(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
