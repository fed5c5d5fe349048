package fr.solsalia.android.dopewars;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

/**
 * The twin of AchievementsActivity that shows the Google Play leaderboards UI.
 */
public class LeaderboardActivity extends AchievementsActivity {
  @Override
  protected Task<Intent> gamesIntent() {
    return Games.getLeaderboardsClient(this, signedInAccount).getAllLeaderboardsIntent();
  }
}
