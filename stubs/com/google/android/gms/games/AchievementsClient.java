// Stand-in for Google Play Games (not served here): the achievements of a signed-in player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    AchievementsClient(GoogleSignInAccount account) {
    }

    public void unlock(String achievementId) {
    }

    public void increment(String achievementId, int steps) {
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.succeeded(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
